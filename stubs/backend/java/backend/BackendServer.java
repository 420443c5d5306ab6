/*
 * Stand-in for the app's own backend, which can't be had here: a small local HTTP server.
 * POST /api takes {"serviceName": ..., "params": {...}} (plus the device fields, ignored) and
 * answers {"status": 0 or 1, "errorMessage": ..., "content": {...}}, doing the work on the data
 * of stubs/backend/data/data.json and, in memory, on what users create. GET /files/NAME serves
 * stubs/backend/data/files/NAME. "{base}" in the data and the pages stands for this server's own
 * address.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

public class BackendServer {

    private final File dataDir;
    private final HttpServer server;
    private final Services services;
    private final String base;

    public BackendServer(File dataDir, int port) throws Exception {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), "UTF-8");
        services = new Services(JSON.parseObject(text.replace("{base}", base)));
        server.createContext("/api", this::api);
        server.createContext("/files/", this::file);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public Services services() {
        return services;
    }

    private void api(HttpExchange exchange) throws java.io.IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = JSON.parseObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            Map<String, Object> params = request.getJSONObject("params");
            answer.put("content", services.call(request.getString("serviceName"), params == null ? new JSONObject() : params));
            answer.put("status", 0);
            answer.put("errorMessage", "");
        } catch (Services.Refused e) {
            answer.put("status", 1);
            answer.put("errorMessage", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes("UTF-8"));
    }

    private void file(HttpExchange exchange) throws java.io.IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".html")) {
            body = new String(body, "UTF-8").replace("{base}", base).getBytes("UTF-8");
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Runs the server on the port given, or 18080. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(new File("stubs/backend/data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        backend.start();
        System.out.println("backend stand-in on port " + backend.server.getAddress().getPort());
    }
}
