// Stand-in for the app's backend, which can't be had here: an okhttp3 MockWebServer on 127.0.0.1
// that answers each request path from a folder of JSON files and keeps what it was sent. A list
// answer holds the file's rows on page 1 only: a later page gets the same answer with no rows.
package com.garsabex.decoration.backend;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The answer for a request path such as "interface/user/doLogin" is the file
 * interface/user/doLogin.json under the folder, holding the envelope {status, msg, t, other}.
 * A path with no file is answered with status false and a message naming the path. A request
 * whose form field page is above 1 gets the file's answer with t as an empty list when t is a
 * list, as a backend holding only those rows would; an answer whose t is an object stays.
 * {@link #start()} points the app's server settings at this server: the system properties
 * decoration.server and decoration.download that RequestServer reads, decoration.storage that
 * ServerUrl reads, and decoration.backend for the image codes.
 */
public class BackendStandIn {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final File folder;
    private final MockWebServer server = new MockWebServer();
    private final List<Received> received = new ArrayList<>();

    /** One request the app sent: its path and its form fields (a file part gives its file name). */
    public static class Received {
        public final String path;
        public final Map<String, String> fields;

        Received(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    public BackendStandIn(File folder) {
        this.folder = folder;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts the server on 127.0.0.1 and returns its base address, which ends in a slash. */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        System.setProperty("decoration.server", base);
        System.setProperty("decoration.download", base);
        System.setProperty("decoration.storage", base);
        System.setProperty("decoration.backend", base);
        return base;
    }

    /** Writes (or replaces) the answer for a path. */
    public void answer(String path, String json) throws IOException {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Forgets the requests received so far. */
    public synchronized void clear() {
        received.clear();
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The newest request to the path, or null when none came. */
    public synchronized Received last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        Map<String, String> fields = fields(request);
        synchronized (this) {
            received.add(new Received(path, fields));
        }
        File file = new File(folder, path + ".json");
        String body;
        try {
            body = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : "{\"status\":false,\"msg\":\"no answer for " + path + "\",\"t\":null,\"other\":null}";
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
        String page = fields.get("page");
        if (file.isFile() && page != null && page.matches("\\d+") && Integer.parseInt(page) > 1) {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            if (envelope.get("t") != null && envelope.get("t").isJsonArray()) {
                envelope.add("t", new JsonArray());
                body = envelope.toString();
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        String body = request.getBody().readUtf8();
        String query = request.getRequestUrl().encodedQuery();
        if (query != null) {
            decodeForm(query, fields);
        }
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                fields.put(name.group(1), name.group(3) != null ? name.group(3) : value);
            }
        } else {
            decodeForm(body, fields);
        }
        return fields;
    }

    private static void decodeForm(String form, Map<String, String> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
