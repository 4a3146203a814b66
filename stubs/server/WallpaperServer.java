// Stand-in for the wallpaper server. It answers api.php?latest=N, api.php?cat_id=<id>&page=1 and
// the image files from the folders under stubs/wallpapers (a category is a folder, its id is the
// folder's name). The app reaches it through the JVM's http.proxyHost/http.proxyPort settings,
// so the URLs in the code stay as they are.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class WallpaperServer {
    public static final String PREFIX = "/hd_xbomdia/categories/";
    public final File root;
    public final HttpServer http;

    public WallpaperServer(File root, int port) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Sends this JVM's plain HTTP through this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/api.php") && query.containsKey("latest")) {
                send(exchange, 200, "application/json", list("HDwallpaper", sorted(root), Integer.parseInt(query.get("latest"))));
            } else if (path.endsWith("/api.php") && query.containsKey("cat_id")) {
                File[] folder = {new File(root, new File(query.get("cat_id")).getName())};
                send(exchange, 200, "application/json", list("HD_WALLPAPER", folder, Integer.MAX_VALUE));
            } else if (path.startsWith(PREFIX) && image(path).isFile()) {
                String name = path.toLowerCase();
                send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/jpeg", Files.readAllBytes(image(path).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public File image(String path) {
        String[] parts = path.substring(PREFIX.length()).split("/");
        return parts.length == 2 ? new File(new File(root, parts[0]), parts[1]) : new File(root, "-");
    }

    /**
     * {"key": "<array as a string>"}, each item with its file name as image and its folder as
     * category_name.
     */
    public byte[] list(String key, File[] folders, int limit) throws JSONException {
        JSONArray items = new JSONArray();
        for (File folder : folders) {
            for (File file : sorted(folder)) {
                if (items.length() < limit && file.isFile()) {
                    items.put(new JSONObject().put("image", file.getName()).put("category_name", folder.getName()));
                }
            }
        }
        return new JSONObject().put(key, items.toString()).toString().getBytes(StandardCharsets.UTF_8);
    }

    public static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer server = new WallpaperServer(new File(args.length > 1 ? args[1] : "stubs/wallpapers"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("wallpaper server on port " + server.port());
    }
}
