/*
 * Describes, for Retrofit, every HTTP request the app makes to its backend: account signup and
 * login, profile edits, location lookups, social posts and communities, news, jobs, citizen
 * reports, audio rooms, donations and fundraising. Retrofit turns each annotated method into a
 * Call. The Call's relative path is resolved against the base URL of the Retrofit instance that
 * creates this interface, and that instance's converter turns the response body into the declared
 * type. Most methods take the session token as an Authorization header, so a caller first gets a
 * token from registration or login and then passes it to later calls. The methods share no state;
 * each returned Call runs once and is executed or enqueued by the caller.
 */
package com.cyvorix.tkmovement.network;

import com.cyvorix.tkmovement.model.AudioRoom;
import com.cyvorix.tkmovement.model.AuthResponse;
import com.cyvorix.tkmovement.model.AuthenticatedUser;
import com.cyvorix.tkmovement.model.CitizenReport;
import com.cyvorix.tkmovement.model.Community;
import com.cyvorix.tkmovement.model.CommunityMember;
import com.cyvorix.tkmovement.model.Constituency;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.model.District;
import com.cyvorix.tkmovement.model.Fundraise;
import com.cyvorix.tkmovement.model.Job;
import com.cyvorix.tkmovement.model.JobApplication;
import com.cyvorix.tkmovement.model.JobMyApplication;
import com.cyvorix.tkmovement.model.News;
import com.cyvorix.tkmovement.model.NewsComment;
import com.cyvorix.tkmovement.model.Notification;
import com.cyvorix.tkmovement.model.Poll;
import com.cyvorix.tkmovement.model.Post;
import com.cyvorix.tkmovement.model.PostComment;
import com.cyvorix.tkmovement.model.PostPaging;
import com.cyvorix.tkmovement.model.Region;
import com.cyvorix.tkmovement.model.SocialProfile;
import com.cyvorix.tkmovement.model.SocialUser;
import com.cyvorix.tkmovement.model.SubVillage;
import com.cyvorix.tkmovement.model.Village;
import com.cyvorix.tkmovement.model.Ward;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every parameter is a String, even ids, amounts, flags and coordinates, so callers format numbers
 * and booleans themselves. Retrofit drops a field, query, part or header whose argument is null,
 * so null removes the key entirely while an empty string sends the key with no value. registerUser
 * is declared twice with different parameter counts: five arguments select account-register and
 * sixteen select member-create.
 */
public interface Api {

    // JOIN THE MOVEMENT
    @FormUrlEncoded
    @POST("account-register")
    Call<AuthResponse> registerUser(
            @Field("username") String username,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("phone_number") String phone_number,
            @Field("password") String password
    );

    /**
     * Retrofit copies the token string into the header unchanged, so any scheme prefix the backend
     * expects has to be part of the argument.
     */
    @FormUrlEncoded
    @POST("account-verification")
    Call<DefaultResponse> accountVerification(
           @Header("Authorization") String token,
           @Field("verification_code") String verification_code
    );
    @Multipart
    @POST("account-join-movement")
    Call<DefaultResponse> accountJoinMovement(
         @Header("Authorization") String token,
         @Part MultipartBody.Part image,
         @Query("first_name") String firstName,
         @Query("middle_name") String middleName,
         @Query("last_name") String lastName,
         @Query("date_of_birth") String date_of_birth,
         @Query("gender") String gender,
         @Query("voter_card_no") String voter_card_no,
         @Query("occupation") String occupation,
         @Query("facebook_url") String facebookUrl,
         @Query("twitter_url") String twitterUrl,
         @Query("instagram_url") String instagramUrl,
         @Query("tiktok_url") String tiktokUrl,
         @Query("region_id") String region_id,
         @Query("district_id") String district_id,
         @Query("constituency_id") String constituency_id,
         @Query("ward_id") String ward_id,
         @Query("village_id") String village_id,
         @Query("sub_village_id") String sub_village_id,
         @Query("village_type") String village_type,
         @Query("latitude") String latitude,
         @Query("longitude") String longitude
    );

    /**
     * Sends only the phone number as a form field, with no Authorization header.
     */
    @FormUrlEncoded
    @POST("account-forgot-password")
    Call<DefaultResponse> forgotPassword(
            @Field("phone_number") String phone_number
    );

