package com.app.core.helper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks at the HTML of the rich editor: the images it holds and whether it holds anything at all.
 */
public class HtmlImageUtils {

    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * @return the src of every img tag, in document order (empty list for null or no images)
     */
    public static ArrayList<String> getImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }

    /**
     * @return true when the HTML has no image and no visible text (tags, &nbsp; and white space
     * do not count)
     */
    public static boolean isContentEmpty(String html) {
        if (html == null) {
            return true;
        }
        if (!getImageUrls(html).isEmpty()) {
            return false;
        }
        String text = html.replaceAll("<[^>]*>", "")
                .replaceAll("&nbsp;|&#160;", "")
                .replaceAll("[\\s\\u3000]", "");
        return text.length() == 0;
    }
}
