/*
 * Instance wrapper that forwards a URL to CustomHttpClient's GET and propagates IOException.
 */
package com.mobile.bonrix.rechargexperts.utils;

import java.io.IOException;

public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}
