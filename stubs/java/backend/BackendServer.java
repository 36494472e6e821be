// Replacement for the app's backend (not available): an in-memory HTTP server for runs and tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP plumbing and routing on 127.0.0.1: form-POST JSON API (see Store), GET web pages and /img/* placeholder PNGs.
 * Test hooks stand in for outside parties: lastSms (the SMS gateway) and markPaid (a payment provider's confirmation).
 */
public class BackendServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final byte[] PNG = png(320, 200, 0x3CB371);
  private final int port;
  private final Store store = new Store();
  private HttpServer http;
  private ExecutorService pool;

  /** port 0 picks a free port. */
  public BackendServer(int port) { this.port = port; }

  public synchronized void start() {
    if (http != null) return;
    try {
      http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    pool = Executors.newFixedThreadPool(8);
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
    store.base = "http://127.0.0.1:" + getPort();
  }

  public synchronized int getPort() { return http == null ? port : http.getAddress().getPort(); }

  public synchronized void stop() {
    if (http == null) return;
    http.stop(0);
    pool.shutdownNow();
    http = null;
  }

  /** Last SMS-gateway message to a phone (login code or e-ticket text), or null. */
  public String lastSms(String tel) { return store.lastSms(tel); }

  /** Confirms a pending Alipay/WeChat/bank payment by pay_order_id, ticket order id or recharge order id. */
  public void markPaid(String orderId) { store.markPaid(orderId); }

  public static void main(String[] args) {
    final BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    s.start();
    Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.getPort());
  }

  private void handle(HttpExchange ex) {
    try {
      String path = ex.getRequestURI().getPath();
      Map<String, String> p = new HashMap<>();
      parse(ex.getRequestURI().getRawQuery(), p);
      if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", PNG);
        return;
      }
      if (path.startsWith("/appweb/") || path.startsWith("/html5web/") || path.startsWith("/nonghang/")) {
        String html;
        int status = 200;
        try {
          html = store.page(path, p);
        } catch (Store.Refusal r) {
          html = "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body><p>" + Store.h(r.getMessage()) + "</p></body></html>";
          status = 404;
        }
        if (html == null) { html = "<html><body>404</body></html>"; status = 404; }
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return;
      }
      boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
      if (post) parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
      Map<String, Object> r;
      int status = 200;
      try {
        r = store.api(path, p, post);
      } catch (Store.Refusal e) {
        r = Store.map("code", e.code, "message", e.getMessage());
      }
      if (r == null) { r = Store.map("code", "404", "message", "接口不存在"); status = 404; }
      send(ex, status, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    } catch (Throwable t) {
      t.printStackTrace();
      try {
        send(ex, 200, "application/json; charset=utf-8",
          GSON.toJson(Store.map("code", "500", "message", "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
      } catch (Throwable ignored) {
        // the client is gone
      }
    } finally {
      ex.close();
    }
  }

  private static void parse(String s, Map<String, String> into) throws IOException {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
      into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
  }

  /** A solid-colour RGB PNG, encoded by hand (zlib + CRC from java.util.zip). */
  static byte[] png(int w, int h, int rgb) {
    try {
      ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
      DeflaterOutputStream d = new DeflaterOutputStream(z);
      for (int y = 0; y < h; y++) {
        d.write(0);
        for (int x = 0; x < w; x++) d.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
      }
      d.close();
      DataOutputStream o = new DataOutputStream(out);
      o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
      chunk(o, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
      chunk(o, "IDAT", z.toByteArray());
      chunk(o, "IEND", new byte[0]);
      return out.toByteArray();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
    byte[] t = type.getBytes(StandardCharsets.US_ASCII);
    CRC32 crc = new CRC32();
    crc.update(t);
    crc.update(data);
    o.writeInt(data.length);
    o.write(t);
    o.write(data);
    o.writeInt((int) crc.getValue());
  }
}