    /**
     * Takes member_id, reset_code and the new password as form fields with no Authorization
     * header, so these three values alone identify the request.
     */
    @FormUrlEncoded
    @POST("account-reset-password")
    Call<DefaultResponse> resetPassword(
            @Field("member_id") String member_id,
            @Field("reset_code") String reset_code,
            @Field("password") String password
    );

    /**
     * Returns an AuthResponse, the same type as the five-argument registerUser, so one response
     * handler can serve both sign-in paths; no header is sent.
     */
    @FormUrlEncoded
    @POST("account-login")
    Call<AuthResponse> loginUser(
            @Field("phone_number") String phone_number,
            @Field("password") String password
    );

    @POST("account-verification-code")
    Call<DefaultResponse> resendVerificationCode(
            @Header("Authorization") String auth_token
    );




    // Profile Setup
    @GET("account-profile-details")
    Call<AuthenticatedUser> userProfileDetails(
            @Header("Authorization") String auth_token
    );

    /**
     * Uploads only the image as a multipart body. The MultipartBody.Part must supply its own
     * form-data name and content type, because this annotation carries no name.
     */
    @Multipart
    @POST("account-profile-image-edit")
    Call<DefaultResponse> changeProfileImage(
            @Header("Authorization") String auth_token,
            @Part MultipartBody.Part image
    );

    /**
     * All six profile fields are posted on every call. A null argument drops its key from the
     * form, whereas an empty string sends the key with an empty value.
     */
    @FormUrlEncoded
    @POST("account-profile-edit")
    Call<DefaultResponse> updateProfileDetails(
            @Header("Authorization") String auth_token,
            @Field("username") String username,
            @Field("first_name") String first_name,
            @Field("middle_name") String middle_name,
            @Field("last_name") String last_name,
            @Field("phone_number") String phone_number,
            @Field("email") String email
    );

    /**
     * The new password and current_password go as separate fields of one form body; Retrofit keys
     * them by field name, not by parameter order.
     */
    @FormUrlEncoded
    @POST("account-profile-update-password")
    Call<DefaultResponse> changePassword(
            @Header("Authorization") String auth_token,
            @Field("password") String password,
            @Field("current_password") String current_password
    );









    // Poll
    @FormUrlEncoded
    @POST("poll-list-mobile")
    Call<List<Poll>> fetchPolls(
            @Header("Authorization") String auth_token,
            @Field("member_id") String member_id
    );


    // Region
    @FormUrlEncoded
    @POST("region-list")
    Call<List<Region>> getRegions(
            @Field("id") String id
    );

    // District
    @FormUrlEncoded
    @POST("district-list")
    Call<List<District>> getDistricts(
            @Field("region_id") String region_id
    );

    // Constituency
    @FormUrlEncoded
    @POST("constituency-list")
    Call<List<Constituency>> getConstituencies(
           @Field("district_id") String district_id
    );

    // Ward
    @FormUrlEncoded
    @POST("ward-list")
    Call<List<Ward>> getWards(
            @Field("constituency_id") String constituency_id
    );

    // Village
    @FormUrlEncoded
    @POST("village-list")
    Call<List<Village>> getVillages(
            @Field("ward_id") String ward_id
    );

    // Sub Village
    @FormUrlEncoded
    @POST("sub-village-list")
    Call<List<SubVillage>> getSubVillages(
            @Field("village_id") String village_id
    );

    // Member
    @FormUrlEncoded
    @POST("member-create")
    Call<DefaultResponse> registerUser(
            @Field("first_name") String first_name,
            @Field("middle_name") String middle_name,
            @Field("last_name") String last_name,
            @Field("phone_number") String phone_number,
            @Field("email") String email,
            @Field("date_of_birth") String date_of_birth,
            @Field("gender") String gender,
            @Field("voter_card_no") String voter_card_no,
            @Field("occupation") String occupation,
            @Field("region_id") String region_id,
            @Field("district_id") String district_id,
            @Field("constituency_id") String constituency_id,
            @Field("ward_id") String ward_id,
            @Field("village_id") String village_id,
            @Field("sub_village_id") String sub_village_id,
            @Field("village_type") String village_type
    );


