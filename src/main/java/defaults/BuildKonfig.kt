package defaults

/**
 * object the contains the default values of various keys used throughout the application
 */

object BuildKonfig {
    /**
     * Fixed values read at runtime; nothing here derives them from the build.
     */
    val sdkVersion = "1.32.5"
    val debuggable = false
}
