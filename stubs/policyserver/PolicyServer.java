// A small stand-in for the app's privacy-policy service, written from the project's callers
// (PrivacyActivity, entity/PolicyInfoModel and PolicyInfoObjModel); only what the app calls.
package policyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Serves GET /m/api/getPolicyInfo?channelId=N&type=0|1 on 127.0.0.1 from a properties file
 * (see policies.properties). Found: {"code":200,"msg":"success","obj":{...}}; unknown channel or
 * type, or missing/bad params: {"code":404,"msg":"未找到该渠道的政策信息","obj":null}, both with
 * HTTP 200. obj.id is channelId * 10 + type.
 */
public final class PolicyServer {

    public static final String PATH = "/m/api/getPolicyInfo";
    private static final String NOT_FOUND =
            "{\"code\":404,\"msg\":\"" + esc("未找到该渠道的政策信息") + "\",\"obj\":null}";

    private PolicyServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); the data file is read once. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        Properties data = new Properties();
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(r);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            try (exchange) {
                if (!PATH.equals(exchange.getRequestURI().getPath())) {
                    exchange.sendResponseHeaders(404, -1);
                } else if (!"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                } else {
                    send(exchange, answer(data, query(exchange.getRequestURI().getRawQuery())));
                }
            }
        });
        server.start();
        return server;
    }

    /** Args: [port (default 8089)] [data file (default stubs/policyserver/policies.properties)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/policyserver/policies.properties");
        HttpServer server = start(port, file);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
    }

    private static String answer(Properties data, Map<String, String> q) {
        int channel;
        int type;
        try {
            channel = Integer.parseInt(q.getOrDefault("channelId", "").trim());
            type = Integer.parseInt(q.getOrDefault("type", "").trim());
        } catch (NumberFormatException e) {
            return NOT_FOUND;
        }
        String url = (type == 0 || type == 1) ? data.getProperty(channel + "." + type) : null;
        if (url == null) {
            return NOT_FOUND;
        }
        return "{\"code\":200,\"msg\":\"success\",\"obj\":{"
                + "\"id\":" + (channel * 10 + type)
                + ",\"privUid\":\"\",\"privContent\":\"\""
                + ",\"channelId\":\"" + channel + "\""
                + ",\"channelName\":\"" + esc(data.getProperty(channel + ".name", "")) + "\""
                + ",\"channelType\":\"" + type + "\""
                + ",\"pageUrl\":\"" + esc(url.trim()) + "\""
                + ",\"createDate\":\"\"}}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // a malformed %-escape: skip the pair
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Escapes s for use inside a JSON string. */
    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.toString();
    }
}
