package com.mobile.bonrix.rechargexperts.utils;

import java.io.IOException;

public class ServiceHelper {

    /**
     * Fetches the reply of a GET request to the url.
     *
     * @param url the url of the request, its parameters already filled in
     * @return the body of the reply
     * @throws IOException when the server can't be reached
     */
    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}
