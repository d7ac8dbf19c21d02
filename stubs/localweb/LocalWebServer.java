/*
 * Stands in for the two Google web services the app calls by address: sentence translation
 * (GET /translate_a/t with sl, tl and q; JSON whose sentences[].trans hold the translation) and
 * speech (GET /translate_tts with tl and q; audio bytes). A small HTTP server on 127.0.0.1 answers
 * both from the request alone: the "translation" is the query marked with the target language,
 * e.g. "[es] good morning", and the speech is a WAV of short tones, one per character of the text.
 */
package localweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves fake translation and speech answers over HTTP on the loopback address, on a free port the
 * system picks because start() binds port 0; baseUrl() reads that port back, so call it only after
 * start(). Each request runs on a daemon thread from a shared pool, so an open server does not
 * keep the JVM alive, and stop() ends both the server and that pool. Both handlers read parameters
 * with queryParams, where a later duplicate key overwrites an earlier one and a pair without "="
 * gets an empty value. A missing q or tl gets status 400, and speech also refuses a q that is only
 * white space.
 */
public class LocalWebServer {
    private static final int SAMPLE_RATE = 8000;
    private static final int TONE_MS = 80;
    private static final int MAX_TONES = 250;

    private final HttpServer server;
    private final ExecutorService executor;

    private LocalWebServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static LocalWebServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "LocalWebServer");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/translate_a/t", LocalWebServer::translate);
        server.createContext("/translate_tts", LocalWebServer::speech);
        server.setExecutor(executor);
        server.start();
        return new LocalWebServer(server, executor);
    }

    /** "http://127.0.0.1:PORT", the base the app's settings take. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> params = queryParams(exchange);
        String text = params.get("q");
        String target = params.get("tl");
        if (text == null || target == null) {
            send(exchange, 400, "text/plain; charset=UTF-8", "Missing q or tl".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            JSONObject sentence = new JSONObject();
            sentence.put("trans", "[" + target + "] " + text);
            sentence.put("orig", text);
            JSONObject answer = new JSONObject();
            answer.put("sentences", new JSONArray().put(sentence));
            answer.put("src", params.containsKey("sl") ? params.get("sl") : "auto");
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void speech(HttpExchange exchange) throws IOException {
        Map<String, String> params = queryParams(exchange);
        String text = params.get("q");
        if (text == null || text.trim().isEmpty() || params.get("tl") == null) {
            send(exchange, 400, "text/plain; charset=UTF-8", "Missing q or tl".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "audio/wav", toneWav(text));
    }

    /**
     * 16-bit mono PCM WAV at 8 kHz: 80 ms per character (at most 250 characters), a tone whose
     * pitch follows the character, silence for white space.
     */
    static byte[] toneWav(String text) {
        int[] codePoints = text.codePoints().limit(MAX_TONES).toArray();
        int samplesPerTone = SAMPLE_RATE * TONE_MS / 1000;
        int dataSize = codePoints.length * samplesPerTone * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataSize);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataSize);
        for (int codePoint : codePoints) {
            double frequency = Character.isWhitespace(codePoint) ? 0 : 220 + (codePoint % 24) * 20;
            for (int i = 0; i < samplesPerTone; i++) {
                double sample = Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 0.2 * Short.MAX_VALUE;
                writeShort(out, (int) Math.round(sample));
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> queryParams(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }
}
