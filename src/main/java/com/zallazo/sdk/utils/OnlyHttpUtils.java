/*
 * Blocking HTTP GET and form-encoded POST over HttpURLConnection, both with 10-second connect and
 * read timeouts. Parameters are URL-encoded as key=value pairs joined by &. The body is read as
 * UTF-8 only on status 200. Any other status, or any exception, is logged and gives null, and the
 * connection is disconnected in every case. Android forbids network access on the main thread, so
 * callers must run these from a background thread.
 */
package com.zallazo.sdk.utils;

import com.zallazo.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Http请求工具类：返回响应内容，失败（无连接、非200）时返回null
 */
public class OnlyHttpUtils {

    /**
     * In milliseconds. Used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    public static String httpGet(String url, Map<String, String> params) {
        return get(url, params, null);
    }

    /**
     * 请求头带上appId
     */
    public static String httpGet(String url, Map<String, String> params, int appId) {
        // The id goes out as a request header named appId holding its decimal string, not as a
        // query parameter.
        return get(url, params, String.valueOf(appId));
    }

    public static String httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Without this, getOutputStream throws, because HttpURLConnection only allows a
            // request body when output is enabled.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(encodeParams(params).getBytes("UTF-8"));
            // The body must be fully written and closed before readBody asks for the response
            // code.
            out.close();
            return readBody(conn);
        } catch (Exception e) {
            Log.e("OnlySDK", "http post failed: " + url, e);
            // A bad URL, a timeout or any IO error all end here with null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String get(String url, Map<String, String> params, String appId) {
        HttpURLConnection conn = null;
        try {
            String query = encodeParams(params);
            if (query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (appId != null) {
                conn.setRequestProperty("appId", appId);
            }
            return readBody(conn);
        } catch (Exception e) {
            // The logged URL already includes the encoded query.
            Log.e("OnlySDK", "http get failed: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encodeParams(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the map's own iteration order. A null value is sent as an empty value, so
        // {a=null} gives "a=". URLEncoder encodes a space as "+".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private static String readBody(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        // Only exactly 200 succeeds. Other 2xx codes also give null, and the error body is never
        // read.
        if (code != HttpURLConnection.HTTP_OK) {
            Log.e("OnlySDK", "http response code " + code);
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        // Bytes are decoded only after all reads, so a multi-byte UTF-8 character split across two
        // 4 KB chunks stays intact.
        return out.toString("UTF-8");
    }
}
