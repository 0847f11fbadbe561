/*
 * Stand-in for the game's backend (analytics collector, AB config server, ad-order server,
 * reward/pay API, downloads and the NTP server), which can't be had: one small server on this
 * machine. HTTP on 127.0.0.1:18080 answers each path from data it is given (the files under
 * stubs/host/backend/, named by path, or answer()), and keeps every request it receives; SNTP
 * on UDP 127.0.0.1:18123 answers with this machine's clock plus ntpOffsetMillis.
 */
package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class Backend {
    public static final int HTTP_PORT = 18080;
    public static final int NTP_PORT = 18123;
    private static final File DATA = new File("stubs/host/backend");
    /** Seconds from 1900 (NTP) to 1970 (Java). */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    /** One request as received; the body is unzipped when it came gzip-encoded. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + text();
        }
    }

    private static class Answer {
        final int status;
        final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    public volatile long ntpOffsetMillis;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private HttpServer http;
    private DatagramSocket ntp;
    private static Backend instance;

    /** The one backend of this run, started on first use; reset forgets what it was given and kept. */
    public static synchronized Backend get() {
        // Another run on this machine may hold the ports for a while: wait for them.
        for (int tries = 0; instance == null; tries++) {
            try {
                instance = start();
            } catch (IOException e) {
                if (tries == 600) {
                    throw new IllegalStateException("backend stand-in cannot start", e);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            }
        }
        return instance;
    }

    public void reset() {
        received.clear();
        answers.clear();
        ntpOffsetMillis = 0;
    }

    private static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), NTP_PORT));
        try {
            backend.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 0);
        } catch (IOException e) {
            backend.ntp.close();
            throw e;
        }
        backend.http.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            List<String> encoding = exchange.getRequestHeaders().get("Content-Encoding");
            if (encoding != null && encoding.contains("gzip")) {
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            }
            String path = exchange.getRequestURI().getPath();
            backend.received.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body));
            Answer answer = backend.answerFor(path);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) {
                exchange.getResponseBody().write(answer.body);
            }
            exchange.close();
        });
        backend.http.start();
        Thread ntpThread = new Thread(backend::serveNtp, "backend-ntp");
        ntpThread.setDaemon(true);
        ntpThread.start();
        return backend;
    }

    /** Answers the path with this body from now on. */
    public Backend answer(String path, int status, String body) {
        answers.put(path, new Answer(status, body.getBytes()));
        return this;
    }

    /** The requests received on this path so far. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    private Answer answerFor(String path) throws IOException {
        Answer answer = answers.get(path);
        if (answer != null) {
            return answer;
        }
        File file = new File(DATA, path);
        return file.isFile() ? new Answer(200, Files.readAllBytes(file.toPath())) : new Answer(404, new byte[0]);
    }

    /** SNTP (RFC 4330) server mode: the transmit time is this machine's clock plus the offset. */
    private void serveNtp() {
        byte[] buffer = new byte[48];
        while (!ntp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                ntp.receive(request);
                long now = System.currentTimeMillis() + ntpOffsetMillis;
                ByteBuffer reply = ByteBuffer.allocate(48);
                reply.put((byte) 0x24).put((byte) 1).put((byte) 0).put((byte) 0xEC);
                reply.position(24);
                reply.put(buffer, 40, 8);
                long seconds = now / 1000 + NTP_EPOCH_OFFSET;
                long fraction = (now % 1000) * 0x100000000L / 1000;
                for (int i = 0; i < 2; i++) {
                    reply.putInt((int) seconds).putInt((int) fraction);
                }
                ntp.send(new DatagramPacket(reply.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
