package com.meltatra.jato.util;

/**
 * HTML text helpers.
 */
public class HtmlUtil {

    /**
     * Escapes double quotes for use inside an HTML attribute value.
     * @return the escaped text; "" for null
     */
    public static String escapeQuotes(String text) {
        if (text == null)
            return "";
        return text.replace("\"", "&quot;");
    }
}