    // Ambassador
    @POST("ambassador-register")
    Call<DefaultResponse> ambassadorRegister(
            @Header("Authorization") String auth_token
    );
    // Ambassador member by ambassador
    @Multipart
    @POST("ambassador-register-member")
    Call<DefaultResponse> ambassadorRegisterMember(
            @Header("Authorization") String auth_token,
            @Part MultipartBody.Part image,
            @Query("username") String username,
            @Query("first_name") String first_name,
            @Query("middle_name") String middle_name,
            @Query("last_name") String last_name,
            @Query("phone_number") String phone_number,
            @Query("email") String email,
            @Query("date_of_birth") String date_of_birth,
            @Query("gender") String gender,
            @Query("voter_card_no") String voter_card_no,
            @Query("occupation") String occupation,
            @Query("facebook_url") String facebook_url,
            @Query("twitter_url") String twitter_url,
            @Query("instagram_url") String instagram_url,
            @Query("tiktok_url") String tiktok_url,
            @Query("region_id") String region_id,
            @Query("district_id") String district_id,
            @Query("constituency_id") String constituency_id,
            @Query("ward_id") String ward_id,
            @Query("village_id") String village_id,
            @Query("sub_village_id") String sub_village_id,
            @Query("village_type") String village_type,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude
    );


    // Constituency
    @FormUrlEncoded
    @POST("full-constituency-list")
    Call<List<Constituency>> getAllConstituencies(
            @Field("paginate") String paginate
    );

    // News
    @FormUrlEncoded
    @POST("news-list-mobile")
    Call<List<News>> getNews(
            @Header("Authorization") String auth_token,
            @Field("category") String category
    );

    /**
     * Returns a single News object rather than a list; the id travels as a form field in a POST
     * body even though the call only reads data.
     */
    @FormUrlEncoded
    @POST("news-details")
    Call<News> getNewsDetails(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );

    // Social Post
    @FormUrlEncoded
    @POST("social-post-list")
    Call<PostPaging> getPostList(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("target_id") String target_id,
            @Field("next") String next
    );
    /**
     * Takes the same five fields as getPostList and also returns a PostPaging, differing only in
     * path, so both can share calling code. The next value is an ordinary form field passed
     * through exactly as given.
     */
    @FormUrlEncoded
    @POST("social-feed-list")
    Call<PostPaging> getPostFeed(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("target_id") String target_id,
            @Field("next") String next
    );
    /**
     * Returns one Post for post_id. Unlike the list calls no user_id is sent, so the header is the
     * only value identifying the caller.
     */
    @FormUrlEncoded
    @POST("social-post-details")
    Call<Post> getPostDetails(
            @Header("Authorization") String auth_token,
            @Field("post_id") String post_id
    );
    /**
     * Returns comments as a plain List with no paging field, unlike the post list calls.
     */
    @FormUrlEncoded
    @POST("social-comment-list")
    Call<List<PostComment>> getPostComments(
            @Header("Authorization") String auth_token,
            @Field("post_id") String post_id
    );
    /**
     * Shares its four fields with socialLikeDelete, and the two differ only in path. Toggling a
     * reaction therefore means choosing which method to call with the same reference_type,
     * reference_id and user_id.
     */
    @FormUrlEncoded
    @POST("social-reaction-create")
    Call<DefaultResponse> socialLikeCreate(
            @Header("Authorization") String auth_token,
            @Field("reference_type") String reference_type,
            @Field("reference_id") String reference_id,
            @Field("user_id") String user_id
    );

    /**
     * Takes exactly the fields of socialLikeCreate and posts them to the removal path.
     */
    @FormUrlEncoded
    @POST("social-reaction-remove")
    Call<DefaultResponse> socialLikeDelete(
            @Header("Authorization") String auth_token,
            @Field("reference_type") String reference_type,
            @Field("reference_id") String reference_id,
            @Field("user_id") String user_id
    );

