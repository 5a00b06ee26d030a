/*
 * Holds a shared log tag constant for the IM module.
 */
package app.im.tag;

public class ImConstants {

    public static final String TAG = "a";

}
