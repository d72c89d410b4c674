package com.zk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the ZK backend (the channel's sign-in and billing service), a small HTTP server on
 * this machine. It answers {code, msg, data}, code 0 when the request is good:
 * sdk/active needs app_id; sdk/login/v2 needs a good sign and auth_info's token and open_id, and
 * gives user_id (auth type and open_id) and a fresh access token; sdk/pay needs a good sign over
 * all but the order and an access token it issued, and gives a fresh order_no; sdk/role needs a
 * good sign. Every request it accepts is kept, by path, for tests to read.
 */
public class ZkBackendStandIn implements HttpHandler {
    private final HttpServer server;
    private final String appKey;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();

    public ZkBackendStandIn(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<JSONObject> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.put("data", answer(path, body)).put("code", 0).put("msg", "ok");
            received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        } catch (Exception e) {
            try {
                answer.put("code", 1).put("msg", e.getMessage());
            } catch (Exception ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(String path, JSONObject body) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "sdk/active":
                require(body.optString("app_id"), "app_id");
                return data;
            case "sdk/login/v2":
                checkSign(body, "sign");
                JSONObject auth = body.getJSONObject("auth_info");
                require(auth.optString("token"), "token");
                String openId = require(auth.optString("open_id"), "open_id");
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return data.put("user_id", body.optString("auth_type") + "_" + openId)
                        .put("access_token", token).put("union_user_account", openId);
            case "sdk/pay":
                checkSign(body, "order");
                if (!tokens.contains(body.optString("access_token"))) {
                    throw new IllegalArgumentException("access_token not issued");
                }
                return data.put("order_no", "ZK" + System.currentTimeMillis() + orders.incrementAndGet());
            case "sdk/role":
                checkSign(body, "sign");
                return data;
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private static String require(String value, String name) {
        if (value.isEmpty()) {
            throw new IllegalArgumentException(name + " missing");
        }
        return value;
    }

    /** The sign over every field but sign and the one named unsigned, sorted, plus the app key. */
    private void checkSign(JSONObject body, String unsigned) throws Exception {
        Map<String, String> pairs = new TreeMap<>();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign") && !key.equals(unsigned)) {
                pairs.put(key, String.valueOf(body.get(key)));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(pair.getKey()).append('=').append(pair.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(body.optString("sign"))) {
            throw new IllegalArgumentException("bad sign");
        }
    }
}
