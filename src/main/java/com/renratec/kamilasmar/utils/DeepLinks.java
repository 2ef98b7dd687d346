/*
 * Builds a share message: a fixed prefix followed by a link whose scheme and www prefix come from
 * the flags, with object, objectType and feedId as query values.
 */
package com.renratec.kamilasmar.utils;

public class DeepLinks {

    public static String getActivityCWebUrl(boolean https, boolean www, String object, int objectType, String feedId) {
        StringBuilder sb = new StringBuilder("Check this on E-BALDATI: ");

        if (https) {
            sb.append("https");
        } else {
            sb.append("http");
        }
        sb.append("://");
        if (www)
            sb.append("www.");

        sb.append("portal.example");
        sb.append(String.format("/share.aspx?XAQVB=%s&VQSGH=%d&CVBGF=%s", object, objectType, feedId));

        return sb.toString();
    }
}
