/* Stand-in for the quiz game's server (api.php), which is not on these machines: a JDK HTTP server on
   loopback. It keeps each user's points in memory and reads the wheel's blocks from spinner_blocks.txt. */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    private static GameServer running;

    private final HttpServer server;
    private final Map<String, Integer> points = new ConcurrentHashMap<>();

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    /** The stand-in at the address that the system property quiz.server.url gives the app, started once. */
    public static synchronized GameServer forApp() throws IOException {
        if (running == null)
            running = new GameServer(URI.create(System.getProperty("quiz.server.url")).getPort());
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        if (running == this)
            running = null;
    }

    public int total(String userId) {
        return points.getOrDefault(userId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
            if (field.startsWith("data="))
                request = JsonParser.parseString(new String(Base64.getDecoder().decode(
                        URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject();
        String method = request.has("method_name") ? request.get("method_name").getAsString() : "";
        JsonArray answer = new JsonArray();
        if (method.equals("get_spinner_blocks")) {
            for (String line : Files.readAllLines(Paths.get("stubs/server/gameserver/spinner_blocks.txt"))) {
                String[] block = line.trim().split("\\s+");
                if (block.length < 2 || line.startsWith("#"))
                    continue;
                JsonObject item = new JsonObject();
                item.addProperty("block_points", block[0]);
                item.addProperty("block_bg", block[1]);
                answer.add(item);
            }
        } else if (method.equals("question_solved")) {
            int total = points.merge(request.get("user_id").getAsString(), request.get("point").getAsInt(), Integer::sum);
            answer.add(message("1", "Puan kaydedildi, toplam puan: " + total));
        } else {
            answer.add(message("0", "Bilinmeyen method_name: " + method));
        }
        JsonObject body = new JsonObject();
        body.add("QUIZ_APP", answer);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonObject message(String success, String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("success", success);
        object.addProperty("msg", msg);
        return object;
    }
}
