// Small stand-in for the app's privacy-policy service, written from the project's callers.
package policyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/** Serves /m/api/getPolicyInfo?channelId=&type= on 127.0.0.1 from policies.properties. */
public final class PolicyServer {

    public static HttpServer start(int port, Path dataFile) throws IOException {
        Properties data = new Properties();
        try (Reader r = Files.newBufferedReader(dataFile)) {
            data.load(r);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/api/getPolicyInfo", exchange -> {
            byte[] body = answer(data, exchange.getRequestURI().getRawQuery())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Path.of(args.length > 1 ? args[1] : "stubs/policyserver/policies.properties"));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
    }

    private static String answer(Properties data, String query) {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String channel = q.get("channelId");
        String type = q.get("type");
        String url = "0".equals(type) || "1".equals(type)
                ? data.getProperty(channel + "." + type) : null;
        if (url == null) {
            return "{\"code\":404,\"msg\":\"未找到该渠道的政策信息\",\"obj\":null}";
        }
        return "{\"code\":200,\"msg\":\"success\",\"obj\":{\"channelId\":\"" + channel
                + "\",\"channelType\":\"" + type + "\",\"pageUrl\":\"" + url + "\"}}";
    }
}