    /**
     * Sends only post_id with the token; no user_id field is included, unlike socialPostEdit.
     */
    @FormUrlEncoded
    @POST("social-post-delete")
    Call<DefaultResponse> socialPostDelete(
            @Header("Authorization") String auth_token,
            @Field("post_id") String post_id
    );
    /**
     * Besides post_id and the new text, target_id and target_type are posted again, so the caller
     * supplies them on every edit.
     */
    @FormUrlEncoded
    @POST("social-post-update")
    Call<DefaultResponse> socialPostEdit(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("target_id") String target_id,
            @Field("target_type") String target_type,
            @Field("text") String text
    );
    /**
     * Deletes by file_id alone, a key separate from post_id, so one attachment can be removed
     * without naming its post.
     */
    @FormUrlEncoded
    @POST("social-file-delete")
    Call<DefaultResponse> postFileDelete(
            @Header("Authorization") String auth_token,
            @Field("file_id") String file_id
    );



    // Social Community
    @FormUrlEncoded
    @POST("social-community-list")
    Call<List<Community>> getUserCommunityList(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type
    );
    /**
     * The search text goes as search_query and is form-encoded by Retrofit, so spaces and symbols
     * reach the server escaped rather than breaking the body.
     */
    @FormUrlEncoded
    @POST("social-community-search")
    Call<List<Community>> searchCommunity(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("search_query") String search_query
    );

    /**
     * Same fields as getUserCommunityList but posted to the recommended path; both return
     * List<Community>.
     */
    @FormUrlEncoded
    @POST("social-community-recommended")
    Call<List<Community>> getCommunityRecommended(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type
    );

    /**
     * Returns one Community for community_id; no user_id field is sent.
     */
    @FormUrlEncoded
    @POST("social-community-details")
    Call<Community> socialCommunityDetails(
            @Header("Authorization") String auth_token,
            @Field("community_id") String community_id
    );

    /**
     * Unlike searchCommunityMembers, this sends user_id along with community_id.
     */
    @FormUrlEncoded
    @POST("social-community-users")
    Call<List<CommunityMember>> socialCommunityMembers(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("community_id") String community_id
    );
    /**
     * Filters members of one community by search_query; no user_id is sent.
     */
    @FormUrlEncoded
    @POST("social-community-member-search")
    Call<List<CommunityMember>> searchCommunityMembers(
            @Header("Authorization") String auth_token,
            @Field("community_id") String community_id,
            @Field("search_query") String search_query
    );

    /**
     * socialCommunityJoin and socialCommunityLeave take identical fields in the same order and
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("social-community-join")
    Call<DefaultResponse> socialCommunityJoin(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("community_id") String community_id
    );


    /**
     * Counterpart of socialCommunityJoin with the same user_id, target_type and community_id
     * fields, posted to the leave path.
     */
    @FormUrlEncoded
    @POST("social-community-leave")
    Call<DefaultResponse> socialCommunityLeave(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("community_id") String community_id
    );
    /**
     * Takes image_id rather than an image file, so the picture is referenced by an id obtained
     * elsewhere. The body is plain form data, not multipart.
     */
    @FormUrlEncoded
    @POST("social-community-create")
    Call<DefaultResponse> socialCommunityCreate(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("name") String name,
            @Field("description") String description,
            @Field("image_id") String image_id
    );
    /**
     * Same fields as socialCommunityCreate plus community_id. Every field is sent again, and a
     * null one is omitted from the form.
     */
    @FormUrlEncoded
    @POST("social-community-update")
    Call<DefaultResponse> socialCommunityEdit(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("community_id") String community_id,
            @Field("name") String name,
            @Field("description") String description,
            @Field("image_id") String image_id
    );

    /**
     * Sends user_id and community_id without a target_type field and reads the reply as a
     * DefaultResponse.
     */
    @FormUrlEncoded
    @POST("social-community-admin")
    Call<DefaultResponse> socialCommunityAdmin(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("community_id") String community_id
    );


    // Social Comment
    @FormUrlEncoded
    @POST("social-comment-create")
    Call<DefaultResponse> socialCommentCreate(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("post_id") String post_id,
            @Field("comment") String comment
    );

    /**
     * Attachments go as one String form field, not as file parts, with attachment_type beside it.
     * However the caller packs several attachments into that string must match what the backend
     * parses.
     */
    @FormUrlEncoded
    @POST("social-post-attachment-create")
    Call<DefaultResponse> socialPostAttachmentCreate(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_id") String target_id,
            @Field("target_type") String target_type,
            @Field("post_target") String post_target,
            @Field("text") String text,
            @Field("attachments") String attachments,
            @Field("attachment_type") String attachment_type
    );

