package com.elrovio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's remote hosts, which can't be had here: the update check
 * (update[-test].unicamera.example/checkupdate.json), the Mixpanel sampling config
 * (sampling[-test].unicamera.example/sampling.json), feedback (feedback.example/feedbacks/create.json),
 * the analytics library's log upload ({@link #UPLOAD_PATH}) and config ({@link #CONFIG_PATH}appKey.json),
 * and the files of the download service ({@link #FILES_PATH}name, from a folder).
 * <p>
 * A plain JDK HttpServer on a free loopback port. The plain-HTTP hosts reach it through the JVM's
 * http.proxyHost/http.proxyPort ({@link #useAsProxy()}) and are routed by their Host header and path;
 * the log upload, config and files are asked of its own address ({@link #url(String)}). It answers
 * from what it was given and keeps what it receives.
 */
public final class StandInServer {
    public static final String UPLOAD_PATH = "/plain";
    public static final String CONFIG_PATH = "/app/";
    public static final String FILES_PATH = "/files/";
    private static final String[] FEEDBACK_FIELDS = {"soft", "version", "hardware", "content", "os", "contact"};
    /**
     * LogEntity.toBytes, field by field: s string, n zig-zag varint, d double, ?x union [null, x],
     * [..] array and {..} map (an item count, 0 included, the items and an end marker of 0). The
     * arrays are launches {launchKey, launchTime, duration}, sessions {startTime, endTime, sessionId}
     * and events {timestamp, startTime, eventId, 0, duration, 0, params}; launchTime, the launch
     * duration and timestamp are read as numbers.
     */
    private static final String LOG_LAYOUT = "?ss?ss?snss?d?d?sssss?ss?s?ss?s?s?s"
            + "?[n?nn]?[nns]?[nnsndn{ss}]n?{ss}?{ss}?{ss}?{ss}?{ss}?snnnnnn?s";

    /** What the update check and the sampling config answer; analytics configs as JSON by app key. */
    public volatile String latestVersion;
    public volatile double sampling;
    public volatile boolean samplingOpen;
    public final Map<String, String> analyticsConfigs = new ConcurrentHashMap<String, String>();
    /** A pause after each 8 KB of a served file: a slow line, so that a download can be paused midway. */
    public volatile long fileChunkDelayMillis;

    /** What it received: accepted feedbacks, and the sessions and events of decoded logs. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();
    public final AtomicInteger sessions = new AtomicInteger();
    public final AtomicInteger events = new AtomicInteger();

    private final File folder;
    private HttpServer http;
    private ExecutorService executor;
    private boolean proxied;

    /** @param folder where the downloadable files are; @param latestVersion what the update check answers */
    public StandInServer(File folder, String latestVersion) {
        this.folder = folder;
        this.latestVersion = latestVersion;
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public void stop() {
        if (proxied) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The direct URL of a path on this server, e.g. url(FILES_PATH + "a.apk"). */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    /** Sends the JVM's plain-HTTP traffic through this server until {@link #stop()}. */
    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        proxied = true;
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            boolean direct = !host.endsWith(".example");
            if (host.matches("update(-test)?\\.unicamera\\.example") && path.equals("/checkupdate.json")) {
                send(ex, 200, "{\"checkupdate\":{\"version\":\"" + latestVersion + "\"}}");
            } else if (host.matches("sampling(-test)?\\.unicamera\\.example") && path.equals("/sampling.json")) {
                send(ex, 200, "{\"sampling\":{\"sampling\":" + sampling + ",\"is_open\":" + samplingOpen + "}}");
            } else if (host.equals("feedback.example") && path.equals("/feedbacks/create.json")) {
                feedback(ex);
            } else if (direct && path.equals(UPLOAD_PATH)) {
                upload(ex);
            } else if (direct && path.startsWith(CONFIG_PATH) && path.endsWith(".json")) {
                String config = analyticsConfigs.get(path.substring(CONFIG_PATH.length(), path.length() - 5));
                send(ex, config == null ? 404 : 200, config == null ? "no config" : config);
            } else if (direct && path.startsWith(FILES_PATH)) {
                file(ex, new File(folder, path.substring(FILES_PATH.length())));
            } else {
                send(ex, 404, "no route for " + host + path);
            }
        } finally {
            ex.close();
        }
    }

    /** A form POST; it is kept only when it has every field. */
    private void feedback(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(read(ex.getRequestBody()), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        for (String field : FEEDBACK_FIELDS) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                send(ex, 400, "{\"result\":false,\"error\":\"no " + field + "\"}");
                return;
            }
        }
        feedbacks.add(form);
        send(ex, 200, "{\"result\":true}");
    }

    /** An uploaded log: its counts are kept and it is answered T when it decodes to its last byte. */
    private void upload(HttpExchange ex) throws IOException {
        LogReader log = new LogReader(read(ex.getRequestBody()));
        if (!log.decode()) {
            send(ex, 400, "F");
            return;
        }
        sessions.addAndGet(log.counts[1]);
        events.addAndGet(log.counts[2]);
        send(ex, 200, "T");
    }

    /** A file with its length; a Range of bytes=N- gets the rest from N. */
    private void file(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "no file " + f.getName());
            return;
        }
        long length = f.length();
        long from = 0;
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches()) {
            from = Long.parseLong(range.group(1));
            if (from >= length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        ex.sendResponseHeaders(range.matches() ? 206 : 200, length - from);
        RandomAccessFile in = new RandomAccessFile(f, "r");
        try {
            in.seek(from);
            OutputStream out = ex.getResponseBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
                if (fileChunkDelayMillis > 0) Thread.sleep(fileChunkDelayMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Walks the bytes of a log along LOG_LAYOUT, counting the items of its three arrays. */
    private static final class LogReader {
        private final byte[] bytes;
        private int position;
        final int[] counts = new int[3];

        LogReader(byte[] bytes) {
            this.bytes = bytes;
        }

        boolean decode() {
            try {
                for (int i = 0; i < LOG_LAYOUT.length(); ) i = item(i, true);
                return position == bytes.length;
            } catch (RuntimeException e) {
                return false;
            }
        }

        /** Reads (or, when read is false, only passes over) the layout item at i; returns where the next begins. */
        private int item(int i, boolean read) {
            char c = LOG_LAYOUT.charAt(i);
            if (c == '?') {
                long index = read ? varint() : 0;
                if (index != 0 && index != 1) throw new IllegalStateException("union index " + index);
                return item(i + 1, index == 1);
            }
            if (c != '[' && c != '{') {
                if (read && c == 'n') varint();
                if (read && c == 'd') skip(8);
                if (read && c == 's') skip(varint());
                return i + 1;
            }
            int end = i + 1;
            for (int depth = 1; depth > 0; end++) {
                char e = LOG_LAYOUT.charAt(end);
                depth += e == '[' || e == '{' ? 1 : e == ']' || e == '}' ? -1 : 0;
            }
            long count = read ? varint() : 0;
            for (long k = 0; k < count; k++) {
                for (int j = i + 1; j < end - 1; ) j = item(j, true);
            }
            if (read && varint() != 0) throw new IllegalStateException("no end marker");
            if (c == '[') counts[LOG_LAYOUT.substring(0, i).replaceAll("[^\\[]", "").length()] = (int) count;
            return end;
        }

        private long varint() {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                int b = bytes[position++] & 0xff;
                value |= (long) (b & 0x7f) << shift;
                if (b < 0x80) return (value >>> 1) ^ -(value & 1);
            }
            throw new IllegalStateException("varint too long");
        }

        private void skip(long n) {
            if (n < 0 || n > bytes.length - position) throw new IllegalStateException("length " + n);
            position += (int) n;
        }
    }
}
