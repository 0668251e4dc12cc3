/*
 * A small stand-in for the event API server, which can't be had. It serves the calls this app
 * makes (login, press kit, survey, privacy policy page and press-kit photos), with its data in
 * api-data.json beside it.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStubServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern EMAIL = Pattern.compile("^[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)*\\.[^\\s@.]+$");
    private static final Pattern PHOTO = Pattern.compile("^photos/(\\d{1,9})\\.png$");
    private static final String PRIVACY_HTML = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<title>Privacy policy</title></head>\n<body><h1>Privacy policy</h1>\n"
            + "<p>We use the access code, the e-mail addresses and the survey answers you send only to run "
            + "this event and to send you the material you ask for. We do not pass them on to third parties.</p>\n"
            + "</body></html>\n";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Set<String> accessCodes = new HashSet<>();
    private final JsonArray categories;
    private final JsonArray questions;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<String> pressKitRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> surveySubmissions = Collections.synchronizedList(new ArrayList<>());

    private ApiStubServer(HttpServer server, JsonObject data) throws IOException {
        this.server = server;
        try {
            // Read and check the data once, so a bad file fails at start rather than per request.
            for (JsonElement code : data.getAsJsonArray("accessCodes")) {
                accessCodes.add(code.getAsString());
            }
            categories = data.getAsJsonObject("pressKit").getAsJsonArray("categories");
            for (JsonElement c : categories) {
                c.getAsJsonObject().get("title").getAsString();
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("photos")) {
                    p.getAsString();
                }
            }
            questions = data.getAsJsonArray("questions");
            for (JsonElement q : questions) {
                q.getAsJsonObject().get("id").getAsInt();
                q.getAsJsonObject().get("text").getAsString();
            }
        } catch (RuntimeException e) {
            throw new IOException("Malformed API stub data file: " + e, e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on localhost; port 0 picks a free port. */
    public static ApiStubServer start(int port) throws IOException {
        Path dataFile = Paths.get(System.getProperty("apistub.data", "stubs/api/api-data.json"));
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonElement parsed = new Gson().fromJson(reader, JsonElement.class);
            if (parsed == null || !parsed.isJsonObject()) {
                throw new IOException("API stub data file is not a JSON object: " + dataFile);
            }
            data = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IOException("Malformed API stub data file " + dataFile + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiStubServer stub = new ApiStubServer(http, data);
        http.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** E-mails of accepted press-kit requests, in order. */
    public List<String> pressKitRequests() {
        synchronized (pressKitRequests) {
            return new ArrayList<>(pressKitRequests);
        }
    }

    /** The accepted survey bodies, in order. */
    public List<JsonObject> surveySubmissions() {
        synchronized (surveySubmissions) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : surveySubmissions) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiStubServer stub = start(port);
        System.out.println(stub.baseUrl());
    }

    // ---------------------------------------------------------------------------------------

    /** Thrown by a handler to answer with an error status and {"message": ...}. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            String method = ex.getRequestMethod();
            try {
                route(ex, path, method);
            } catch (ApiError e) {
                sendMessage(ex, e.status, e.getMessage());
            } catch (RuntimeException e) {
                sendMessage(ex, 500, "Internal server error.");
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String method) throws IOException, ApiError {
        switch (path) {
            case "api/login":
                allow(ex, method, "POST");
                login(ex);
                return;
            case "api/press-kit":
                allow(ex, method, "GET", "POST");
                requireToken(ex);
                if (method.equals("GET")) {
                    getPressKit(ex);
                } else {
                    postPressKit(ex);
                }
                return;
            case "api/survey":
                allow(ex, method, "GET", "POST");
                requireToken(ex);
                if (method.equals("GET")) {
                    getSurvey(ex);
                } else {
                    postSurvey(ex);
                }
                return;
            case "privacy-policy":
                allow(ex, method, "GET");
                send(ex, 200, "text/html; charset=utf-8", PRIVACY_HTML.getBytes(StandardCharsets.UTF_8));
                return;
            default:
                break;
        }
        Matcher photo = PHOTO.matcher(path);
        if (photo.matches()) {
            allow(ex, method, "GET");
            send(ex, 200, "image/png", photoPng(Integer.parseInt(photo.group(1))));
            return;
        }
        if (path.startsWith("api/")) {
            requireToken(ex);
        }
        throw new ApiError(404, "Not found.");
    }

    private static void allow(HttpExchange ex, String method, String... allowed) throws ApiError {
        for (String m : allowed) {
            if (m.equals(method)) {
                return;
            }
        }
        ex.getResponseHeaders().set("Allow", String.join(", ", allowed));
        throw new ApiError(405, "Method not allowed.");
    }

    private void requireToken(HttpExchange ex) throws ApiError {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7).trim())) {
            throw new ApiError(401, "Your session has expired.");
        }
    }

    private void login(HttpExchange ex) throws IOException, ApiError {
        String code = null;
        String body = new String(readBody(ex), StandardCharsets.UTF_8);
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (name.equals("access_code")) {
                    code = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "Invalid request body.");
        }
        if (code == null || code.trim().isEmpty()) {
            throw new ApiError(422, "Please enter your access code.");
        }
        if (!accessCodes.contains(code.trim())) {
            throw new ApiError(422, "This access code is not valid.");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        sendJson(ex, 200, out);
    }

    private void getPressKit(HttpExchange ex) throws IOException {
        String base = baseUrl();
        JsonArray cats = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject src = c.getAsJsonObject();
            JsonArray photos = new JsonArray();
            for (JsonElement p : src.getAsJsonArray("photos")) {
                String rel = p.getAsString();
                photos.add(base + (rel.startsWith("/") ? rel.substring(1) : rel));
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("title", src.get("title").getAsString());
            cat.add("photos", photos);
            cats.add(cat);
        }
        JsonObject data = new JsonObject();
        data.add("categories", cats);
        JsonObject out = new JsonObject();
        out.add("data", data);
        sendJson(ex, 200, out);
    }

    private void postPressKit(HttpExchange ex) throws IOException, ApiError {
        JsonObject body = readJsonObject(ex);
        String email = checkEmail(body);
        pressKitRequests.add(email);
        sendMessage(ex, 200, "The press kit has been sent.");
    }

    private void getSurvey(HttpExchange ex) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement q : questions) {
            JsonObject src = q.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", src.get("id").getAsInt());
            item.addProperty("text", src.get("text").getAsString());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("data", list);
        sendJson(ex, 200, out);
    }

    private void postSurvey(HttpExchange ex) throws IOException, ApiError {
        JsonObject body = readJsonObject(ex);
        JsonElement responses = body.get("survey_responses");
        if (responses == null || !responses.isJsonObject()) {
            throw new ApiError(422, "Please rate every question.");
        }
        JsonObject ratings = responses.getAsJsonObject();
        for (JsonElement q : questions) {
            String id = String.valueOf(q.getAsJsonObject().get("id").getAsInt());
            if (!isRating(ratings.get(id))) {
                throw new ApiError(422, "Please rate every question.");
            }
        }
        checkEmail(body);
        surveySubmissions.add(body.deepCopy());
        sendMessage(ex, 200, "Thank you for your feedback.");
    }

    private static boolean isRating(JsonElement e) {
        if (e == null || !e.isJsonPrimitive() || !((JsonPrimitive) e).isNumber()) {
            return false;
        }
        double v = e.getAsDouble();
        return v == Math.rint(v) && v >= 1 && v <= 5;
    }

    /** Returns the trimmed "email" of the body, or fails with the app's 422 messages. */
    private static String checkEmail(JsonObject body) throws ApiError {
        JsonElement e = body.get("email");
        String email = e != null && e.isJsonPrimitive() && ((JsonPrimitive) e).isString() ? e.getAsString().trim() : "";
        if (email.isEmpty()) {
            throw new ApiError(422, "Please enter your e-mail address.");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(422, "Please enter a valid e-mail address.");
        }
        return email;
    }

    private JsonObject readJsonObject(HttpExchange ex) throws IOException, ApiError {
        String text = new String(readBody(ex), StandardCharsets.UTF_8);
        try {
            JsonElement e = gson.fromJson(text, JsonElement.class);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new ApiError(400, "Invalid request body.");
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** A 64x64 PNG of one solid colour picked from n. */
    private static byte[] photoPng(int n) throws IOException {
        float hue = (float) ((n * 0.6180339887) % 1.0);
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void sendMessage(HttpExchange ex, int status, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        sendJson(ex, status, out);
    }

    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
