package com.elvivik.socialcloud.sdk.log;

public final class R {

    private R() {
        // Prevent instantiation
    }

    /**
     * Boolean resources.
     */
    public static final class bool {
        public static int IS_HIDDEN_AMITY_LOG = 2131034112;

        private bool() {
            // Prevent instantiation
        }
    }
}
