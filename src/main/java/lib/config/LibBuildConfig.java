/*
 * Build-time constants for the base library module: release, non-debug, no flavor, same version as
 * the app; the deprecated legacy id equals the current one.
 */
package lib.config;

public final class LibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prilelio.learner.baselibrary";
  @Deprecated public static final String LEGACY_APPLICATION_ID = "com.prilelio.learner.baselibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.1.0";
}
