package com.mobile.bonrix.fastepay.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    /** Time to wait for the server to connect and to answer, in milliseconds */
    private static final int HTTP_TIMEOUT = 30 * 1000;

    /**
     * Performs an HTTP GET request to the specified url.
     *
     * @param url the url of the request, its parameters already filled in
     * @return the body of the reply, read as UTF-8
     * @throws IOException when the server can't be reached or answers with an error status
     */
    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(HTTP_TIMEOUT);
            connection.setReadTimeout(HTTP_TIMEOUT);
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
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
