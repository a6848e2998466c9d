package com.tortevia.pingtai.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP for DataUtil: posts a form (UTF-8) or gets a url and returns the response body,
 * or null when the request fails or the server answers with an error status. Call it off the
 * main thread.
 */
public class NetUtil {
    private static final String TAG = "NetUtil";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;
    private static final int LONG_READ_TIMEOUT = 60 * 1000;

    public String executePost(String url, Map params) {
        return post(url, params, READ_TIMEOUT);
    }

    /** A post whose whole request is in the url. */
    public String executePost(String url) {
        return post(url, null, READ_TIMEOUT);
    }

    /** A post that may take long (the server gathers data first), so it waits longer for the answer. */
    public String executePostForCommunicate(String url, Map params) {
        return post(url, params, LONG_READ_TIMEOUT);
    }

    public String executeGet(String url, Map params) {
        String query = encode(params);
        String full = url;
        if (query.length() > 0) {
            full = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            return readBody(conn);
        } catch (IOException e) {
            Log.e(TAG, "GET failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String post(String url, Map params, int readTimeout) {
        HttpURLConnection conn = null;
        try {
            byte[] body = encode(params).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return readBody(conn);
        } catch (IOException e) {
            Log.e(TAG, "POST failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            Log.e(TAG, "HTTP " + code + " for " + conn.getURL().getPath());
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** key=value pairs joined by &; null keys and values are left out. */
    private static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
