// Stand-in for the app's backend at ApiConfig's base URL, which can't be had here. It serves the
// four GET endpoints of app.network.MParentService with JSON in ApiResponse's shape, on
// 127.0.0.1, keeping its state in memory. Member records come from members.tsv beside this file.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
  /** The salt that WebBridge.verifyKeys puts between the two keys. */
  private static final String SALT = "YOUR_SALT_HERE";
  private static final String PATH = "/app/parents_2019/interface/";

  /** memberId to {memberType, menuTitle}. */
  private final Map<String, String[]> members = new HashMap<>();
  /** memberId to the cfgPush and cfgRenewAgree last set. */
  public final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
  /** memberId to the deviceId and pushId last registered. */
  public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
  public final AtomicInteger requests = new AtomicInteger();
  private final HttpServer server;

  private interface Handler {
    Map<String, Object> handle(Map<String, String> query);
  }

  public BackendServer(int port) throws IOException {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        BackendServer.class.getResourceAsStream("members.tsv"), StandardCharsets.UTF_8))) {
      in.lines().filter(line -> !line.isBlank() && !line.startsWith("#"))
          .map(line -> line.split("\t"))
          .forEach(fields -> members.put(fields[0], new String[] {fields[1], fields[2]}));
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PATH + "version/get.asp", exchange -> answer(exchange, this::version));
    server.createContext(PATH + "config/get.asp", exchange -> answer(exchange, this::config));
    server.createContext(PATH + "config/set.asp", exchange -> answer(exchange, this::setConfig));
    server.createContext(PATH + "device/reg.asp", exchange -> answer(exchange, this::registerDevice));
    server.start();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  private void answer(HttpExchange exchange, Handler handler) throws IOException {
    requests.incrementAndGet();
    Map<String, String> query = new HashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] parts = pair.split("=", 2);
        query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
            parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
      }
    }
    byte[] body = new Gson().toJson(handler.handle(query)).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, Object> reply(int code, String message, Object data) {
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("code", code);
    result.put("message", message);
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("result", result);
    reply.put("data", data);
    return reply;
  }

  private Map<String, Object> version(Map<String, String> query) {
    String validKey = query.get("valid_key");
    String signingKey = query.get("signing_key");
    if (validKey == null || signingKey == null) {
      return reply(400, "valid_key and signing_key are required.", null);
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256")
          .digest((validKey + SALT + signingKey).getBytes(StandardCharsets.UTF_8));
      return reply(200, null, Map.of("validKey", HexFormat.of().formatHex(digest)));
    } catch (NoSuchAlgorithmException e) {
      return reply(500, e.getMessage(), null);
    }
  }

  private Map<String, Object> config(Map<String, String> query) {
    String memberId = query.getOrDefault("memberId", "");
    String[] member = members.getOrDefault(memberId, new String[] {"1", "Home"});
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("menuTitle", member[1]);
    data.put("loginType", memberId.isEmpty() ? 0 : 1);
    data.put("memberType", Integer.parseInt(member[0]));
    data.put("renewAgree", Integer.parseInt(
        settings.getOrDefault(memberId, Map.of()).getOrDefault("cfgRenewAgree", "0")));
    return reply(200, null, data);
  }

  private Map<String, Object> setConfig(Map<String, String> query) {
    Map<String, String> setting = settings.computeIfAbsent(
        query.getOrDefault("memberId", ""), memberId -> new ConcurrentHashMap<>());
    for (String key : new String[] {"cfgPush", "cfgRenewAgree"}) {
      if (query.containsKey(key)) {
        setting.put(key, query.get(key));
      }
    }
    return config(query);
  }

  private Map<String, Object> registerDevice(Map<String, String> query) {
    String memberId = query.getOrDefault("memberId", "");
    if (memberId.isEmpty()) {
      return reply(400, "memberId is required.", null);
    }
    devices.put(memberId, Map.of("deviceId", query.getOrDefault("deviceId", ""),
        "pushId", query.getOrDefault("pushId", "")));
    return reply(200, null, null);
  }

  public static void main(String[] args) throws IOException {
    BackendServer server = new BackendServer(Integer.parseInt(args[0]));
    System.out.println("Backend stand-in at " + server.baseUrl());
  }
}