    /**
     * Like socialCommentCreate with attachments and attachment_type added; the attachments string
     * is a form field, not a multipart file.
     */
    @FormUrlEncoded
    @POST("social-comment-create-attachment")
    Call<DefaultResponse> socialCommentAttachmentCreate(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("post_id") String post_id,
            @Field("comment") String comment,
            @Field("attachments") String attachments,
            @Field("attachment_type") String attachment_type
    );

    /**
     * Same fields as socialPostAttachmentCreate minus attachments and attachment_type; target_id,
     * target_type and post_target are all posted as separate fields.
     */
    @FormUrlEncoded
    @POST("social-post-create")
    Call<DefaultResponse> socialPostCreate(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_id") String target_id,
            @Field("target_type") String target_type,
            @Field("post_target") String post_target,
            @Field("text") String text
    );

    /**
     * Posts user_id with the token to the profile-token path and reads the reply as a
     * DefaultResponse like the other write calls.
     */
    @FormUrlEncoded
    @POST("social-profile-token")
    Call<DefaultResponse> socialProfileToken(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id
    );
    /**
     * Takes avatar_url as a string, so the avatar is referenced by URL rather than uploaded by
     * this call.
     */
    @FormUrlEncoded
    @POST("social-profile-update")
    Call<DefaultResponse> updateSocialProfile(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("username") String username,
            @Field("avatar_url") String avatar_url
    );

    /**
     * Follow and unfollow share identical fields and differ only in path, so the caller picks the
     * method by the state it wants.
     */
    @FormUrlEncoded
    @POST("social-follow-user")
    Call<DefaultResponse> socialFollowUser(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("follow_id") String follow_id
    );

    /**
     * Counterpart of socialFollowUser with the same user_id, target_type and follow_id fields.
     */
    @FormUrlEncoded
    @POST("social-unfollow-user")
    Call<DefaultResponse> socialUnfollowUser(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("follow_id") String follow_id
    );

    /**
     * Searches users by search_query with only the token identifying the caller, and returns a
     * List<SocialUser>.
     */
    @FormUrlEncoded
    @POST("social-user-search")
    Call<List<SocialUser>> searchSocialUser(
            @Header("Authorization") String auth_token,
            @Field("search_query") String search_query
    );

    // Social Request
    @FormUrlEncoded
    @POST("social-profile-statistics")
    Call<SocialProfile> socialProfileStatistics(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id
    );

    /**
     * Sends the same three fields as socialProfile but reads the reply as a DefaultResponse rather
     * than a SocialUser.
     */
    @FormUrlEncoded
    @POST("social-profile-follow-info")
    Call<DefaultResponse> socialProfileFollowInfo(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("username") String username
    );
    /**
     * Takes both user_id and username; if either is passed as null, Retrofit leaves that field out
     * of the form.
     */
    @FormUrlEncoded
    @POST("social-profile-details")
    Call<SocialUser> socialProfile(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("target_type") String target_type,
            @Field("username") String username
    );
    /**
     * Returns the full notification list. socialNotificationsCount posts the same field to a
     * separate path.
     */
    @FormUrlEncoded
    @POST("social-user-notifications")
    Call<List<Notification>> socialNotifications(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id
    );

    /**
     * Sends the same single user_id field as socialNotifications but reads the reply as a
     * DefaultResponse, so no list has to be downloaded for it.
     */
    @FormUrlEncoded
    @POST("social-user-notifications-count")
    Call<DefaultResponse> socialNotificationsCount(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id
    );
    /**
     * Posts user_id, verb and target_id; a null verb or target_id is dropped from the form rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("social-user-notifications-read")
    Call<DefaultResponse> socialNotificationsRead(
            @Header("Authorization") String auth_token,
            @Field("user_id") String user_id,
            @Field("verb") String verb,
            @Field("target_id") String target_id
    );

    // Job
    @GET("job-list-mobile")
    Call<List<Job>> getJobList(
            @Header("Authorization") String auth_token
    );

    /**
     * All three filters are form fields; passing null for any of them omits that key instead of
     * sending an empty filter.
     */
    @FormUrlEncoded
    @POST("job-search-mobile")
    Call<List<Job>> jobSearch(
            @Header("Authorization") String auth_token,
            @Field("title") String title,
            @Field("constituency_id") String constituency_id,
            @Field("job_category") String job_category
    );

