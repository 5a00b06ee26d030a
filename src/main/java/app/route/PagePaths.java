/*
 * Holds route path strings for the splash and main activities.
 */
package app.route;

public class PagePaths {

    public static final String splashActivityPath = "/main/SplashActivity";

    public static final String mainActivityPath="/main/MainActivity";

}
