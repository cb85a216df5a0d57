// Stand-in for the college's web service (sync.php), for tests and local runs.
// This is NOT the real service: it answers from a small JSON content store, over http and, through
// a CONNECT tunnel, over https with a certificate made for the run.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncServer {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;
    private final HttpServer server;
    private HttpsServer https;
    private ServerSocket tunnel;
    private final JSONObject store;
    private final Path submissions;

    private SyncServer(HttpServer server, JSONObject store, Path submissions) {
        this.server = server;
        this.store = store;
        this.submissions = submissions;
    }

    public static SyncServer start(Path store) throws IOException {
        JSONObject content;
        try {
            content = new JSONObject(Files.readString(store, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad content store " + store + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SyncServer s = new SyncServer(http, content, store.toAbsolutePath().resolveSibling("submissions.jsonl"));
        http.createContext("/", s::handle);
        http.start();
        s.https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.https.createContext("/", s::handle);
        s.https.start();
        s.tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(s::tunnel);
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    /** Points the JVM's http and https proxy settings at this stand-in, and trusts its certificate. */
    public void serveAsProxy() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** A key pair made by the JDK's keytool for the service's hosts, used by both ends. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        Path file = Files.createTempDirectory("stand-in").resolve("tls.p12");
        file.toFile().deleteOnExit();
        try {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=stand-in",
                    "-ext", "SAN=dns:campus.example,dns:app.example,dns:college.example").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                keys.load(in, PASSWORD);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return tls = context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("no TLS for the stand-in: " + e, e);
        }
    }

    /** Answers each CONNECT with a tunnel to the https server, whatever host it names. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) throw new IOException("closed before CONNECT");
                    head.write(b);
                }
                // Unlike an HTTP proxy, which connects to the host and port named in the CONNECT
                // line, this reads the request head only up to the blank line and never parses it.
                // It then answers 200 and always tunnels to the local https server, whatever host
                // was asked, and it sends that 200 before the connection to that server is opened.
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                pipe(in, target.getOutputStream(), target);
                pipe(target.getInputStream(), client.getOutputStream(), client);
            } catch (IOException e) {
                // a refused or closed client; the next one is served
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket toSocket) {
        Thread t = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException e) {
                // the other end closed
            } finally {
                try {
                    toSocket.close();
                } catch (IOException ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        Path store = Path.of(args.length > 0 ? args[0] : "stubs/webservice/sample-store.json");
        SyncServer s = start(store);
        System.out.println(s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"/webservice/sync.php".equals(ex.getRequestURI().getPath())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body;
            try {
                body = answer(query(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = refuse().toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private JSONObject answer(Map<String, String> q) throws JSONException, IOException {
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "menu": {
                JSONArray menu = store.getJSONArray("menu");
                String text = q.get("text");
                if (text == null) return ok(menu);
                for (int i = 0; i < menu.length(); i++) {
                    JSONObject entry = menu.getJSONObject(i);
                    if (text.equalsIgnoreCase(entry.optString("title"))) return ok(new JSONArray().put(entry));
                }
                return refuse();
            }
            case "page_data": {
                String html = store.getJSONObject("pages").optString(q.getOrDefault("id", ""), null);
                if (html == null) return refuse();
                return ok(new JSONArray().put(new JSONObject().put("content", escape(html))));
            }
            case "contact_us":
            case "testimonial":
                return ok(escape(store.getString(action)));
            case "event_new":
                return ok(store.getJSONObject("event_new"));
            case "get_course":
                return ok(store.getJSONArray("courses"));
            case "youtube":
                return ok(store.getJSONArray("youtube"));
            case "apply_now": {
                boolean ok = present(q, "name") && present(q, "contact_number") && present(q, "email_id")
                        && ("1".equals(q.get("type")) || present(q, "course_name"));
                return ok ? submit(q) : refuse();
            }
            case "user_query":
                return present(q, "name") && present(q, "email_id") && present(q, "query") ? submit(q) : refuse();
            default:
                return refuse();
        }
    }

    private static boolean present(Map<String, String> q, String key) {
        String v = q.get(key);
        return v != null && !v.isBlank();
    }

    private synchronized JSONObject submit(Map<String, String> q) throws JSONException, IOException {
        JSONObject line = new JSONObject();
        for (Map.Entry<String, String> e : q.entrySet()) line.put(e.getKey(), e.getValue());
        Files.writeString(submissions, line + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok("");
    }

    static String escape(String html) {
        return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject ok(Object result) throws JSONException {
        // ParseUrl reads "result" through JSONParser and "data" through Volley.
        return new JSONObject().put("data", new JSONObject().put("status", "1").put("result", result).put("data", result));
    }

    private static JSONObject refuse() {
        try {
            return new JSONObject().put("data", new JSONObject().put("status", "0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
