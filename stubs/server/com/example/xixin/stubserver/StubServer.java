// Stand-in for the app's business server (not the real one): a small local HTTP server for tests and the start.
package com.example.xixin.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in business server, on 127.0.0.1 with a free port.
 *
 * <p>Use: {@code StubServer.get()} starts it once per class loader and sets the system property
 * {@code xixin.server.url} to {@code http://127.0.0.1:<port>/}, which AppConfig reads. {@link #reset()}
 * reloads {@link #state} from the seed file. {@code main} runs it on its own:
 * {@code java -cp <classes>:<gson.jar> com.example.xixin.stubserver.StubServer [port]}.
 *
 * <p>Wire: the app posts forms (UTF-8, x-www-form-urlencoded) to {@code /gateway}; the field
 * {@code method} picks an {@link Op}. What the op returns becomes {@code data} in
 * {@code {"code":"0","msg":"成功","data":...}} (return a {@link Reply} to set another msg). An op
 * that throws {@link Refused} answers {@code {"code":"1","msg":...,"data":null}} (or the code it names).
 * REST paths (uploads, pay orders) are served by plain handlers registered with {@link #rest}.
 * Every request runs while holding the lock of {@link #state}, so ops need no locking of their own.
 *
 * <p>Adding an area: write {@code XxxOps} in this package with
 * {@code static void register(StubServer s)} that calls {@code s.gateway("com.shuige....", form -> ...)}
 * (and/or {@code s.rest("/path/", handler)}), keep its data in its own class, loaded from its own
 * section of seed.json through {@link #onLoad}, and add one line {@code XxxOps.register(this);} to the
 * constructor below. Signatures, timestamps and the other common fields are never checked.
 */
public final class StubServer {

    /** Loads an area's own data from the seed; called at registration and on every reset. */
    public interface Loader {
        void load(com.google.gson.JsonObject seed);
    }

    /** One gateway operation. The form holds every posted field (query string included). */
    public interface Op {
        Object handle(Map<String, String> form) throws Refused;
    }

    /** An op's result with its own msg (otherwise msg is "成功"). */
    public static final class Reply {
        public final String msg;
        public final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public static final String OK = "0";
    public static final String OK_MSG = "成功";

    /** JSON as the app's beans read it: nulls written out, Chinese text left as is. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;

    /** The in-memory data; other areas and tests read and change it (hold its lock when not in a request). */
    public final State state = new State();

    private final Map<String, Op> ops = new LinkedHashMap<String, Op>();
    private final java.util.List<Loader> loaders = new java.util.ArrayList<Loader>();
    private final HttpServer http;
    private final ExecutorService pool;

    /** Starts the single instance the first time and points {@code xixin.server.url} at it. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        System.setProperty("xixin.server.url", instance.url());
        return instance;
    }

    private StubServer(int port) throws IOException {
        state.load();

        // Created before the areas register, since their REST paths are contexts of it.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);

        // One line per area.
        AccountOps.register(this);
        FaceOps.register(this);
        SealOps.register(this);
        EnterpriseOps.register(this);
        WeatherOps.register(this);
        RealNameOps.register(this);
        ContractOps.register(this);
        OnceOps.register(this);
        SignetOps.register(this);
        PackageOps.register(this);
        PayOps.register(this);
        PushOps.register(this);
        ContractSignOps.register(this);

        http.createContext("/gateway", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serveGateway(ex);
            }
        });
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                log(ex.getRequestMethod() + " " + path + " -> 404");
                writeJson(ex, 404, envelope("404", "没有这个接口: " + path, null));
            }
        });
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Base URL with a trailing slash, e.g. {@code http://127.0.0.1:40123/}. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Reloads the state from the seed file (users, devices; SMS codes, tokens and grants are dropped). */
    public void reset() {
        synchronized (state) {
            state.load();
            for (Loader loader : loaders) {
                loader.load(state.seed);
            }
        }
    }

    /** Keeps an area's data (in its own class) in step with the seed: loads it now and on each reset. */
    public void onLoad(Loader loader) {
        synchronized (state) {
            loaders.add(loader);
            loader.load(state.seed);
        }
    }

    /** Convenience for tests: the last SMS code sent to a phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** Registers the op for a gateway {@code method} (a later registration replaces an earlier one). */
    public void gateway(String method, Op op) {
        synchronized (ops) {
            ops.put(method, op);
        }
    }

    /**
     * Serves a REST path prefix (the longest registered prefix wins; {@code /gateway} itself stays the
     * form gateway). The handler runs under the state's lock and answers with {@link #writeJson}.
     */
    public void rest(final String pathPrefix, final HttpHandler h) {
        http.createContext(pathPrefix, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String line = ex.getRequestMethod() + " " + ex.getRequestURI();
                try {
                    synchronized (state) {
                        h.handle(ex);
                    }
                    log(line + " -> " + ex.getResponseCode());
                } catch (RuntimeException e) {
                    log(line + " -> 500 " + e);
                    e.printStackTrace(System.out);
                    writeJson(ex, 500, envelope("500", "服务器内部错误: " + e, null));
                }
            }
        });
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- gateway ----

    private void serveGateway(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/gateway") && !path.equals("/gateway/")) {
            log(ex.getRequestMethod() + " " + path + " -> 404");
            writeJson(ex, 404, envelope("404", "没有这个接口: " + path, null));
            return;
        }
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            log(ex.getRequestMethod() + " /gateway -> 405");
            writeJson(ex, 405, envelope("405", "网关只接受 POST 表单", null));
            return;
        }
        Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
        form.putAll(parseForm(readBody(ex)));
        String method = form.get("method");
        Op op;
        synchronized (ops) {
            op = method == null ? null : ops.get(method);
        }
        Map<String, Object> reply;
        if (op == null) {
            reply = envelope("404", method == null || method.isEmpty()
                    ? "缺少参数 method" : "没有这个接口: " + method, null);
        } else {
            try {
                Object result;
                synchronized (state) {
                    result = op.handle(form);
                }
                if (result instanceof Reply) {
                    reply = envelope(OK, ((Reply) result).msg, ((Reply) result).data);
                } else {
                    reply = envelope(OK, OK_MSG, result);
                }
            } catch (Refused r) {
                reply = envelope(r.code, r.getMessage(), null);
            } catch (RuntimeException e) {
                log("gateway " + method + " failed: " + e);
                e.printStackTrace(System.out);
                reply = envelope("500", "服务器内部错误: " + e, null);
            }
        }
        log("gateway " + method + " -> " + reply.get("code") + " " + reply.get("msg"));
        writeJson(ex, 200, reply);
    }

    // ---- helpers for areas ----

    /** {@code {"code":code,"msg":msg,"data":data}} in that order. */
    public static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** {@code {"list":list}}, how list replies wrap their rows. */
    public static Map<String, Object> listOf(Object list) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("list", list);
        return m;
    }

    /** Writes {@code body} as JSON (UTF-8) with the given HTTP status and closes the exchange. */
    public static void writeJson(HttpExchange ex, int status, Object body) throws IOException {
        write(ex, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes {@code bytes} with the given HTTP status and Content-Type and closes the exchange. */
    public static void write(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** A one-page PDF holding the line of text (UTF-8; offsets in bytes). */
    public static byte[] pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 12 Tf 40 800 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.getBytes(StandardCharsets.UTF_8).length + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        java.util.List<Integer> offsets = new java.util.ArrayList<Integer>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.UTF_8).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.UTF_8).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The whole request body as UTF-8 text. */
    public static String readBody(HttpExchange ex) throws IOException {
        return new String(readBytes(ex), StandardCharsets.UTF_8);
    }

    /** The whole request body as bytes (for multipart uploads). */
    public static byte[] readBytes(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    /** Decodes {@code a=1&b=%E4%B8%AD} (UTF-8); null or blank gives an empty map. */
    public static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field's value, refused with {@code msgIfMissing} when it is absent or blank. */
    public static String required(Map<String, String> form, String field, String msgIfMissing) throws Refused {
        String v = form.get(field);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused(msgIfMissing);
        }
        return v;
    }

    /** The first of the fields that has a value (for calls whose senders disagree on a name), else null. */
    public static String firstOf(Map<String, String> form, String... fields) {
        for (String f : fields) {
            String v = form.get(f);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /** Runs the stand-in on its own: {@code [port]} (default: a free one); prints its URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s;
        synchronized (StubServer.class) {
            s = new StubServer(port);
            instance = s;
        }
        System.setProperty("xixin.server.url", s.url());
        System.out.println(s.url());
        System.out.flush();
        // The pool's threads are daemons: keep the process alive until it is killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
