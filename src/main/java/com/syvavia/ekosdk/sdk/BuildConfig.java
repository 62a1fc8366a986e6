package com.syvavia.ekosdk.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syvavia.ekosdk.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_SHA = "a2578e6";
  public static final String GIT_BRANCH = "HEAD";
  public static final String GIT_COMMIT_HASH = "a2578e6ee1f23d7d719bd72c073b14b146e43098";
  public static final String VERSION_NAME = "6.30.0";
  public static final long VERSION_CODE = 63000000;

  public static final int EKO_USER_DATABASE_VERSION = 63000000;
}
