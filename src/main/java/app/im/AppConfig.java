/*
 * Fixed build constants for the module: a debug flag that is off, the application id with a
 * deprecated alias, the build type, the flavor and the version values.
 */
package app.im;

public final class AppConfig {
    public static final boolean IS_DEBUG = false;
    public static final String APPLICATION_ID = "com.prilelio.learner.im";
    @Deprecated
    public static final String PACKAGE_NAME = APPLICATION_ID;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "2.1.0";
}
