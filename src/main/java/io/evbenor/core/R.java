package io.evbenor.core;

public final class R {
  private R() {}

  public static final class drawable {
    public static int bg_video_view = 2131230866;

    public static int ic_baseline_videocam_24 = 2131231033;

    private drawable() {}
  }

  public static final class id {
    public static int video_renderer = 2131363253;

    private id() {}
  }

  public static final class layout {
    public static int view_video = 2131558782;

    private layout() {}
  }
}
