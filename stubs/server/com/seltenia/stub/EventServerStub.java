// Stand-in for the Seltenia event server (REST under R.string.EVENT_URL, WebSocket under
// R.string.SOCKET_URL), the read-logs service (R.string.LOGS_URL) and a turnstile integration
// endpoint. Its state is loaded from a JSON data file and changed by the calls; every answer is
// computed from that state. HTTP on 127.0.0.1:<httpPort>, wss (certificate for "localhost" made at
// start) on 127.0.0.1:<wssPort>.
package com.seltenia.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

@SuppressWarnings("unchecked")
public final class EventServerStub implements Closeable {
    public static final String TRUST_STORE_PASSWORD = "changeit";
    /** The app's DateFormats.isoDateFormat: show dates and localDate use it. */
    public static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final int PAGE = 100;

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final File dataFile;
    private final int httpPort, wssPort;
    private final MockWebServer http = new MockWebServer(), wss = new MockWebServer();
    private final HeldCertificate cert = new HeldCertificate.Builder()
            .commonName("localhost").addSubjectAlternativeName("localhost").build();

    private final Map<Long, Map<String, Object>> shows = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> events = new HashMap<>();
    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    private final Map<String, List<Object>> blacklists = new HashMap<>();
    private final Map<String, byte[]> videos = new HashMap<>();
    private final Map<String, Long> identifiers = new HashMap<>();
    private final Map<Long, List<WebSocket>> channels = new HashMap<>();
    private final List<Object> logs = new ArrayList<>(), integrationPosts = new ArrayList<>();
    private final List<String> socketMessages = new ArrayList<>();
    private long sequence;
    /** How far the server's clock is ahead of this machine's (data "clockOffset", ms; 0 when absent). */
    private final long clockOffset;

