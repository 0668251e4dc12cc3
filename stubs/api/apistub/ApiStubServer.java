/*
 * A small stand-in for the event API server, which can't be had. It serves the calls this app
 * makes, with its data in api-data.json beside it.
 */
package apistub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class ApiStubServer {

    private static final Gson GSON = new Gson();
    private static final String PRIVACY_HTML = "<!DOCTYPE html><meta charset=\"utf-8\"><title>Privacy policy</title>"
            + "<h1>Privacy policy</h1><p>Your data is used only to run this event.</p>";

    private final JsonObject data;
    private final HttpServer server;
    private final Set<String> authorizations = ConcurrentHashMap.newKeySet(); // "Bearer <token>"
    private final List<String> pressKitRequests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> surveySubmissions = new CopyOnWriteArrayList<>();

    private ApiStubServer(int port) throws IOException {
        String file = System.getProperty("apistub.data", "stubs/api/api-data.json");
        data = GSON.fromJson(Files.readString(Path.of(file)), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on localhost; port 0 picks a free port. */
    public static ApiStubServer start(int port) throws IOException {
        return new ApiStubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** E-mails of accepted press-kit requests, in order. */
    public List<String> pressKitRequests() {
        return new ArrayList<>(pressKitRequests);
    }

    /** The accepted survey bodies, in order. */
    public List<JsonObject> surveySubmissions() {
        return new ArrayList<>(surveySubmissions);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    /** Answers with the status and {"message": ...}. */
    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        if (route.matches("GET /photos/\\d{1,9}\\.png")) {
            send(ex, 200, "image/png", photoPng(Integer.parseInt(path.replaceAll("\\D", ""))));
        } else if (route.equals("GET /privacy-policy")) {
            send(ex, 200, "text/html; charset=utf-8", PRIVACY_HTML.getBytes(UTF_8));
        } else {
            try {
                sendJson(ex, 200, api(ex, route));
            } catch (ApiError e) {
                sendJson(ex, e.status, Map.of("message", e.getMessage()));
            }
        }
    }

    private Object api(HttpExchange ex, String route) throws IOException, ApiError {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (route.equals("POST /api/login")) {
            return login(body);
        }
        if (!route.contains(" /api/")) {
            throw new ApiError(404, "Not found.");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !authorizations.contains(auth)) {
            throw new ApiError(401, "Your session has expired.");
        }
        switch (route) {
            case "GET /api/press-kit":
                return pressKit();
            case "POST /api/press-kit":
                pressKitRequests.add(checkEmail(GSON.fromJson(body, JsonObject.class)));
                return Map.of("message", "The press kit has been sent.");
            case "GET /api/survey":
                return Map.of("data", data.get("questions"));
            case "POST /api/survey":
                JsonObject survey = GSON.fromJson(body, JsonObject.class);
                JsonObject ratings = survey.getAsJsonObject("survey_responses");
                for (JsonElement q : data.getAsJsonArray("questions")) {
                    JsonElement rating = ratings == null ? null : ratings.get(q.getAsJsonObject().get("id").getAsString());
                    if (!String.valueOf(rating).matches("[1-5]")) {
                        throw new ApiError(422, "Please rate every question.");
                    }
                }
                checkEmail(survey);
                surveySubmissions.add(survey);
                return Map.of("message", "Thank you for your feedback.");
            default:
                throw new ApiError(404, "Not found.");
        }
    }

    private Object login(String form) throws ApiError {
        String code = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("access_code=")) {
                code = URLDecoder.decode(pair.substring(12), UTF_8).trim();
            }
        }
        if (code.isEmpty()) {
            throw new ApiError(422, "Please enter your access code.");
        }
        if (!data.getAsJsonArray("accessCodes").contains(new JsonPrimitive(code))) {
            throw new ApiError(422, "This access code is not valid.");
        }
        String token = UUID.randomUUID().toString();
        authorizations.add("Bearer " + token);
        return Map.of("token", token);
    }

    /** The press kit, with photo paths made absolute URLs. */
    private Object pressKit() {
        JsonArray categories = data.getAsJsonObject("pressKit").getAsJsonArray("categories").deepCopy();
        for (JsonElement category : categories) {
            JsonArray photos = new JsonArray();
            for (JsonElement photo : category.getAsJsonObject().getAsJsonArray("photos")) {
                photos.add(baseUrl() + photo.getAsString().replaceFirst("^/", ""));
            }
            category.getAsJsonObject().add("photos", photos);
        }
        return Map.of("data", Map.of("categories", categories));
    }

    /** The trimmed, checked "email" of the body. */
    private static String checkEmail(JsonObject body) throws ApiError {
        JsonElement e = body.get("email");
        String email = e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
        if (email.isEmpty()) {
            throw new ApiError(422, "Please enter your e-mail address.");
        }
        if (!email.matches("[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)+")) {
            throw new ApiError(422, "Please enter a valid e-mail address.");
        }
        return email;
    }

    /** A 64x64 PNG of one solid colour picked from n. */
    private static byte[] photoPng(int n) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((float) (n * 0.6180339887 % 1), 0.55f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