    /**
     * A GET with only the token. It returns List<JobMyApplication>, a different type from the
     * List<JobApplication> of getJobApplications.
     */
    @GET("job-applications-user")
    Call<List<JobMyApplication>> getMyJobApplications(
            @Header("Authorization") String auth_token
    );


    /**
     * Lists applications for one job_id as JobApplication objects; getMyJobApplications, by
     * contrast, takes no job id.
     */
    @FormUrlEncoded
    @POST("job-applications")
    Call<List<JobApplication>> getJobApplications(
            @Header("Authorization") String auth_token,
            @Field("job_id") String job_id
    );

    /**
     * Form version of an application without a file. jobApplicationAttachmentCreate sends the same
     * four values plus a file as multipart.
     */
    @FormUrlEncoded
    @POST("job-application-create")
    Call<DefaultResponse> jobApplicationCreate(
            @Header("Authorization") String auth_token,
            @Field("job_id") String job_id,
            @Field("introduction") String introduction,
            @Field("phone_number") String phone_number,
            @Field("email_address") String email_address
    );

    @Multipart
    @POST("job-application-attachment-create")
    Call<DefaultResponse> jobApplicationAttachmentCreate(
            @Header("Authorization") String auth_token,
            @Part MultipartBody.Part file,
            @Part("job_id") String job_id,
            @Part("introduction") String introduction,
            @Part("phone_number") String phone_number,
            @Part("email_address") String email_address
    );

    /**
     * Reads one JobApplication by id; jobApplicationMarkAsRead takes the same id field.
     */
    @FormUrlEncoded
    @POST("job-application-details")
    Call<JobApplication> getApplicationDetails(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );

    /**
     * Posts the same id field as getApplicationDetails, so the id of a fetched application can be
     * passed straight in.
     */
    @FormUrlEncoded
    @POST("job-application-mark-as-read")
    Call<DefaultResponse> jobApplicationMarkAsRead(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );
    /**
     * Returns one Job, with the id sent as a form field in a POST.
     */
    @FormUrlEncoded
    @POST("job-details")
    Call<Job> getJobDetails(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );
    /**
     * require_resume is a String, so the caller turns a flag into text; application_deadline is
     * likewise sent in whatever text form the caller produces.
     */
    @FormUrlEncoded
    @POST("job-create-mobile")
    Call<DefaultResponse> jobCreate(
            @Header("Authorization") String auth_token,
            @Field("title") String title,
            @Field("description") String description,
            @Field("constituency_id") String constituency_id,
            @Field("job_category") String job_category,
            @Field("job_type") String job_type,
            @Field("application_deadline") String application_deadline,
            @Field("require_resume") String require_resume
    );

    // News
    @FormUrlEncoded
    @POST("news-comment-list")
    Call<List<NewsComment>> getNewsComments(
            @Header("Authorization") String auth_token,
            @Field("news_id") String news_id
    );

    /**
     * Posts news_id and comment; getNewsComments reads by the same news_id field.
     */
    @FormUrlEncoded
    @POST("news-comment-create")
    Call<DefaultResponse> newsCommentCreate(
            @Header("Authorization") String auth_token,
            @Field("news_id") String news_id,
            @Field("comment") String comment
    );

    // News Citizen Report
    @FormUrlEncoded
    @POST("news-citizen-create")
    Call<DefaultResponse> citizenReportCreate(
            @Header("Authorization") String auth_token,
            @Field("title") String title,
            @Field("content") String content,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude
    );

    @Multipart
    @POST("news-citizen-attachment-create")
    Call<DefaultResponse> citizenReportAttachmentCreate(
            @Header("Authorization") String auth_token,
            @Part MultipartBody.Part file,
            @Part("title") String title,
            @Part("content") String content,
            @Part("latitude") String latitude,
            @Part("longitude") String longitude
    );

    /**
     * A GET with only the token, so the Authorization header is the only value identifying the
     * caller.
     */
    @GET("citizen-report-list")
    Call<List<CitizenReport>> citizenReportHistory(
            @Header("Authorization") String auth_token
    );

