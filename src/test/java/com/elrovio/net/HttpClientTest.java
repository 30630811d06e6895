package com.elrovio.net;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrovio.net.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void aRefusedConnectionGivesNoBodyAndAFailedStatus() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/feedbacks/create.json";
        closed.close();

        assertNull(HttpClient.getInstance().get(url));

        final int[] status = {200};
        final CountDownLatch answered = new CountDownLatch(1);
        HttpClient.getInstance().post(url, Collections.singletonMap("content", "hi"), null,
                new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int code, String body) {
                        status[0] = code;
                        answered.countDown();
                    }
                });
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        assertNotEquals(200, status[0]);
    }
}
