package com.sylania.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the school's server, which can't be had here: a small working replacement that
 * answers every AppApi endpoint on 127.0.0.1 from the one school described in
 * stubs/server/school.json, and changes that data on every add, edit, delete and upload. Files
 * that it makes (receipts, reports, slips) and files uploaded to it are served under /api/files/.
 * Each instance starts from a fresh copy of the seed, and start() points the app at it through
 * the system property api.end.point.
 */
public class SchoolServer extends Dispatcher {

    /** Answers a request to one endpoint with the body to send as JSON. */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** The values of one request: query, form fields and multipart parts alike. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean has(String name) {
            return !get(name).isEmpty();
        }
    }

    public static final File SEED = new File("stubs/server/school.json");
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 18);

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<RecordedRequest> received = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final File fileDir;

    public SchoolServer() throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(SEED.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        keepLeavesAheadOfToday();
        fileDir = Files.createTempDirectory("school-files").toFile();
        CommonEndpoints.register(this);
        TeachingEndpoints.register(this);
        OfficeEndpoints.register(this);
        server.setDispatcher(this);
    }

    /**
     * The seed's leaves are written as of SEED_DAY, some of them still to come; they move by as many
     * days as have passed since, so that pending requests stay ahead of today.
     */
    private void keepLeavesAheadOfToday() {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        for (JsonElement row : table("leaves")) {
            JsonObject leave = row.getAsJsonObject();
            for (String key : new String[]{"start_date", "end_date", "created_date"}) {
                String value = leave.get(key).getAsString();
                leave.addProperty(key, LocalDate.parse(value.substring(0, 10)).plusDays(days) + value.substring(10));
            }
        }
    }

    /** Starts a server on a free port of 127.0.0.1 and points the app at it. */
    public static SchoolServer start() throws IOException {
        SchoolServer school = new SchoolServer();
        school.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("api.end.point", school.baseUrl());
        return school;
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // A screen that still polls (the chat) may leave a request in flight; it is dropped.
        }
    }

    public String baseUrl() {
        return server.url("/api/").toString();
    }

    /** The requests answered so far, oldest first. */
    public synchronized List<RecordedRequest> received() {
        return new ArrayList<>(received);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        synchronized (this) {
            received.add(recorded);
        }
        String full = recorded.getPath();
        String query = full.contains("?") ? full.substring(full.indexOf('?') + 1) : "";
        String path = full.replaceFirst("\\?.*$", "").replaceFirst("^/api/", "");
        try {
            if (path.startsWith("files/")) {
                File file = new File(fileDir, path.substring("files/".length()));
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                return new MockResponse().setResponseCode(404);
            }
            Request request = new Request(recorded.getMethod(), path);
            parseUrlEncoded(query, request.params);
            String type = recorded.getHeader("Content-Type");
            byte[] body = recorded.getBody().readByteArray();
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Object answer;
            synchronized (this) {
                answer = handler.handle(request);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileNames.put(name, fileName);
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // The data, for the endpoints

    /** The rows of a table of the seed (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A value of the seed other than a table, such as the school's own record. */
    public JsonElement value(String name) {
        return data.get(name);
    }

    /** The rows whose key holds the value (compared as text, so 3 and "3" match). */
    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(String.valueOf(value))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row whose key holds the value, or null. */
    public JsonObject find(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean remove(String table, String key, Object value) {
        JsonObject row = find(table, key, value);
        return row != null && table(table).remove(row);
    }

    /** One more than the highest id of the table. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement row : table(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull()) {
                max = Math.max(max, field.getAsInt());
            }
        }
        return max + 1;
    }

    public JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    /** A status-1 answer with its data. */
    public JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "Success");
        answer.add("data", gson.toJsonTree(data));
        return answer;
    }

    /** A status-0 answer: the input was refused or nothing matches. */
    public JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
        return answer;
    }

    /** A status-0 answer for the models whose data is the server's text (CommonResponse...). */
    public JsonObject failText(String message) {
        JsonObject answer = fail(message);
        answer.addProperty("data", message);
        return answer;
    }

    /** Keeps a file under the served folder and gives its link. */
    public String saveFile(String name, byte[] content) throws IOException {
        File file = new File(fileDir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return baseUrl() + "files/" + name;
    }

    /** Makes a text file (a receipt, report or slip) from the data and gives its link. */
    public String makeFile(String name, String text) throws IOException {
        return saveFile(name, text.getBytes(StandardCharsets.UTF_8));
    }
}
