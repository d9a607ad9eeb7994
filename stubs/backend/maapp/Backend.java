package maapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's PHP backend (the "maapp" folder of its server), which can't be had here.
 * It serves on 127.0.0.1 every path the app calls, computing each answer from the JSON content it
 * was given (see data.json) and from what the app sent before: users, their languages and push
 * tokens, likes and comments. The texts that the app Base64-decodes are Base64-encoded here, and
 * image fields name paths under /maapp/img/, which are served as small plain PNGs.
 */
public class Backend {

    private final JsonObject data;
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Registered users by id: name, email, img, lang, gcmid. */
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** Likes by "kind:id": the ids of the users who liked it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** Comments by "kind:id", oldest first, each with its replies. */
    public final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Pages that answer with a server error (500), as the backend does when it fails. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    public Backend(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
    }

    /** Starts serving on 127.0.0.1 at the given port (0 for a free one). */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maapp/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app takes as maapp.url. */
    public String url() {
        return "http://" + host() + "/maapp/";
    }

    private String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/maapp/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (name.startsWith("img/")) {
                body = png(name);
                type = "image/png";
            } else if (failing.contains(name)) {
                status = 500;
                body = gson.toJson(error("failed: " + name)).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = params(exchange);
                Object answer = answer(name, params);
                if (answer == null) {
                    status = 404;
                    answer = error("no such page: " + name);
                }
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's and the form body's fields together. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The answer to one php page, or null when there is no such page. */
    Object answer(String page, Map<String, String> p) {
        switch (page) {
            case "register.php":
                return register(p.get("name"), p.get("email"));
            case "lang.php":
                user(p.get("userid")).put("lang", p.get("lang"));
                return ok();
            case "updategcmid.php":
                user(p.get("userid")).put("gcmid", p.get("gcmid"));
                return ok();
            case "slider.php": {
                JsonObject out = new JsonObject();
                out.add("slider", images(list("slider"), "sliderimg"));
                return out;
            }
            case "newsfeed.php":
                return newsFeed(p.get("lang"), Integer.parseInt(p.getOrDefault("limit", "0")));
            case "tnews.php": {
                JsonArray out = new JsonArray();
                for (JsonObject item : byDate(list("tnews"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(item, "id"));
                    row.addProperty("headline", base64(str(item, "headline")));
                    row.addProperty("img", image(str(item, "img")));
                    row.addProperty("agotime", str(item, "date"));
                    out.add(row);
                }
                JsonObject answer = new JsonObject();
                answer.add("response", out);
                return answer;
            }
            default:
                for (Pages pages : more) {
                    Object answer = pages.answer(this, page, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /** The pages of one part of the app, answered from the content and the stand-in's state. */
    interface Pages {
        /** The answer to the page, or null when the page isn't one of these. */
        Object answer(Backend backend, String page, Map<String, String> p);
    }

    private final List<Pages> more = Arrays.asList(new HomePages(), new DetailPages(), new MoviePages(), new VideoPages());

    private JsonObject register(String name, String email) {
        if (name == null || name.isEmpty() || email == null || email.isEmpty()) {
            return error("name and email are needed");
        }
        String id = null;
        for (Map.Entry<String, Map<String, String>> entry : users.entrySet()) {
            if (email.equals(entry.getValue().get("email"))) {
                id = entry.getKey();
            }
        }
        if (id == null) {
            id = String.valueOf(users.size() + 1);
        }
        Map<String, String> user = user(id);
        user.put("name", name);
        user.put("email", email);
        user.put("img", host() + "/maapp/img/user" + id + ".png");
        JsonObject out = ok();
        out.addProperty("id", id);
        out.addProperty("name", name);
        out.addProperty("email", email);
        out.addProperty("img", user.get("img"));
        return out;
    }

    /** One page of five feed items in a language, newest first, with the total count. */
    private JsonObject newsFeed(String lang, int offset) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : byDate(list("feed"))) {
            if (str(item, "lang").equals(lang)) {
                items.add(item);
            }
        }
        JsonArray page = images(items.subList(Math.min(offset, items.size()), Math.min(offset + 5, items.size())), "img", "imgthumb");
        for (JsonElement element : page) {
            JsonObject item = element.getAsJsonObject();
            String flag = str(item, "flag");
            if (flag.equals("news") || flag.equals("interview")) {
                item.addProperty("headline", base64(str(item, "headline")));
                item.addProperty("description", base64(str(item, "description")));
            }
            item.addProperty("agotime", str(item, "date"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalcount", items.size());
        out.add("response", page);
        return out;
    }

    public Map<String, String> user(String id) {
        return users.computeIfAbsent(id == null ? "" : id, k -> new HashMap<>());
    }

    /** The content list under key, each item an object. */
    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    /** Newest first by the items' "date" (yyyy-MM-dd). */
    static List<JsonObject> byDate(List<JsonObject> items) {
        items.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return items;
    }

    /** Copies of the items with the named image fields turned into served paths. */
    JsonArray images(List<JsonObject> items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = copy(item);
            for (String key : keys) {
                if (copy.has(key)) {
                    copy.addProperty(key, image(str(copy, key)));
                }
            }
            out.add(copy);
        }
        return out;
    }

    /** An image name as the app wants it: host:port/maapp/img/NAME.png, without the scheme. */
    String image(String name) {
        return host() + "/maapp/img/" + name + ".png";
    }

    JsonObject copy(JsonObject item) {
        return gson.fromJson(item, JsonObject.class);
    }

    static String str(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        return out;
    }

    static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        out.addProperty("message", message);
        return out;
    }

    /** A 64x64 PNG of one colour taken from the image's name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
