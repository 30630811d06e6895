/*
 * Sends blocking HTTP GET and POST requests with a new Apache DefaultHttpClient for each call. It
 * reports to an optional ResponseCallback on the calling thread: first onStart, then onSuccess or
 * onFailure, then onFinish. Before building a client, it checks network availability through the
 * AnalyticsManager context. Without a network, it fails at once and sends no request.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.utils.DeviceInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

    private final static String TAG = HttpRequester.class.getSimpleName();

    /**
     * The two timeouts are in milliseconds. They and the retry count are applied to each client
     * that execute creates.
     */
    private int connectTimeout = 10000;
    private int socketTimeout = 10000;
    private int retryCount = 3;

    public HttpRequester() {
        this(10000, 10000, 3);
    }

    private HttpRequester(int connectTimeout, int socketTimeout, int retryCount) {
    }

    /**
     * The callback may be null, and every call to it is checked. On both the offline path and the
     * request path, onFinish is called once, after the outcome callback.
     */
    private void execute(HttpUriRequest request, ResponseCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // AnalyticsManager must already hold a context here, because the check reads it.
        if (!DeviceInfo.isNetworkConnected(AnalyticsManager.getInstance().getContext())) {
            if (callback != null) {
                callback.onFailure("当前网络不可用，终止网络操作。");
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        DefaultHttpClient httpClient = new DefaultHttpClient();

        httpClient.getParams().setParameter("http.connection.timeout", this.connectTimeout);
        httpClient.getParams().setParameter("http.socket.timeout", this.socketTimeout);
        // The handler retries up to retryCount times. Passing false means a request that was
        // already fully sent is not resent.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(this.retryCount, false));

        long start = System.currentTimeMillis();
        try {
            HttpResponse response = httpClient.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();

            // The body is read for every status, so a non-200 response hands its body text to
            // onFailure.
            String body = EntityUtils.toString(response.getEntity());

            // Only status 200 counts as success. For example, 201 or 204 goes to onFailure.
            if (statusCode == HttpStatus.SC_OK && callback != null) {
                callback.onSuccess(body);
            } else if (callback != null) {
                callback.onFailure(body);
            }
        } catch (Exception e) {
            // This also catches an exception thrown by onSuccess or onFailure, so a callback can
            // be followed by onFailure. The message passed may be null.
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
        long end = System.currentTimeMillis();
        // The time logged includes the success or failure callback, not just the network exchange.
        DeviceInfo.logInfo(TAG, "网络请求总耗时：" + (end - start) + "毫秒");

        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 发送GET请求。
     *
     * @param urlString 待请求资源的URL。
     * @param callback  用于表示该请求成功或失败的后续处理。
     */
    public final void get(String urlString, ResponseCallback callback) {
        execute(new HttpGet(urlString), callback);
    }

    /**
     * 发送POST请求。
     *
     * @param urlString 待推送资源的URL。
     * @param entity    用于表示待提交的数据。
     * @param callback  用于表示该请求成功或失败的后续处理。
     */
    public final void post(String urlString, HttpEntity entity, ResponseCallback callback) {
        HttpPost post = new HttpPost(urlString);
        post.setEntity(entity);

        execute(post, callback);
    }
}
