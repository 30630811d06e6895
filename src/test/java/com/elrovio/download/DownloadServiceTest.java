package com.elrovio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.elrovio.download.db.DownloadDatabase;
import com.elrovio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.IntPredicate;

/** A client bound to DownloadService downloads from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * 256 KiB filled from a Random seeded with 1, so the served file and the expected bytes are
     * the same on every run.
     */
    private final byte[] content = new byte[256 * 1024];
    /**
     * Filled by the client's handler and emptied by await, which drops the messages it is not
     * looking for.
     */
    private final Queue<int[]> received = new ConcurrentLinkedQueue<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(new int[]{msg.what, msg.getData().getInt("_id"), msg.getData().getInt("status")});
        }
    });
    private StandInServer server;
    private Messenger service;
    private File target;

    @Before
    public void bind() throws IOException, RemoteException {
        new Random(1).nextBytes(content);
        // The server serves files from the temporary folder, so app.apk is written there before
        // the server starts.
        Files.write(new File(folder.getRoot(), "app.apk").toPath(), content);
        server = new StandInServer(folder.getRoot(), "1.2.1").start();
        target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/app.apk");
        DownloadService downloadService = Robolectric.buildService(DownloadService.class).create().get();
        // The binder from onBind is wrapped directly, so messages reach the service without a
        // ServiceConnection.
        service = new Messenger(downloadService.onBind(new Intent(downloadService, DownloadService.class)));
        // Registration goes first, carrying the client messenger as replyTo like every later
        // request.
        send(IncomingHandler.MSG_REGISTER, 0, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addReportsProgressThenInstallWithTheFileOnDisk() throws Exception {
        send(IncomingHandler.MSG_ADD, 1, "app.apk");
        // A status from 1 to 99 shows the download has begun and not yet finished.
        await(DownloadService.MSG_UPDATE_PROGRESS, s -> s >= 1 && s <= 99);
        assertEquals(1, await(DownloadService.MSG_INSTALL, s -> true)[1]);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void resumeContinuesFromTheBytesOnDisk() throws Exception {
        // 20 ms per chunk keeps the 256 KiB download running long enough to pause it part way.
        server.fileChunkDelayMillis = 20;
        send(IncomingHandler.MSG_ADD, 1, "app.apk");
        await(DownloadService.MSG_UPDATE_PROGRESS, s -> s >= 1 && s <= 99);
        send(IncomingHandler.MSG_PAUSE, 1, null);
        // The pause is confirmed by a progress message whose status is between -1 and -99.
        await(DownloadService.MSG_UPDATE_PROGRESS, s -> s <= -1 && s >= -99);
        long kept = target.length();
        Thread.sleep(100);
        // An unchanged length after 100 ms shows that no writes go on after the pause.
        assertEquals(kept, target.length());
        assertTrue(kept > 0 && kept < content.length);
        // A byte already on disk is changed: a download started over would put it back.
        RandomAccessFile file = new RandomAccessFile(target, "rw");
        // write(int) stores the low 8 bits, so offset 0 now holds the inverted first byte; the
        // cast in the later assert compares that same byte.
        file.write(~content[0]);
        file.close();

        // The rest is served at full speed, so the resumed download finishes well inside await's
        // 10 s.
        server.fileChunkDelayMillis = 0;
        send(IncomingHandler.MSG_RESUME, 1, null);
        await(DownloadService.MSG_INSTALL, s -> true);
        byte[] downloaded = Files.readAllBytes(target.toPath());
        assertEquals((byte) ~content[0], downloaded[0]);
        // Every other byte must match the source, which shows that the resumed part lines up with
        // what was kept.
        assertArrayEquals(Arrays.copyOfRange(content, 1, content.length),
                Arrays.copyOfRange(downloaded, 1, downloaded.length));
    }

    @Test
    public void cancelDeletesTheFileAndTheRow() throws Exception {
        server.fileChunkDelayMillis = 20;
        send(IncomingHandler.MSG_ADD, 1, "app.apk");
        await(DownloadService.MSG_UPDATE_PROGRESS, s -> s >= 1 && s <= 99);
        send(IncomingHandler.MSG_CANCEL, 1, null);
        // Waits for the refresh reply to the cancel; the sleep after it gives the service time to
        // delete before the checks.
        await(DownloadService.MSG_REFRESH, s -> true);
        Thread.sleep(100);
        assertFalse(target.exists());
        assertNull(DownloadDatabase.getInstance(RuntimeEnvironment.getApplication()).getDownloadFile(1));
    }

    @Test
    public void failingUrlReportsError() throws Exception {
        send(IncomingHandler.MSG_ADD, 2, "missing.apk");
        // missing.apk is not in the server's folder, and the failure arrives as progress with
        // status -201 for row 2.
        assertEquals(2, await(DownloadService.MSG_UPDATE_PROGRESS, s -> s == -201)[1]);
    }

    /** Sends a request; a file name is added from the server's folder to the target path. */
    private void send(int what, int id, String fileName) throws RemoteException {
        Message msg = Message.obtain(null, what);
        msg.replyTo = client;
        msg.getData().putInt("_id", id);
        if (fileName != null) {
            // URL, local path and timeout are sent only with a file name, which only the add
            // requests give.
            msg.getData().putString("url", server.url(StandInServer.FILES_PATH + fileName));
            msg.getData().putString("local_path", target.getPath());
            msg.getData().putInt("timeout", 5000);
        }
        service.send(msg);
    }

    /** Runs the main looper until the client gets the message, dropping those before it; {what, _id, status}. */
    private int[] await(int what, IntPredicate status) throws InterruptedException {
        // Polls every 5 ms for up to 10 s, and each pass runs the main looper so the client's
        // handler can queue what the service posted.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Non-matching messages are discarded, so an older progress message cannot satisfy a
            // later await.
            for (int[] m; (m = received.poll()) != null; ) {
                if (m[0] == what && status.test(m[2])) return m;
            }
        }
        // fail throws, so the null return is never reached.
        fail("no message " + what);
        return null;
    }
}
