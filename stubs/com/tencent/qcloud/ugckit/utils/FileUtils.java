/* Stand-in for the Tencent UGCKit utility FileUtils (only the price formatter the app calls); not the vendor's code. */
package com.tencent.qcloud.ugckit.utils;

import java.util.Locale;

public class FileUtils {

    /** A price with two decimals, rounded half up: 0 -> "0.00", 12.5 -> "12.50". */
    public static String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
