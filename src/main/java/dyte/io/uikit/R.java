package dyte.io.uikit;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int autoUpdating = 2130968656;
        public static int backgroundColor = 2130968660;
        public static int cardBackgroundColor = 2130968756;
        public static int cardCornerRadius = 2130968757;
        public static int dyte_av_backgroundColor = 2130969029;
        public static int dyte_btn_variant = 2130969030;
        public static int dyte_cbb_icon = 2130969031;
        public static int dyte_cbb_iconPadding = 2130969032;
        public static int dyte_cbb_iconSize = 2130969033;
        public static int dyte_cbb_showText = 2130969034;
        public static int dyte_cbb_variant = 2130969035;
        public static int dyte_ntv_audioVisualizerPosition = 2130969036;
        public static int dyte_ntv_maxLength = 2130969037;
        public static int dyte_ptv_nameTagPosition = 2130969038;
        public static int fill = 2130969104;
        public static int fillColor = 2130969105;
        public static int wifiOff = 2130970818;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int colorAccent = 2131099703;
        public static int colorPrimary = 2131099705;
        public static int colorPrimary50 = 2131099706;
        public static int colorPrimaryDark = 2131099707;
        public static int defaultBgColor = 2131099720;
        public static int defaultSeparator = 2131099721;
        public static int dyte_blue = 2131099766;
        public static int dyte_white = 2131099767;
        public static int ic_launcher_background = 2131099789;
        public static int purple_500 = 2131100449;
        public static int purple_700 = 2131100450;
        public static int teal_200 = 2131100514;
        public static int teal_700 = 2131100515;
        public static int white = 2131100550;

        private color() {
        }
    }

    public static final class dimen {
        public static int dyte_dimen_10dp = 2131165334;
        public static int dyte_dimen_8dp = 2131165335;
        public static int dyte_nametag_horizontal_margin_in_participanttile = 2131165336;
        public static int dyte_nametag_vertical_margin_in_participanttile = 2131165337;
        public static int dyte_size_controlbar_button_icon = 2131165338;
        public static int dyte_vertical_spacing_16 = 2131165339;
        public static int dyte_vertical_spacing_chat = 2131165340;
        public static int dyte_vertical_spacing_polls = 2131165341;
        public static int margin_horizontal_dytegrid_empty_stage_message = 2131165772;
        public static int margin_horizontal_dytegrid_empty_stage_title = 2131165773;
        public static int padding_horizontal_dytejoinwebinarstageconfirmationdialog = 2131166025;
        public static int padding_vertical_dytejoinwebinarstageconfirmationdialog = 2131166026;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int auto_layout = 2131230853;
        public static int bg_chat_options = 2131230859;
        public static int bg_empty_chat = 2131230860;
        public static int bg_initials = 2131230861;
        public static int bg_leave_button = 2131230862;
        public static int bg_rounded_bottomsheet = 2131230863;
        public static int bg_rounded_corner_4 = 2131230864;
        public static int bg_video = 2131230865;
        public static int edittext_background = 2131230925;
        public static int exit_full_screen = 2131230929;
        public static int fullscreen = 2131231012;
        public static int ic_baseline_close_24 = 2131231029;
        public static int ic_baseline_fiber_manual_record_24 = 2131231030;
        public static int ic_baseline_navigate_before_24 = 2131231031;
        public static int ic_baseline_navigate_next_24 = 2131231032;
        public static int ic_baseline_videocam_24 = 2131231033;
        public static int ic_baseline_videocam_off_24 = 2131231034;
        public static int ic_camera_off_24 = 2131231044;
        public static int ic_camera_on_24 = 2131231045;
        public static int ic_cameraswitch = 2131231046;
        public static int ic_chat = 2131231049;
        public static int ic_chat_option_attachment_24 = 2131231050;
        public static int ic_chat_option_image_24 = 2131231051;
        public static int ic_chat_options_24 = 2131231052;
        public static int ic_chat_send_24 = 2131231053;
        public static int ic_check = 2131231054;
        public static int ic_close_24 = 2131231060;
        public static int ic_cross_24 = 2131231067;
        public static int ic_download_24 = 2131231075;
        public static int ic_dyte_logo_dark = 2131231078;
        public static int ic_join_stage_24 = 2131231109;
        public static int ic_joinstage = 2131231110;
        public static int ic_kick = 2131231112;
        public static int ic_leave_call_24 = 2131231117;
        public static int ic_leave_stage_24 = 2131231118;
        public static int ic_mic = 2131231146;
        public static int ic_mic_off = 2131231147;
        public static int ic_mic_off_24 = 2131231148;
        public static int ic_mic_on_24 = 2131231149;
        public static int ic_minus_24 = 2131231150;
        public static int ic_more = 2131231151;
        public static int ic_mute_all = 2131231158;
        public static int ic_participant = 2131231171;
        public static int ic_pin = 2131231177;
        public static int ic_plugin_24 = 2131231179;
        public static int ic_plugins = 2131231180;
        public static int ic_poll = 2131231183;
        public static int ic_record = 2131231192;
        public static int ic_screen_share = 2131231201;
        public static int ic_search = 2131231202;
        public static int ic_setting = 2131231209;
        public static int ic_settings = 2131231210;
        public static int ic_unpin = 2131231230;
        public static int ic_video = 2131231235;
        public static int ic_video_off = 2131231236;
        public static int ic_viewer = 2131231237;
        public static int livestream = 2131231246;
        public static int livestream_live = 2131231247;
        public static int red_dot = 2131231339;

        private drawable() {
        }
    }

    public static final class id {
        public static int TAG_VIDEO_PARTICIPANT_ID = 2131361804;
        public static int barrier_dyte_header_text = 2131361910;
        public static int barrier_join_webinar_stage_confirmation = 2131361911;
        public static int barrier_setup_screen_input = 2131361912;
        public static int bottomCenter = 2131361922;
        public static int bottomLeft = 2131361923;
        public static int bottomRight = 2131361925;
        public static int btnAcceptAll = 2131361931;
        public static int btnExit = 2131361933;
        public static int btnRetry = 2131361934;
        public static int button = 2131361935;
        public static int cameraSpacer = 2131361948;
        public static int chat_dyteimagebutton_options = 2131361976;
        public static int chat_dyteimagebutton_send = 2131361977;
        public static int chat_edit_text_message = 2131361978;
        public static int chat_empty_view = 2131361979;
        public static int chat_header = 2131361980;
        public static int chat_image_message_image_view = 2131361981;
        public static int chat_image_message_text_view_sender_name = 2131361982;
        public static int chat_image_message_text_view_time = 2131361983;
        public static int chat_input_view = 2131361984;
        public static int chat_message_text_view = 2131361985;
        public static int chat_message_text_view_sender_name = 2131361986;
        public static int chat_message_text_view_time = 2131361987;
        public static int chat_option_send_file = 2131361988;
        public static int chat_option_send_image = 2131361989;
        public static int chat_options_view = 2131361990;
        public static int chat_options_view_handle = 2131361991;
        public static int chat_recycler_view = 2131361992;
        public static int clAudioSpinner = 2131362000;
        public static int clChatContainer = 2131362001;
        public static int clCreateBottomsheet = 2131362002;
        public static int clCustomGrid = 2131362003;
        public static int clDialogContainer = 2131362004;
        public static int clError = 2131362005;
        public static int clLeft = 2131362006;
        public static int clLoader = 2131362007;
        public static int clPluginsContainer = 2131362008;
        public static int clPollsContainer = 2131362009;
        public static int clRejectedContainer = 2131362010;
        public static int clRight = 2131362011;
        public static int clStateContainer = 2131362012;
        public static int clSurfaceContainer = 2131362013;
        public static int clVideoSpinner = 2131362014;
        public static int clWaitListContainer = 2131362015;
        public static int clWaitingContainer = 2131362016;
        public static int constraintlayout_chat_file_message_file_details = 2131362052;
        public static int constraintlayout_join_webinar_stage_confirmation_root = 2131362053;
        public static int containerSettings = 2131362055;
        public static int create_poll_button = 2131362072;
        public static int create_poll_button_add_option = 2131362073;
        public static int create_poll_checkbox_anonymous = 2131362074;
        public static int create_poll_checkbox_hide_result = 2131362075;
        public static int create_poll_edit_text_question = 2131362076;
        public static int create_poll_header = 2131362077;
        public static int create_poll_option_button_remove = 2131362078;
        public static int create_poll_option_edit_text = 2131362079;
        public static int create_poll_options_container = 2131362080;
        public static int create_poll_text_view_options = 2131362081;
        public static int create_poll_text_view_question = 2131362082;
        public static int cvVideoContainer = 2131362089;
        public static int danger = 2131362090;
        public static int davAvatar = 2131362098;
        public static int dbCancel = 2131362099;
        public static int dbEndCall = 2131362100;
        public static int dbEndCallAll = 2131362101;
        public static int dcb_livestream = 2131362102;
        public static int divClose = 2131362135;
        public static int divFile = 2131362136;
        public static int divImage = 2131362137;
        public static int divider = 2131362138;
        public static int dlaFile = 2131362139;
        public static int dlaImage = 2131362140;
        public static int dlaMessage = 2131362141;
        public static int dlaTitle = 2131362142;
        public static int dvpFloating = 2131362156;
        public static int dyteLabelView = 2131362157;
        public static int dyteavatarview_dyte_participant_tile = 2131362158;
        public static int dytebutton_join_webinar_stage_confirmation_cancel = 2131362159;
        public static int dytebutton_join_webinar_stage_confirmation_confirm = 2131362160;
        public static int dytecameratoggle_dyte_livestream_controlbar = 2131362161;
        public static int dytecameratoggle_dyte_meeting_controlbar = 2131362162;
        public static int dytecameratoggle_dyte_webinar_controlbar = 2131362163;
        public static int dytecameratoggle_join_webinar_stage_confirmation = 2131362164;
        public static int dytecameratoggle_setup_screen = 2131362165;
        public static int dyteclockview_dyte_header = 2131362166;
        public static int dytegridpaginatorview_dyte_header = 2131362167;
        public static int dytegridview_webinar_screen = 2131362168;
        public static int dyteimagebutton_chat_file_message_download = 2131362169;
        public static int dytejoinbutton_setup_screen = 2131362170;
        public static int dytejoinstage_dyte_livestream_controlbar = 2131362171;
        public static int dytejoinstage_dyte_meeting_controlbar = 2131362172;
        public static int dytelabelatom_chat_file_message_file_details = 2131362173;
        public static int dytelabelatom_chat_file_message_file_name = 2131362174;
        public static int dytelabelatom_chat_file_message_sender_name = 2131362175;
        public static int dytelabelatom_chat_file_message_time = 2131362176;
        public static int dytelabelatom_setup_self_name = 2131362177;
        public static int dyteleavebutton_dyte_livestream_controlbar = 2131362178;
        public static int dyteleavebutton_dyte_meeting_controlbar = 2131362179;
        public static int dyteleavebutton_dyte_webinar_controlbar = 2131362180;
        public static int dytelivestreamindicator_dyte_header = 2131362181;
        public static int dytelivestreamtoggle_dyte_livestream_controlbar = 2131362182;
        public static int dytelivestreamtoggle_dyte_meeting_controlbar = 2131362183;
        public static int dytemeetingcontrolbarview_meeting_screen = 2131362184;
        public static int dytemeetingheaderview_meeting_screen = 2131362185;
        public static int dytemeetingheaderview_webinar_screen = 2131362186;
        public static int dytemeetingtitletextview_dyte_header = 2131362187;
        public static int dytemictoggle_dyte_livestream_controlbar = 2131362188;
        public static int dytemictoggle_dyte_meeting_controlbar = 2131362189;
        public static int dytemictoggle_dyte_webinar_controlbar = 2131362190;
        public static int dytemictoggle_join_webinar_stage_confirmation = 2131362191;
        public static int dytemictoggle_setup_screen = 2131362192;
        public static int dytemoretoggle_dyte_livestream_controlbar = 2131362193;
        public static int dytemoretoggle_dyte_meeting_controlbar = 2131362194;
        public static int dytemoretoggle_dyte_webinar_controlbar = 2131362195;
        public static int dytenametagview_dyte_participant_tile = 2131362196;
        public static int dyteparticipantcountview_dyte_header = 2131362197;
        public static int dyteparticipanttileview_join_webinar_stage_confirmation_preview = 2131362198;
        public static int dyteparticipanttileview_settings_screen = 2131362199;
        public static int dyteparticipanttileview_setup_screen = 2131362200;
        public static int dyterecordingindicator_dyte_header = 2131362201;
        public static int dytewebinarcontrolbarview_webinar_screen = 2131362202;
        public static int dytewebinarstagetoggle_dyte_webinar_controlbar = 2131362203;
        public static int end = 2131362252;
        public static int etSearchBox = 2131362259;
        public static int fragmentContainer = 2131362349;
        public static int guideline_dyte_header_horizontal = 2131362377;
        public static int header_button_close = 2131362382;
        public static int header_text_view_title = 2131362383;
        public static int horizontal = 2131362391;
        public static int hsvTags = 2131362396;
        public static int image_viewer_button_close = 2131362431;
        public static int image_viewer_image_view = 2131362432;
        public static int imageview_dyte_avatar = 2131362434;
        public static int imageview_dyte_controlbar_button_icon = 2131362435;
        public static int imageview_dyte_header_switch_camera = 2131362436;
        public static int imageview_dyte_recording_indicator = 2131362437;
        public static int ivAccept = 2131362454;
        public static int ivAddRemoveFromStage = 2131362455;
        public static int ivAuto = 2131362456;
        public static int ivCameraIndicator = 2131362457;
        public static int ivCancel = 2131362458;
        public static int ivChat = 2131362459;
        public static int ivClose = 2131362460;
        public static int ivFullScreen = 2131362462;
        public static int ivKick = 2131362464;
        public static int ivMic = 2131362466;
        public static int ivMuteAll = 2131362467;
        public static int ivMuteAllAudio = 2131362468;
        public static int ivMuteAllVideo = 2131362469;
        public static int ivNext = 2131362470;
        public static int ivParticipant = 2131362471;
        public static int ivParticipantHostControls = 2131362472;
        public static int ivPin = 2131362473;
        public static int ivPinned = 2131362474;
        public static int ivPlugins = 2131362475;
        public static int ivPoll = 2131362476;
        public static int ivPrev = 2131362477;
        public static int ivRecording = 2131362478;
        public static int ivReject = 2131362479;
        public static int ivSetting = 2131362480;
        public static int ivTopBar = 2131362481;
        public static int joinStageSpacer = 2131362482;
        public static int linearlayout_dytegrid_empty_stage_container = 2131362519;
        public static int liveStreamToggleSpacer = 2131362526;
        public static int llGridView = 2131362527;
        public static int llPaginatorContainer = 2131362530;
        public static int llPollContainer = 2131362531;
        public static int llScreenShareTags = 2131362532;
        public static int ls_header = 2131362540;
        public static int ls_indicator = 2131362541;
        public static int ls_timer = 2131362542;
        public static int ls_title = 2131362543;
        public static int lv_viewer_count = 2131362546;
        public static int main_view = 2131362552;
        public static int micSpacer = 2131362637;
        public static int moreSpacer = 2131362650;
        public static int newChat = 2131362698;
        public static int newParticipant = 2131362699;
        public static int newPoll = 2131362700;
        public static int participant_header = 2131362748;
        public static int pbLoader = 2131362752;
        public static int plugin_dyteimagebutton_activate = 2131362772;
        public static int plugin_image_view_icon = 2131362773;
        public static int plugin_text_view_name = 2131362774;
        public static int plugins_header = 2131362775;
        public static int plugins_recycler_view = 2131362776;
        public static int plugins_text_view_no_plugins = 2131362777;
        public static int poll_option_checkbox = 2131362778;
        public static int poll_option_text_view = 2131362779;
        public static int poll_option_text_view_vote_count = 2131362780;
        public static int poll_options_container = 2131362781;
        public static int poll_text_view_creator = 2131362782;
        public static int poll_text_view_question = 2131362783;
        public static int polls_button_create_poll = 2131362784;
        public static int polls_header = 2131362785;
        public static int polls_list = 2131362786;
        public static int polls_text_view_no_polls = 2131362787;
        public static int primary = 2131362794;
        public static int progressbar_dyte_avatar = 2131362800;
        public static int progressbar_dyte_controlbar_button = 2131362801;
        public static int progressbar_meeting_room = 2131362802;
        public static int rlAudio = 2131362856;
        public static int rlCancel = 2131362857;
        public static int rlChat = 2131362858;
        public static int rlCustomRenderer = 2131362859;
        public static int rlHostContainer = 2131362860;
        public static int rlKick = 2131362861;
        public static int rlMeetingOptions = 2131362862;
        public static int rlMuteAll = 2131362863;
        public static int rlParticipant = 2131362864;
        public static int rlParticipantContainer = 2131362865;
        public static int rlPin = 2131362866;
        public static int rlPlugins = 2131362867;
        public static int rlPoll = 2131362868;
        public static int rlRecording = 2131362869;
        public static int rlSettings = 2131362870;
        public static int rlStageAddRemove = 2131362871;
        public static int rlTopBar = 2131362872;
        public static int rlVideo = 2131362873;
        public static int rooView = 2131362874;
        public static int rvParticipantView = 2131362881;
        public static int rvPeers = 2131362882;
        public static int rvPeersHorizontal = 2131362883;
        public static int secondary = 2131362918;
        public static int selfVideoRenderer = 2131362925;
        public static int settingsButton = 2131362932;
        public static int spAudioSource = 2131362953;
        public static int spVideoSource = 2131362954;
        public static int space_cameratoggle_right_livestream_controlbar = 2131362955;
        public static int space_cameratoggle_right_webinar_controlbar = 2131362956;
        public static int space_dyte_controlbar_button_icon = 2131362957;
        public static int space_dyte_header_recording_paginator = 2131362958;
        public static int space_joinstage_right_livestream_controlbar = 2131362959;
        public static int space_livestreamtoggle_right_livestream_controlbar = 2131362960;
        public static int space_mictoggle_right_livestream_controlbar = 2131362961;
        public static int space_mictoggle_right_webinar_controlbar = 2131362962;
        public static int space_moretoggle_right_livestream_controlbar = 2131362963;
        public static int space_moretoggle_right_webinar_controlbar = 2131362964;
        public static int space_webinarstagetoggle_right_webinar_controlbar = 2131362965;
        public static int start = 2131362991;
        public static int textInputEditText = 2131363036;
        public static int textview_dyte_avatar_name_initials = 2131363147;
        public static int textview_dyte_controlbar_button_label = 2131363148;
        public static int textview_dyte_nametag_name = 2131363149;
        public static int textview_dyte_recording_indicator = 2131363150;
        public static int textview_dytegrid_empty_stage_message = 2131363151;
        public static int textview_dytegrid_empty_stage_title = 2131363152;
        public static int textview_join_webinar_stage_confirmation_message = 2131363153;
        public static int textview_join_webinar_stage_confirmation_title = 2131363154;
        public static int topCenter = 2131363176;
        public static int topLeft = 2131363177;
        public static int topRight = 2131363179;
        public static int tvAddRemoveFromStage = 2131363194;
        public static int tvAudioLable = 2131363195;
        public static int tvCameraLable = 2131363196;
        public static int tvCount = 2131363198;
        public static int tvErrorMessage = 2131363200;
        public static int tvInitials = 2131363203;
        public static int tvKick = 2131363204;
        public static int tvLable = 2131363205;
        public static int tvLive = 2131363206;
        public static int tvMuteAllAudio = 2131363207;
        public static int tvName = 2131363208;
        public static int tvPages = 2131363209;
        public static int tvParticipantName = 2131363210;
        public static int tvPin = 2131363211;
        public static int tvRecording = 2131363212;
        public static int tvRejected = 2131363213;
        public static int tvSelfInitials = 2131363214;
        public static int tvTopBar = 2131363215;
        public static int view1 = 2131363255;
        public static int view2 = 2131363256;
        public static int view3 = 2131363257;
        public static int view4 = 2131363258;
        public static int view5 = 2131363259;
        public static int view6 = 2131363260;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_dyte_image_viewer = 2131558446;
        public static int activity_meeting_room = 2131558461;
        public static int bottom_sheet_chat = 2131558503;
        public static int bottom_sheet_create_poll = 2131558504;
        public static int bottom_sheet_plugins = 2131558505;
        public static int bottom_sheet_polls = 2131558506;
        public static int dialog_dyte_join_webinar_stage_confirmation = 2131558527;
        public static int dialog_leave_call = 2131558528;
        public static int dyte_spinner_item = 2131558531;
        public static int fragment_dyte_chat = 2131558545;
        public static int fragment_dyte_group_call = 2131558546;
        public static int fragment_dyte_livestream = 2131558547;
        public static int fragment_dyte_polls = 2131558548;
        public static int fragment_dyte_settings = 2131558549;
        public static int fragment_dyte_webinar = 2131558550;
        public static int fragment_participant_host_controls = 2131558560;
        public static int fragment_participant_list = 2131558561;
        public static int fragment_settings = 2131558562;
        public static int fragment_setup = 2131558563;
        public static int full_screen_error = 2131558569;
        public static int full_screen_loader = 2131558570;
        public static int grid_paginator = 2131558571;
        public static int item_create_poll_option = 2131558574;
        public static int list_item_chat_file_message = 2131558575;
        public static int list_item_chat_image_message = 2131558576;
        public static int list_item_chat_text_message = 2131558577;
        public static int list_item_plugin = 2131558578;
        public static int list_item_poll = 2131558579;
        public static int list_item_poll_option = 2131558580;
        public static int livestream_indicator = 2131558581;
        public static int livestream_viewer = 2131558582;
        public static int meeting_option = 2131558602;
        public static int participant_item = 2131558651;
        public static int participant_lable_item = 2131558652;
        public static int participant_search_box = 2131558653;
        public static int participant_waitlisted_item = 2131558654;
        public static int plank_participant_accept_all = 2131558657;
        public static int view_dyte_avatar = 2131558769;
        public static int view_dyte_controlbar_button = 2131558770;
        public static int view_dyte_livestream_controlbar = 2131558771;
        public static int view_dyte_livestream_header = 2131558772;
        public static int view_dyte_meeting_controlbar = 2131558773;
        public static int view_dyte_meeting_header = 2131558774;
        public static int view_dyte_nametag = 2131558775;
        public static int view_dyte_participant_tile = 2131558776;
        public static int view_dyte_recording_indicator = 2131558777;
        public static int view_dyte_webinar_controlbar = 2131558778;
        public static int view_grid_2 = 2131558779;
        public static int view_screen_header = 2131558781;
        public static int view_video_peer = 2131558783;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int dyte_label_no_polls = 2131951764;
        public static int dytecameratogglebutton_off_state_label = 2131951765;
        public static int dytecameratogglebutton_on_state_label = 2131951766;
        public static int dytegrid_empty_stage_message = 2131951767;
        public static int dytegrid_empty_stage_title_for_presenter = 2131951768;
        public static int dytegrid_empty_stage_title_for_viewer = 2131951769;
        public static int dytehostcontrols_option_add_to_stage = 2131951770;
        public static int dytehostcontrols_option_remove_from_stage = 2131951771;
        public static int dytejoinbutton_label = 2131951772;
        public static int dytejoinbutton_label_joining = 2131951773;
        public static int dytejoinwebinarstageconfirmation_cancel_button_label = 2131951774;
        public static int dytejoinwebinarstageconfirmation_confirm_button_label = 2131951775;
        public static int dytejoinwebinarstageconfirmation_confirm_button_progress_label = 2131951776;
        public static int dytejoinwebinarstageconfirmation_message = 2131951777;
        public static int dytejoinwebinarstageconfirmation_title = 2131951778;
        public static int dyteleavebutton_label = 2131951779;
        public static int dytelivestreambutton_on_state_label = 2131951780;
        public static int dytemictogglebutton_off_state_label = 2131951781;
        public static int dytemictogglebutton_on_state_label = 2131951782;
        public static int dytemoretogglebutton_label = 2131951783;
        public static int dytenametagview_screenshare_participant_name = 2131951784;
        public static int dytenametagview_self_participant_name = 2131951785;
        public static int dyteparticipantcountview_label = 2131951786;
        public static int dyteparticipantcountview_label_plural = 2131951787;
        public static int dytewebinarstagetogglebutton_allowed_to_join_label = 2131951788;
        public static int dytewebinarstagetogglebutton_can_request_to_join_label = 2131951789;
        public static int dytewebinarstagetogglebutton_cancelling_join_request_label = 2131951790;
        public static int dytewebinarstagetogglebutton_joining_stage_label = 2131951791;
        public static int dytewebinarstagetogglebutton_leaving_stage_label = 2131951792;
        public static int dytewebinarstagetogglebutton_on_stage_label = 2131951793;
        public static int dytewebinarstagetogglebutton_requested_to_join_label = 2131951794;
        public static int dytewebinarstagetogglebutton_requesting_to_join_label = 2131951795;
        public static int hello_blank_fragment = 2131951931;

        private string() {
        }
    }

    public static final class style {
        public static int AppBottomSheetDialogTheme = 2132017163;
        public static int AppModalStyle = 2132017164;
        public static int DialogTheme = 2132017447;
        public static int ShapeAppearance_Chat_ImageView = 2132017542;
        public static int ShapeAppearance_Plugin_Icon_ImageView = 2132017586;

        private style() {
        }
    }

    public static final class styleable {
        public static int DyteAvatarView_android_textColor = 1;
        public static int DyteAvatarView_android_textSize = 0;
        public static int DyteAvatarView_dyte_av_backgroundColor = 2;
        public static int DyteButton_android_background = 1;
        public static int DyteButton_android_textColor = 0;
        public static int DyteButton_dyte_btn_variant = 2;
        public static int DyteClockView_android_background = 1;
        public static int DyteClockView_android_textColor = 0;
        public static int DyteControlBarButton_android_background = 2;
        public static int DyteControlBarButton_android_text = 3;
        public static int DyteControlBarButton_android_textColor = 1;
        public static int DyteControlBarButton_android_textSize = 0;
        public static int DyteControlBarButton_dyte_cbb_icon = 4;
        public static int DyteControlBarButton_dyte_cbb_iconPadding = 5;
        public static int DyteControlBarButton_dyte_cbb_iconSize = 6;
        public static int DyteControlBarButton_dyte_cbb_showText = 7;
        public static int DyteControlBarButton_dyte_cbb_variant = 8;
        public static int DyteControlBarView_android_background = 0;
        public static int DyteHeaderView_android_background = 0;
        public static int DyteMeetingTitleView_android_background = 2;
        public static int DyteMeetingTitleView_android_textColor = 1;
        public static int DyteMeetingTitleView_android_textStyle = 0;
        public static int DyteNameTagView_android_background = 1;
        public static int DyteNameTagView_android_textColor = 0;
        public static int DyteNameTagView_dyte_ntv_audioVisualizerPosition = 2;
        public static int DyteNameTagView_dyte_ntv_maxLength = 3;
        public static int DyteParticipantCountView_android_background = 1;
        public static int DyteParticipantCountView_android_textColor = 0;
        public static int DyteParticipantTileView_cardBackgroundColor = 0;
        public static int DyteParticipantTileView_cardCornerRadius = 1;
        public static int DyteParticipantTileView_dyte_ptv_nameTagPosition = 2;
        public static int WifiSignalStrengthView_autoUpdating = 0;
        public static int WifiSignalStrengthView_backgroundColor = 1;
        public static int WifiSignalStrengthView_fill = 2;
        public static int WifiSignalStrengthView_fillColor = 3;
        public static int WifiSignalStrengthView_wifiOff = 4;
        public static int[] DyteAvatarView = {16842901, 16842904, R.attr.dyte_av_backgroundColor};
        public static int[] DyteButton = {16842904, 16842964, R.attr.dyte_btn_variant};
        public static int[] DyteClockView = {16842904, 16842964};
        public static int[] DyteControlBarButton = {16842901, 16842904, 16842964, 16843087, R.attr.dyte_cbb_icon, R.attr.dyte_cbb_iconPadding, R.attr.dyte_cbb_iconSize, R.attr.dyte_cbb_showText, R.attr.dyte_cbb_variant};
        public static int[] DyteControlBarView = {16842964};
        public static int[] DyteHeaderView = {16842964};
        public static int[] DyteMeetingTitleView = {16842903, 16842904, 16842964};
        public static int[] DyteNameTagView = {16842904, 16842964, R.attr.dyte_ntv_audioVisualizerPosition, R.attr.dyte_ntv_maxLength};
        public static int[] DyteParticipantCountView = {16842904, 16842964};
        public static int[] DyteParticipantTileView = {R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.dyte_ptv_nameTagPosition};
        public static int[] WifiSignalStrengthView = {R.attr.autoUpdating, R.attr.backgroundColor, R.attr.fill, R.attr.fillColor, R.attr.wifiOff};

        private styleable() {
        }
    }
}
