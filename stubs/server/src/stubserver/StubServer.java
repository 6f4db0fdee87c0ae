/*
* Stand-in replacement for the app's backend. The real backend is not part of this code and cannot be had;
* this small server answers every request the app makes (every endpoint, status code and state change),
* keeping real in-memory state that starts from seed.json. The port and the seed file are settings
* (system properties stub.port and stub.seed for main(); arguments of start()).
*/
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StubServer {
  private final HttpServer http;
  private final ExecutorService pool;
  private final Store store;
  private final Api api;

  private StubServer(int port, Store store) throws IOException {
    this.store = store;
    this.api = new Api(store);
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
    pool = Executors.newFixedThreadPool(8, r -> {
      Thread t = new Thread(r, "stub-http");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Starts a server with fresh state loaded from the seed file. Port 0 picks any free port. */
  public static StubServer start(int port, String seedPath) throws IOException {
    System.setProperty("java.awt.headless", "true");
    return new StubServer(port, Store.load(seedPath));
  }

  public int port() { return http.getAddress().getPort(); }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) {
    int port = Integer.parseInt(System.getProperty("stub.port", "8099"));
    String seed = System.getProperty("stub.seed", "stubs/server/seed.json");
    try {
      StubServer s = start(port, seed);
      System.out.println("Stub server listening on http://127.0.0.1:" + s.port() + " (seed " + seed + ")");
      while (true) TimeUnit.HOURS.sleep(1);
    } catch (IOException e) {
      System.err.println("Cannot start the stub server: " + e);
      System.exit(1);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/uploads/")) {
        Store.FileRec f;
        synchronized (store) { f = store.files.get(path.substring(9)); }
        if (f == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, f.contentType, f.bytes);
        return;
      }
      if (!path.startsWith("/api/")) {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        return;
      }
      String host = ex.getRequestHeaders().getFirst("Host");
      if (host == null || host.trim().isEmpty()) host = "127.0.0.1:" + port();
      Map<String, String> params = new HashMap<>();
      List<Api.Part> files = new ArrayList<>();
      parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
      byte[] body = readAll(ex.getRequestBody());
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) parseMultipart(body, ct, params, files);
      else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
      String json;
      try {
        synchronized (store) { json = Api.toJson(api.call(path, new Api.Req(params, files, host.trim()))); }
      } catch (RuntimeException e) {
        e.printStackTrace();
        json = Api.toJson(Api.fail(500, store.text("server_error", "server error")));
      }
      send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
    ex.sendResponseHeaders(code, head ? -1 : body.length);
    if (!head) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[16384];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  /** Adds form-urlencoded pairs; later calls overwrite earlier ones, so the body (parsed last) wins. */
  private static void parseUrlEncoded(String s, Map<String, String> into) {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) continue;
      int i = pair.indexOf('=');
      String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
      into.put(k, v);
    }
  }

  private static String dec(String s) {
    try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException | IllegalArgumentException e) { return s; }
  }

  private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Api.Part> files) {
    String boundary = null;
    for (String p : contentType.split(";")) {
      p = p.trim();
      if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = unquote(p.substring(9));
    }
    if (boundary == null || boundary.isEmpty()) return;
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int end = next;
      if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
      int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (hdrEnd >= 0 && hdrEnd <= end) {
        String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
        byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end));
        String name = "", filename = null, type = "";
        for (String line : headers.split("\r\n")) {
          String low = line.toLowerCase(Locale.ROOT);
          if (low.startsWith("content-disposition:")) {
            for (String attr : line.substring(20).split(";")) {
              attr = attr.trim();
              if (attr.startsWith("name=")) name = unquote(attr.substring(5));
              else if (attr.startsWith("filename=")) filename = unquote(attr.substring(9));
            }
          } else if (low.startsWith("content-type:")) type = line.substring(13).trim();
        }
        if (filename != null || name.startsWith("file_names"))
          files.add(new Api.Part(name, filename == null ? "" : filename, type, data));
        else params.put(name, new String(data, StandardCharsets.UTF_8));
      }
      pos = next;
    }
  }

  private static String unquote(String s) {
    s = s.trim();
    return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }
}
