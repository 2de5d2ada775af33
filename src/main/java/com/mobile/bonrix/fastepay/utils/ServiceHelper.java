/*
 * Instance wrapper that passes a URL to the static GET helper, returns its body text, and lets any
 * IOException propagate.
 */
package com.mobile.bonrix.fastepay.utils;

import java.io.IOException;

public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}