    // Audio Room
    @FormUrlEncoded
    @POST("audio-room-create")
    Call<DefaultResponse> audioRoomCreate(
        @Header("Authorization") String auth_token,
        @Field("member_id") String member_id,
        @Field("title") String title,
        @Field("description") String description,
        @Field("start_time") String start_time,
        @Field("end_time") String end_time
    );

    /**
     * Takes audio_room_id plus every field of audioRoomCreate, so an edit resends all of them.
     */
    @FormUrlEncoded
    @POST("audio-room-edit")
    Call<DefaultResponse> audioRoomEdit(
            @Header("Authorization") String auth_token,
            @Field("audio_room_id") String audio_room_id,
            @Field("member_id") String member_id,
            @Field("title") String title,
            @Field("description") String description,
            @Field("start_time") String start_time,
            @Field("end_time") String end_time
    );
    /**
     * The key here is id, while the details, edit and participant calls name it audio_room_id.
     */
    @FormUrlEncoded
    @POST("audio-room-delete")
    Call<DefaultResponse> audioRoomDelete(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );

    /**
     * Returns one AudioRoom for audio_room_id.
     */
    @FormUrlEncoded
    @POST("audio-room-details")
    Call<AudioRoom> getAudioRoomDetails(
            @Header("Authorization") String auth_token,
            @Field("audio_room_id") String audio_room_id
    );

    /**
     * History, ongoing and upcoming are three POSTs without fields that differ only in path and
     * all return List<AudioRoom>; Retrofit sends an empty body for each.
     */
    @POST("audio-room-history")
    Call<List<AudioRoom>> getAudioRoomHistory(
            @Header("Authorization") String auth_token
    );
    /**
     * Same shape as getAudioRoomHistory, posted to the ongoing path.
     */
    @POST("audio-room-ongoing-list")
    Call<List<AudioRoom>> getAudioRoomOngoing(
            @Header("Authorization") String auth_token
    );
    /**
     * Same shape again, posted to the upcoming path.
     */
    @POST("audio-room-upcoming-list")
    Call<List<AudioRoom>> getAudioRoomUpcoming(
            @Header("Authorization") String auth_token
    );

    /**
     * Sends only audio_room_id, so the header alone identifies the caller, unlike audioRoomCreate,
     * which also posts member_id.
     */
    @FormUrlEncoded
    @POST("audio-room-participant-create")
    Call<DefaultResponse> audioRoomParticipantCreate(
            @Header("Authorization") String auth_token,
            @Field("audio_room_id") String audio_room_id
    );



    // Donation
    @FormUrlEncoded
    @POST("donation-create-mobile")
    Call<DefaultResponse> donationCreate(
            @Header("Authorization") String auth_token,
            @Field("type") String type,
            @Field("amount") String amount

    );

    /**
     * Posts to the same path as donationCreate. The two differ only in which fields are sent, with
     * type present in both.
     */
    @FormUrlEncoded
    @POST("donation-create-mobile")
    Call<DefaultResponse> donationCreateItem(
            @Header("Authorization") String auth_token,
            @Field("type") String type,
            @Field("description") String description,
            @Field("location") String location,
            @Field("constituency") String constituency,
            @Field("ward") String ward,
            @Field("phone_number") String phone_number

    );


    // Fundraise
    @GET("fundraise-list-mobile")
    Call<List<Fundraise>> fetchFundraises(
            @Header("Authorization") String auth_token
    );

    /**
     * Returns one Fundraise, with the id sent as a form field.
     */
    @FormUrlEncoded
    @POST("fundraise-details")
    Call<Fundraise> getFundraisingDetails(
            @Header("Authorization") String auth_token,
            @Field("id") String id
    );

    /**
     * amount is a String, so the caller formats the number itself. The fundraise is named by
     * fundraise_id here, whereas getFundraisingDetails calls the same kind of key id.
     */
    @FormUrlEncoded
    @POST("fundraise-create-payment")
    Call<DefaultResponse> fundraisePaymentCreate(
            @Header("Authorization") String auth_token,
            @Field("fundraise_id") String fundraise_id,
            @Field("amount") String amount
    );






}