    public EventServerStub(File dataFile, int httpPort, int wssPort) throws IOException {
        this.dataFile = dataFile;
        this.httpPort = httpPort;
        this.wssPort = wssPort;
        Map<String, Object> data = (Map<String, Object>) parse(Files.readString(dataFile.toPath()));
        clockOffset = num(data.getOrDefault("clockOffset", 0));
        long now = System.currentTimeMillis();
        for (Object o : list(data.get("shows"))) {
            Map<String, Object> show = (Map<String, Object>) o;
            long id = num(show.get("id"));
            shows.put(id, show);
            events.put(id, new ArrayList<>());
            for (Object t : list(show.get("tickets"))) store(id, issued(show, (Map<String, Object>) t, now));
            // Aliases given in the data come after every ISSUED event, as if created later.
            for (Object t : list(show.get("tickets"))) {
                Map<String, Object> ticket = (Map<String, Object>) t;
                if (ticket.get("alias") != null) {
                    Map<String, Object> e = event(id, "ALIAS", num(ticket.get("id")), now);
                    e.put("alias", ticket.get("alias"));
                    store(id, e);
                }
            }
        }
        for (Object o : list(data.get("deviceConfigs"))) configs.put((String) ((Map<String, Object>) o).get("uuid"), (Map<String, Object>) o);
        Map<String, Object> lists = (Map<String, Object>) data.getOrDefault("blacklists", Map.of());
        lists.forEach((name, codes) -> blacklists.put(name, list(codes)));
        Map<String, Object> files = (Map<String, Object>) data.getOrDefault("videos", Map.of());
        for (Map.Entry<String, Object> v : files.entrySet()) {
            Map<String, Object> spec = (Map<String, Object>) v.getValue();
            if (spec.get("file") != null) {
                videos.put(v.getKey(), Files.readAllBytes(new File(dataFile.getAbsoluteFile().getParentFile(), (String) spec.get("file")).toPath()));
            } else {
                // Generated bytes: the name repeated up to the given size.
                byte[] bytes = new byte[(int) num(spec.get("size"))], name = v.getKey().getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < bytes.length; i++) bytes[i] = name[i % name.length];
                videos.put(v.getKey(), bytes);
            }
        }
    }

    public void start() throws IOException {
        http.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return logged("HTTP", r, () -> handle(r)); }
        });
        wss.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return logged("WSS ", r, () -> upgrade(r)); }
        });
        wss.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http.start(local, httpPort);
        wss.start(local, wssPort);
    }

    @Override public void close() throws IOException {
        dropSockets();
        http.shutdown();
        wss.shutdown();
    }

    /** Closes every subscribed WebSocket as a server going away does (1001); the state stays. */
    public synchronized void dropSockets() { channels.values().forEach(l -> l.forEach(ws -> ws.close(1001, "Server closing"))); }

    public String eventUrl() { return "http://127.0.0.1:" + http.getPort() + "/"; }
    public String logsUrl() { return eventUrl() + "logs/"; }
    public String integrationUrl() { return eventUrl() + "integration"; }
    public String socketUrl() { return "wss://localhost:" + wss.getPort() + "/"; }

    /** Events stored for a show, in sort order. */
    public synchronized List<Map<String, Object>> events(long showId) { return new ArrayList<>(events.getOrDefault(showId, List.of())); }
    /** Read events received by the logs service, each with the "token" it came with. */
    public synchronized List<Object> logs() { return new ArrayList<>(logs); }
    /** JSON bodies posted to the integration endpoint. */
    public synchronized List<Object> integrationPosts() { return new ArrayList<>(integrationPosts); }
    /** Text of every WebSocket message received. */
    public synchronized List<String> socketMessages() { return new ArrayList<>(socketMessages); }

    /** Writes a PKCS12 trust store holding the wss certificate; password TRUST_STORE_PASSWORD. */
    public String writeTrustStore(File file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("seltenia-stub", cert.certificate());
        try (OutputStream out = new FileOutputStream(file)) { store.store(out, TRUST_STORE_PASSWORD.toCharArray()); }
        return file.getAbsolutePath();
    }

    // ---- REST, logs, integration, files

    private synchronized MockResponse handle(RecordedRequest r) throws Exception {
        String path = r.getPath().split("\\?")[0];
        if (r.getMethod().equals("GET")) {
            if (path.startsWith("/shows/config/")) {
                Map<String, Object> config = configs.get(path.substring("/shows/config/".length()));
                return config == null ? error(404, "Unknown device configuration") : ok(deviceConfig(config));
            }
            if (path.startsWith("/blacklists/")) {
                // "<name>.txt" is the same list as a plain text file, as a scanned ACL code names it (NewACLFragment).
                boolean plain = path.endsWith(".txt");
                List<Object> codes = blacklists.get(path.substring("/blacklists/".length(), path.length() - (plain ? 4 : 0)));
                StringBuilder text = new StringBuilder();
                if (codes != null) codes.forEach(c -> text.append(c).append('\n'));
                if (plain && codes != null) return new MockResponse().setHeader("Content-Type", "text/plain").setBody(text.toString());
                // A JSON string: the app reads String bodies through its Moshi converter.
                return codes == null ? error(404, "Unknown blacklist") : ok(text.toString());
            }
            if (path.startsWith("/videos/")) {
                byte[] bytes = videos.get(path.substring("/videos/".length()));
                return bytes == null ? error(404, "Unknown video")
                        : new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(bytes));
            }
            return error(404, "Not found");
        }
        if (path.equals("/show/info")) {
            Map<String, Object> show = shows.get(parseLong(r.getHeader("X-Seltenia-Show")));
            if (show == null) return error(404, "Unknown show");
            // The show's key, or its access token, which is all a device that added the show keeps (OptionModeFragment).
            String key = r.getHeader("X-Seltenia-ShowKey");
            if (!String.valueOf(show.get("key")).equals(key) && !String.valueOf(show.get("token")).equals(key)) return error(403, "Wrong show key");
            return ok(showData(show));
        }
        Object body = parse(r.getBody().readUtf8());
        if (path.equals("/logs/event")) {
            String token = r.getHeader("x-seltenia-token");
            if (shows.values().stream().noneMatch(s -> String.valueOf(s.get("token")).equals(token))) {
                return json(403, Map.of("statusCode", 403));
            }
            for (Object read : list(body)) {
                Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) read);
                entry.put("token", token);
                logs.add(entry);
            }
            return ok(Map.of("statusCode", 200));
        }
        if (path.startsWith("/integration")) {
            integrationPosts.add(body);
            return ok(Map.of("success", true, "received", integrationPosts.size()));
        }
        Map<String, Object> req = (Map<String, Object>) body;
        Long showId = req.get("showId") == null ? null : num(req.get("showId"));
        Map<String, Object> show = shows.get(showId);
        if (show == null) return error(404, "Unknown show");
        String token = String.valueOf(show.get("token"));
        switch (path) {
            case "/client/identifier": {
                Object key = req.get("showKey");
                if (!token.equals(key) && !String.valueOf(show.get("key")).equals(key)) return error(403, "Wrong show key");
                String identifier = UUID.randomUUID().toString();
                identifiers.put(identifier, showId);
                return ok(Map.of("identifier", identifier, "showId", showId));
            }
            case "/events/read": {
                if (!token.equals(req.get("token"))) return error(403, "Wrong token");
                Map<String, Object> last = (Map<String, Object>) req.get("lastEvaluatedKey");
                String after = last == null ? null : (String) last.get("sortId");
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> e : events.get(showId)) {
                    if (page.size() == PAGE) break;
                    if (after == null || ((String) e.get("sortId")).compareTo(after) > 0) page.add(e);
                }
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("events", page);
                res.put("date", System.currentTimeMillis() + clockOffset);
                res.put("LastEvaluatedKey", page.isEmpty() ? after : page.get(page.size() - 1).get("sortId"));
                return ok(res);
            }
            case "/events/write": {
                if (!token.equals(req.get("accessKey"))) return error(403, "Wrong access key");
                for (Object e : list(req.get("events"))) store(showId, new LinkedHashMap<>((Map<String, Object>) e));
                return ok(Map.of("success", true));
            }
            case "/events/alias/create":
            case "/events/alias/delete":
            case "/events/face/enrollment": {
                if (!token.equals(req.get("accessKey"))) return error(403, "Wrong access key");
                Long ticketId = parseLong((String) req.get("ticketId"));
                Map<String, Object> issued = ticketId == null ? null : find(showId, ticketId, "ISSUED");
                long now = System.currentTimeMillis();
                boolean success = false;
                if (issued != null && path.endsWith("create")) {
                    String alias = (String) req.get("alias");
                    success = events.get(showId).stream().map(e -> e.get("ticketId")).filter(t -> t != null).distinct()
                            .noneMatch(t -> alias.equals(alias(showId, num(t))));
                    if (success) {
                        Map<String, Object> e = event(showId, "ALIAS", ticketId, now);
                        e.put("alias", alias);
                        store(showId, e);
                    }
                } else if (issued != null && path.endsWith("delete")) {
                    success = alias(showId, ticketId) != null;
                    if (success) store(showId, event(showId, "DELETE_ALIAS", ticketId, now));
                } else if (issued != null) {
                    // EventType has no face type: a HOLDER_CHANGE carries the holder with its new faceSource.
                    Map<String, Object> last = find(showId, ticketId, "HOLDER_CHANGE");
                    Map<String, Object> holder = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>)
                            (last != null ? last : issued).get("information")).getOrDefault("holder", Map.of()));
                    holder.put("faceSource", req.get("faceSource"));
                    Map<String, Object> e = event(showId, "HOLDER_CHANGE", ticketId, now);
                    e.put("information", Map.of("holder", holder));
                    store(showId, e);
                    success = true;
                }
                return ok(Map.of("success", success));
            }
            default:
                return error(404, "Not found");
        }
    }

    private Map<String, Object> showData(Map<String, Object> show) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "eventName", "startDate", "endDate", "token", "thumbImage", "image", "venue", "sectors"}) {
            data.put(k, show.get(k));
        }
        data.put("accessVideo", absolute(show.get("accessVideo")));
        data.put("associationVideo", absolute(show.get("associationVideo")));
        data.put("lastUpdate", events.get(num(show.get("id"))).stream().mapToLong(e -> num(e.get("date"))).max().orElse(-1));
        return data;
    }

    private Map<String, Object> deviceConfig(Map<String, Object> config) {
        Map<String, Object> res = new LinkedHashMap<>(config);
        res.remove("uuid");
        res.put("integrationUrl", absolute(config.get("integrationUrl")));
        List<Object> params = new ArrayList<>();
        for (Object o : list(config.get("shows"))) {
            Map<String, Object> p = (Map<String, Object>) o;
            Map<String, Object> show = shows.get(num(p.get("id")));
            List<Object> urls = new ArrayList<>();
            for (Object name : list(p.get("blacklists"))) urls.add(eventUrl() + "blacklists/" + name);
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("id", num(p.get("id")));
            param.put("key", show == null ? null : show.get("key"));
            param.put("blacklist", p.get("blacklists") == null ? null : urls);
            params.add(param);
        }
        res.put("shows", params);
        return res;
    }

    // ---- WebSocket

    private synchronized MockResponse upgrade(RecordedRequest r) {
        Long showId = identifiers.get(r.getHeader("X-Seltenia-Token"));
        if (showId == null) return error(401, "Unknown identifier");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) { log("WSS  open for show " + showId); }
            @Override public void onMessage(WebSocket ws, String text) { message(ws, text); }
            @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(code, reason); leave(ws); }
            @Override public void onClosed(WebSocket ws, int code, String reason) { leave(ws); }
            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { leave(ws); }
        });
    }

    private synchronized void message(WebSocket ws, String text) {
        socketMessages.add(text);
        Map<String, Object> msg = (Map<String, Object>) parse(text);
        Long showId = msg.get("showId") == null ? null : num(msg.get("showId"));
        Map<String, Object> show = shows.get(showId);
        boolean allowed = show != null && String.valueOf(show.get("token")).equals(msg.get("accessKey"));
        String outcome = "refused";
        if (allowed && "subscribeChannel".equals(msg.get("action"))) {
            leave(ws);
            channels.computeIfAbsent(showId, k -> new ArrayList<>()).add(ws);
            outcome = "subscribed";
        } else if (allowed && "acsEvent".equals(msg.get("action"))) {
            Map<String, Object> stored = store(showId, new LinkedHashMap<>((Map<String, Object>) msg.get("event")));
            int pushed = 0;
            if (stored != null) {
                String push = json.toJson(Map.of("eventBody", json.toJson(stored)));
                for (WebSocket other : channels.getOrDefault(showId, List.of())) {
                    if (other != ws && other.send(push)) pushed++;
                }
            }
            outcome = stored == null ? "duplicate" : "stored, pushed to " + pushed;
        }
        log("WSS  message " + msg.get("action") + " show " + showId + " -> " + outcome);
    }

    private synchronized void leave(WebSocket ws) { channels.values().forEach(l -> l.remove(ws)); }

    // ---- events

    /** Stores an event once per localId under a new sort key; null when its localId is known. */
    private Map<String, Object> store(long showId, Map<String, Object> e) {
        List<Map<String, Object>> list = events.get(showId);
        if (e.get("localId") != null && list.stream().anyMatch(x -> e.get("localId").equals(x.get("localId")))) return null;
        String sortId = String.format("%015d", ++sequence);
        e.put("sortId", sortId);
        e.putIfAbsent("localId", "srv" + sortId);
        if (e.get("id") == null) e.put("id", UUID.randomUUID().toString());
        e.put("showId", showId);
        if (e.get("date") == null) e.put("date", System.currentTimeMillis());
        list.add(e);
        return e;
    }

    private Map<String, Object> event(long showId, String type, long ticketId, long date) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        e.put("ticketId", ticketId);
        e.put("showId", showId);
        e.put("date", date);
        e.put("localDate", new SimpleDateFormat(ISO_DATE).format(new Date(date)));
        return e;
    }

    private Map<String, Object> issued(Map<String, Object> show, Map<String, Object> t, long date) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", t.get("code"));
        for (Object s : list(show.get("sectors"))) {
            if (((Map<String, Object>) s).get("id").equals(t.get("sector"))) info.put("sector", s);
        }
        if (t.get("rate") != null) info.put("rate", Map.of("name", t.get("rate")));
        for (String k : new String[]{"seat", "section", "uuid", "user", "holder", "shopData"}) {
            if (t.get(k) != null) info.put(k, t.get(k));
        }
        Map<String, Object> e = event(num(show.get("id")), "ISSUED", num(t.get("id")), date);
        e.put("information", info);
        e.put("user", t.get("user"));
        return e;
    }

    /** Last event of that type for the ticket, or null. */
    private Map<String, Object> find(long showId, long ticketId, String type) {
        Map<String, Object> found = null;
        for (Map<String, Object> e : events.get(showId)) {
            if (type.equals(e.get("type")) && e.get("ticketId") != null && num(e.get("ticketId")) == ticketId) found = e;
        }
        return found;
    }

    /** The ticket's alias after replaying its ALIAS and DELETE_ALIAS events. */
    private String alias(long showId, long ticketId) {
        String alias = null;
        for (Map<String, Object> e : events.get(showId)) {
            if (e.get("ticketId") == null || num(e.get("ticketId")) != ticketId) continue;
            if ("DELETE_ALIAS".equals(e.get("type"))) alias = null;
            if (e.get("alias") != null) alias = (String) e.get("alias");
        }
        return alias;
    }

    // ---- helpers

    private interface Handler { MockResponse run() throws Exception; }

    private MockResponse logged(String kind, RecordedRequest r, Handler h) {
        MockResponse res;
        try {
            res = h.run();
        } catch (Exception e) {
            res = error(400, e.toString());
        }
        log(kind + " " + r.getMethod() + " " + r.getPath() + " -> " + res.getStatus());
        return res;
    }

    private static void log(String line) { System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line); }

    private String absolute(Object url) { return url != null && url.toString().startsWith("/") ? eventUrl() + url.toString().substring(1) : (String) url; }

    private MockResponse ok(Object body) { return json(200, body); }

    private MockResponse error(int code, String message) { return json(code, Map.of("message", message)); }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toJson(body));
    }

    /** Parses JSON; whole numbers become Long so they are written back without a fraction. */
    private Object parse(String text) {
        try {
            return longs(json.fromJson(text));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object longs(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) return ((Double) o).longValue();
        if (o instanceof List) ((List<Object>) o).replaceAll(EventServerStub::longs);
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> longs(v));
        return o;
    }

    private static List<Object> list(Object o) { return o == null ? List.of() : (List<Object>) o; }

    private static long num(Object o) { return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString()); }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** args: data file [httpPort [wssPort]]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        EventServerStub stub = new EventServerStub(new File(args[0]),
                args.length > 1 ? Integer.parseInt(args[1]) : 8090, args.length > 2 ? Integer.parseInt(args[2]) : 8091);
        stub.start();
        String trustStore = stub.writeTrustStore(new File(System.getProperty("java.io.tmpdir"), "seltenia-stub-truststore.p12"));
        System.out.println("EVENT_URL   " + stub.eventUrl());
        System.out.println("LOGS_URL    " + stub.logsUrl());
        System.out.println("SOCKET_URL  " + stub.socketUrl());
        System.out.println("integration " + stub.integrationUrl());
        System.out.println("trust store " + trustStore + " (PKCS12, password " + TRUST_STORE_PASSWORD + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stub.close();
            } catch (IOException ignored) {
            }
        }));
        new CountDownLatch(1).await();
    }
}
