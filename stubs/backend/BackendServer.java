/*
 * A small working replacement for the app's backend server, which can't be had. It serves, on a
 * loopback port, every form-encoded POST under /process/ that the app makes, with JSON shaped as
 * the app's jasonHelper classes read it, and keeps real state while it runs: the sessions it
 * hands out, customers created by google_id and remove-ads records. Pages, swatch colours and app
 * settings come from backend-data.json beside it; each swatch image is a solid PNG of its colour
 * served from /images/<kind>/<index>.png. Run: java -cp <classpath> backend.BackendServer [port]
 */
package backend;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String[] SWATCHES = {"lips", "brush", "foundation", "eyes"};

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, JsonObject> customers = new HashMap<>();
    private final List<JsonObject> removeAds = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/backend-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement on http://127.0.0.1:" + backend.port() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                sendImage(exchange, path.substring("/images/".length()));
            } else if (path.startsWith("/process/") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = readForm(exchange);
                send(exchange, 200, answer(path.substring("/process/".length()), form, exchange));
            } else {
                send(exchange, 404, status("false", "Unknown endpoint"));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> form, HttpExchange exchange) {
        if (endpoint.equals("session/setSession")) {
            String key = UUID.randomUUID().toString();
            sessions.add(key);
            JsonObject session = new JsonObject();
            session.addProperty("session_key", key);
            return withData(status("true", "Session created"), session);
        }
        if (!sessions.contains(form.get("acc-key"))) {
            return status("false", "Invalid acc-key, session expired");
        }
        String remoteIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        switch (endpoint) {
            case "app/selectLine":
                return withData(status("true", "App details"), data.getAsJsonObject("app"));
            case "pages/selectLine":
                return page(form.get("pages_id"));
            case "customer/loginGoogle":
                return loginGoogle(form, remoteIp);
            case "removeAds/add":
                return addRemoveAds(form, remoteIp);
            case "removeAds/check":
                return checkRemoveAds(form);
            default:
                for (String kind : SWATCHES) {
                    if (endpoint.equals(kind + "/selectList")) {
                        return swatches(kind, exchange.getRequestHeaders().getFirst("Host"));
                    }
                }
                return status("false", "Unknown endpoint");
        }
    }

    private JsonObject page(String id) {
        JsonObject page = id == null ? null : data.getAsJsonObject("pages").getAsJsonObject(id);
        if (page == null) {
            return status("false", "Page not found");
        }
        JsonObject out = page.deepCopy();
        out.addProperty("pages_id", id);
        out.addProperty("status", "1");
        return withData(status("true", "Page details"), out);
    }

    private JsonObject loginGoogle(Map<String, String> form, String remoteIp) {
        String googleId = form.get("google_id");
        if (googleId == null || googleId.isEmpty()) {
            return status("false", "google_id is required");
        }
        JsonObject customer = customers.get(googleId);
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("customer_id", String.valueOf(customers.size() + 1));
            customer.addProperty("app_id", form.get("app_id"));
            customer.addProperty("cus_name", form.get("cus_name"));
            customer.addProperty("cus_email", form.get("cus_email"));
            customer.addProperty("google_id", googleId);
            customer.addProperty("pathimg", "");
            customer.addProperty("txt_pass", "");
            customer.addProperty("status", "1");
            customer.add("modify_time", null);
            customer.addProperty("create_date", now());
            customer.addProperty("remote_ip", remoteIp);
            customers.put(googleId, customer);
        }
        return withData(status("true", "Login successfully"), customer);
    }

    private JsonObject addRemoveAds(Map<String, String> form, String remoteIp) {
        String device = form.get("device_unique_no");
        if (device == null || device.isEmpty()) {
            return status("false", "device_unique_no is required");
        }
        JsonObject record = new JsonObject();
        record.addProperty("mahadev_ads_remove_device_id", String.valueOf(removeAds.size() + 1));
        record.addProperty("product_code", form.get("product_code"));
        record.addProperty("buy_remove_ads_time", form.get("buy_remove_ads_time"));
        record.addProperty("remove_ads_exipre_time", form.get("remove_ads_expiry_time"));
        record.addProperty("device_unique_no", device);
        record.addProperty("device_type", form.get("device_type"));
        record.addProperty("remove_buy_ads_status", form.get("remove_buy_ads_status"));
        record.addProperty("transaction_id", form.get("transaction_id"));
        record.addProperty("create_date", now());
        record.add("modify_time", null);
        record.addProperty("remote_ip", remoteIp);
        record.addProperty("status", "1");
        removeAds.add(record);
        return status("true", "Remove ads record saved");
    }

    /** Ads count as removed only while a stored "Complete" purchase of this device is unexpired. */
    private JsonObject checkRemoveAds(Map<String, String> form) {
        JsonArray records = new JsonArray();
        int removed = 0;
        for (JsonObject record : removeAds) {
            if (text(record, "device_unique_no").equals(form.get("device_unique_no"))) {
                records.add(record);
                if (text(record, "remove_buy_ads_status").equalsIgnoreCase("Complete") && text(record, "remove_ads_exipre_time").compareTo(now()) > 0) {
                    removed = 1;
                }
            }
        }
        JsonObject out = withData(status("true", "Remove ads details"), records);
        out.addProperty("is_remove_ads", removed);
        return out;
    }

    private JsonObject swatches(String kind, String host) {
        JsonArray list = new JsonArray();
        JsonArray colours = data.getAsJsonArray(kind);
        for (int i = 0; i < colours.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty(kind + "_id", String.valueOf(i + 1));
            item.addProperty("color_code", colours.get(i).getAsString());
            item.addProperty("image", i + ".png");
            item.addProperty("pathimg", "http://" + host + "/images/" + kind + "/");
            item.add("modify_time", null);
            item.addProperty("create_date", data.getAsJsonObject("app").get("create_date").getAsString());
            item.addProperty("remote_ip", "127.0.0.1");
            list.add(item);
        }
        return withData(status("true", kind + " list"), list);
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        String[] parts = name.split("/");
        JsonArray colours = parts.length == 2 && parts[1].endsWith(".png") ? data.getAsJsonArray(parts[0]) : null;
        int index = -1;
        try {
            index = colours == null ? -1 : Integer.parseInt(parts[1].substring(0, parts[1].length() - 4));
        } catch (NumberFormatException e) {
            // not a swatch index: answered 404 below
        }
        if (index < 0 || index >= colours.size()) {
            send(exchange, 404, status("false", "Image not found"));
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colours.get(index).getAsString()).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        write(exchange, 200, png.toByteArray());
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject status(String status, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("msg", msg);
        out.addProperty("status", status);
        return out;
    }

    private static JsonObject withData(JsonObject out, JsonElement value) {
        out.add("data", value);
        return out;
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
