package app.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {
    public static boolean isNullOrTrimEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String emptyString() {
        return "";
    }

    public static String notNullString(String value) {
        return value == null ? emptyString() : value;
    }

    /**
     * Blank values give the fallback.
     */
    public static String notNullString(String value, String fallback) {
        return isNullOrTrimEmpty(value) ? fallback : value;
    }

    /**
     * Removes every trailing repeat of suffix, so "a=1&&" trimmed of "&" gives "a=1".
     */
    public static String trimEnd(String value, String suffix) {
        if (value == null || isNullOrTrimEmpty(suffix))
            return value;
        while (value.endsWith(suffix))
            value = value.substring(0, value.length() - suffix.length());
        return value;
    }

    /**
     * Whether the text, encoded in charsetName, takes at most sizeKb kilobytes. An unknown charset
     * counts as not within.
     */
    public static boolean isStringWithinSize(String value, double sizeKb, String charsetName) {
        try {
            return notNullString(value).getBytes(charsetName).length <= sizeKb * 1024;
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }
}
