/*
 * Holds fixed build constants: a debug flag, application id, build type, an empty flavor, and the
 * version code and name. APPLICATION_ID_LEGACY has the same value as APPLICATION_ID.
 */
package app.framework;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prilelio.learner.framelibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.1.0";
  // This is deprecated
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.prilelio.learner.framelibrary";
}
