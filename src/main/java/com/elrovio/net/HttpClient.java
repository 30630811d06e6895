/*
 * Makes HTTP requests with HttpURLConnection, each connection opened by open with a ten second
 * connect and read timeout. get blocks the caller and returns the body only for a 200 reply. post
 * runs on a ThreadUtil worker, sends params as a UTF-8 form body and hands the status and body to
 * a ResponseCallback. Both read bodies as UTF-8 through read and disconnect in finally, whether
 * the request succeeds or fails.
 */
package com.elrovio.net;

import com.elrovio.net.callback.ResponseCallback;
import com.elrovio.utils.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP requests on HttpURLConnection.
 */
public class HttpClient {

    private static final int TIMEOUT = 10000;

    private static HttpClient instance;

    /**
     * Created lazily once; it keeps no per-request state, so one instance serves every caller.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Blocking GET, to be called off the UI thread. Returns the body of a 200 reply, or null for
     * any other status or a failed connection.
     */
    public String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            // Any status but 200, including other 2xx codes, gives null just as a failure does.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return read(connection.getInputStream());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Form-encoded POST of params on a ThreadUtil worker. callback always gets onResponse: the
     * status and body of the reply, or -1 and null when the request failed.
     */
    public void post(final String url, final Map<String, String> params, final Map<String, String> headers,
                     final ResponseCallback<String> callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // -1 remains only when no status was read; if reading the body fails after the
                // status arrived, the callback gets that status with a null body.
                int status = -1;
                String body = null;
                HttpURLConnection connection = null;
                try {
                    connection = open(url);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // Set after Content-Type, so a Content-Type entry in headers replaces
                            // the form type.
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    // From 400 up the body comes from the error stream, which can be null when the
                    // reply has none; body then stays null.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? null : read(in);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback != null) {
                    // Outside the try, so the callback runs after failures as well, on the worker
                    // thread.
                    callback.onResponse(status, body);
                }
            }
        });
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Joins key=value pairs with & in the map's iteration order. Example: q "a b" and
                // n null give q=a+b&n=; a null or empty map sends an empty body.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // All bytes are gathered before decoding, so a UTF-8 character split across two reads
            // still decodes whole.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }
}
