/*
 * Fixed build values for the live module: a release build with debugging off, version code 19
 * named 2.1.0.
 */
package g.s.a.live;

/**
 * Build constants of the live module.
 */
public final class LiveBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prilelio.learner.live";
    /**
     * Deprecated, and holds the same value as APPLICATION_ID.
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.prilelio.learner.live";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "2.1.0";
}
