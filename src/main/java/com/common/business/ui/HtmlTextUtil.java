/*
 * Wraps text in font-color HTML tags, either as a plain string or accumulated in a builder whose
 * build parses the markup into styled text.
 */
package com.common.business.ui;

import android.text.Html;

public class HtmlTextUtil {

    public static String setRedHtmlText(String text) {
        return setHtmlText("#FA4A11", text);
    }

    public static String setBlack80HtmlText(String text) {
        return setHtmlText("#d0000000", text);
    }

    public static String setHtmlText(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static class HtmlBuilder {

        /**
         * Starts empty, and each setHtmlText appends, so segments keep their call order. A builder
         * with no calls parses an empty string.
         */
        String html = "";

        public HtmlBuilder setHtmlText(String color, String text) {
            html += "<font color=\"" + color + "\">" + text + "</font>";
            return this;
        }

        public CharSequence build() {
            return Html.fromHtml(html);
        }
    }


}
