/*
 * Checks that HttpClient.get returns null when nothing listens on the URL's port.
 */
package com.elrovio.net;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** A failed POST is tested through the feedback screen (FeedBackActivityTest). */
    @Test
    public void aRefusedConnectionGivesNoBody() throws Exception {
        // Port 0 takes a free loopback port, and closing the socket leaves that port with no
        // listener, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/checkupdate.json";
        closed.close();

        assertNull(HttpClient.getInstance().get(url));
    }
}
