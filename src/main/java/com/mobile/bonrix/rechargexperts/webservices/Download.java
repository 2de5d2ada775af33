package com.mobile.bonrix.rechargexperts.webservices;

import com.mobile.bonrix.rechargexperts.utils.CustomHttpClient;

public class Download {

    /**
     * Fetches the reply of a GET request to the url, to be shown to the user as it is.
     *
     * @param url the url of the request, its parameters already filled in
     * @return the body of the reply, or a message saying why there is none
     */
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "Sorry!! Network Error Please Try Again.";
        }
    }
}
