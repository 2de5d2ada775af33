/*
 * Performs a blocking HTTP GET and returns the full response body decoded as UTF-8. An error
 * status or a network failure reaches the caller as an IOException.
 */
package com.mobile.bonrix.rechargexperts.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                // Reads 4096-byte chunks until read returns -1. The nested finally blocks close
                // the stream and then disconnect, even if reading throws.
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                return new String(body.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
