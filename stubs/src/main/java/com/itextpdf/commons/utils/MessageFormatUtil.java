/*
 * Stand-in for the engine's commons message formatting (not available here): fills {0}-style
 * placeholders with the string form of the arguments. Quoting and number or date styles are left out.
 */
package com.itextpdf.commons.utils;

public final class MessageFormatUtil {

    private MessageFormatUtil() {
    }

    public static String format(String pattern, Object... arguments) {
        String result = pattern;
        for (int i = 0; i < arguments.length; i++) {
            // Numbers lack MessageFormat's digit grouping: 1000 stays "1000", not "1,000".
            result = result.replace("{" + i + "}", String.valueOf(arguments[i]));
        }
        return result;
    }
}
