/*
 * Fetches a URL's text and turns any failure into a fixed error message, so callers receive that
 * message in place of a body.
 */
package com.mobile.bonrix.rechargexperts.webservices;

import com.mobile.bonrix.rechargexperts.utils.CustomHttpClient;

public class Download {

    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "Sorry!! Network Error Please Try Again.";
        }
    }
}
