/*
 * Stand-in for every server the app calls (none can be had here): the campus login service
 * (id.tsinghua.edu.cn), the academic system (zhjw.cic.tsinghua.edu.cn), the old and new course
 * sites (learn.tsinghua.edu.cn, learn.cic.tsinghua.edu.cn), the study-room API, the weather and
 * air-quality services and the app's own host (api.app.example). One program on 127.0.0.1, port
 * 80 for http and 443 for https; a hosts file points those names here (see the README).
 *
 * It serves from a data file (stubs/campus-data.json, or a test's own JSON given to load) and does
 * the real work: it checks usernames and passwords, issues single-use tickets and checks them,
 * keeps sessions by cookie, serves each user only their own data, and keeps uploads.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CampusServer implements HttpHandler {

    /** The data file shipped with the stand-in. */
    public static final String SHIPPED_DATA = "stubs/campus-data.json";
    private static final String LOADER_KEY = "standin.CampusServer.load";
    private static final String UPLOADS_KEY = "standin.CampusServer.uploads";

    private static CampusServer instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> tickets = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    private volatile JSONObject data = new JSONObject();
    private volatile CampusPages pages = new CampusPages(data);

    /**
     * Starts the server once per JVM (later calls reuse it, also from another class loader) and
     * loads the given data, replacing what it held: sessions and tickets start afresh.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start(String json) {
        Properties properties = System.getProperties();
        if (!properties.containsKey(LOADER_KEY)) {
            instance = new CampusServer();
            instance.listen();
            properties.put(LOADER_KEY, (Consumer<String>) instance::load);
            properties.put(UPLOADS_KEY, (Function<Integer, List<String>>) ignored -> new ArrayList<>(instance.uploads));
        }
        ((Consumer<String>) properties.get(LOADER_KEY)).accept(json);
    }

    /** Starts the server with the shipped data file. */
    public static void startWithShippedData() throws IOException {
        start(new String(Files.readAllBytes(Paths.get(SHIPPED_DATA)), StandardCharsets.UTF_8));
    }

    /** The bodies uploaded to the app's host, unzipped, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> uploads() {
        return ((Function<Integer, List<String>>) System.getProperties().get(UPLOADS_KEY)).apply(0);
    }

    private synchronized void load(String json) {
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Stand-in data is not JSON: " + e.getMessage(), e);
        }
        pages = new CampusPages(data);
        tickets.clear();
        sessions.clear();
        uploads.clear();
    }

    private void listen() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", this);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server could not start: " + e, e);
        }
    }

    // ---- tickets, sessions and accounts

    JSONObject account(String username) {
        JSONArray accounts = data.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && account.optString("username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    private String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** A ticket for one application, used once. */
    private synchronized String issueTicket(String username, String application) {
        String ticket = "ST-" + token();
        tickets.put(ticket, new String[]{username, application});
        return ticket;
    }

    private synchronized String redeemTicket(String ticket, String application) {
        String[] owner = tickets.remove(ticket);
        return owner != null && owner[1].equals(application) ? owner[0] : null;
    }

    private synchronized String openSession(String site, String username) {
        String id = token();
        sessions.put(site + ":" + id, username);
        return id;
    }

    private synchronized String sessionUser(String site, HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(site + "_SESSION")) {
                return sessions.get(site + ":" + pair[1]);
            }
        }
        return null;
    }

    private static void setSession(HttpExchange exchange, String site, String id) {
        exchange.getResponseHeaders().add("Set-Cookie", site + "_SESSION=" + id + "; Path=/");
    }

    // ---- requests

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return values;
        }
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            if (host.equals("api.studyroom.example") && data.optBoolean("studyRoomDown")) {
                // The service does not answer: the connection closes with no response.
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = read(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            String text = new String(body, StandardCharsets.UTF_8);
            String[] reply = route(exchange, host, path, query, text);
            if (reply == null) {
                respond(exchange, 404, "text/plain", "Not found: " + host + path);
            } else {
                respond(exchange, 200, reply[0], reply[1]);
            }
        } catch (Exception e) {
            respond(exchange, 500, "text/plain", "Stand-in error: " + e);
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String[] html(String body) {
        return new String[]{"text/html", body};
    }

    private static String[] json(String body) {
        return new String[]{"application/json", body};
    }

    private static String[] plain(String body) {
        return new String[]{"text/plain", body};
    }

    private String[] route(HttpExchange exchange, String host, String path, Map<String, String> query, String body)
            throws IOException, JSONException {
        CampusPages pages = this.pages;
        switch (host) {
            case "id.tsinghua.edu.cn":
                return idService(path, body);
            case "zhjw.cic.tsinghua.edu.cn":
                return academicSystem(exchange, path, query);
            case "learn.tsinghua.edu.cn":
                return oldCourseSite(exchange, path, query, body);
            case "learn.cic.tsinghua.edu.cn":
                return newCourseSite(exchange, path, query);
            case "api.studyroom.example":
                if (path.equals("/library")) {
                    return json(pages.library());
                } else if (path.equals("/classroom")) {
                    return json(pages.classrooms());
                }
                return null;
            case "weather.51wnl.com":
                if (path.equals("/weatherinfo/GetMoreWeather")) {
                    return json("1".equals(query.get("weatherType")) ? pages.weatherToday() : pages.weatherForecast());
                }
                return null;
            case "aqicn.org":
                return path.startsWith("/aqicn/json/android/") ? json(pages.airQuality()) : null;
            case "api.app.example":
                if (path.equals("/android_version")) {
                    return plain(String.valueOf(data.opt("latestVersionCode")));
                } else if (path.startsWith("/upload/")) {
                    uploads.add(path.substring("/upload/".length()) + ":" + body);
                    return plain("ok");
                }
                return null;
            default:
                return null;
        }
    }

    /** id.tsinghua.edu.cn: password login for a ticket, and the ticket check. */
    private String[] idService(String path, String body) throws IOException, JSONException {
        String[] parts = path.split("/");
        // /thuser/authapi/login/{app}/{ip}
        if (path.startsWith("/thuser/authapi/login/") && parts.length == 6) {
            Map<String, String> form = form(body);
            JSONObject account = account(form.get("username"));
            JSONObject answer = new JSONObject();
            if (account == null || !account.optString("password").equals(form.get("password"))) {
                answer.put("status", "RESTLOGIN_ERROR_AUTH");
            } else {
                answer.put("status", "RESTLOGIN_OK");
                answer.put("ticket", issueTicket(account.getString("username"), parts[4]));
            }
            return json(answer.toString());
        }
        // /thuser/authapi/checkticket/{app}/{ticket}/{ip}
        if (path.startsWith("/thuser/authapi/checkticket/") && parts.length == 7) {
            String username = redeemTicket(parts[5], parts[4]);
            if (username == null) {
                return plain("code=1:msg=ticket_invalid");
            }
            return plain(pages.ticketOwner(account(username)));
        }
        return null;
    }

    /** zhjw.cic.tsinghua.edu.cn: login with a ticket, then the timetable and transcript pages. */
    private String[] academicSystem(HttpExchange exchange, String path, Map<String, String> query) {
        String fault = data.optString("zhjwFault", "");
        if (!fault.isEmpty()) {
            return html(pages.zhjwFault(fault));
        }
        if (path.equals("/j_acegi_login.do")) {
            String username = redeemTicket(String.valueOf(query.get("ticket")), "ALL_ZHJW");
            if (username == null) {
                return html(pages.zhjwFault("expired"));
            }
            setSession(exchange, "ZHJW", openSession("ZHJW", username));
            return html(pages.zhjwHome(account(username)));
        }
        String username = sessionUser("ZHJW", exchange);
        if (username == null) {
            return html(pages.zhjwFault("expired"));
        }
        JSONObject account = account(username);
        String m = String.valueOf(query.get("m"));
        if (path.equals("/portal3rd.do") && m.endsWith("kbSearch")) {
            return html(pages.mobileTimetable(account));
        } else if (path.equals("/jxmh.do") && m.endsWith("_yjkbSearch") || path.equals("/jxmh.do") && m.equals("yjs_kbSearch")) {
            return html(pages.firstLevelTimetable(account));
        } else if (path.equals("/jxmh.do") && m.equals("bks_ejkbSearch")) {
            return html(pages.secondLevelTimetable(account));
        } else if (path.equals("/cj.cjCjbAll.do")) {
            return html(pages.transcript(account, m.startsWith("yjs")));
        }
        return null;
    }

    /** learn.tsinghua.edu.cn: the old course site, with its password login. */
    private String[] oldCourseSite(HttpExchange exchange, String path, Map<String, String> query, String body)
            throws IOException {
        if (path.equals("/MultiLanguage/lesson/teacher/loginteacher.jsp")) {
            Map<String, String> form = form(body);
            JSONObject account = account(form.get("userid"));
            if (account == null || !account.optString("password").equals(form.get("userpass"))) {
                return html(pages.oldLoginFailed());
            }
            setSession(exchange, "LEARN", openSession("LEARN", account.optString("username")));
            return html(pages.oldLoginDone());
        }
        String username = sessionUser("LEARN", exchange);
        if (username == null) {
            return html("");
        }
        JSONObject account = account(username);
        String courseId = query.get("course_id");
        switch (path) {
            case "/MultiLanguage/lesson/student/MyCourse.jsp":
                return html(pages.courseList(account));
            case "/MultiLanguage/public/bbs/getnoteid_student.jsp":
                return html(pages.oldNotices(account, courseId));
            case "/MultiLanguage/public/bbs/note_reply.jsp":
                return html(pages.oldNoticeDetail(account, courseId, query.get("id")));
            case "/MultiLanguage/lesson/student/hom_wk_brw.jsp":
                return html(pages.oldHomework(account, courseId));
            case "/MultiLanguage/lesson/student/hom_wk_detail.jsp":
                return html(pages.oldHomeworkDetail(account, courseId, query.get("id")));
            case "/MultiLanguage/lesson/student/hom_wk_view.jsp":
                return html(pages.oldHomeworkReview(account, courseId, query.get("id")));
            default:
                return null;
        }
    }

    /** learn.cic.tsinghua.edu.cn: the new course site, entered with a ticket. */
    private String[] newCourseSite(HttpExchange exchange, String path, Map<String, String> query) throws JSONException {
        if (path.equals("/j_spring_security_thauth_roaming_entry")) {
            String username = redeemTicket(String.valueOf(query.get("ticket")), "WLXT");
            if (username != null) {
                setSession(exchange, "CIC", openSession("CIC", username));
            }
            return html("<html><body>" + (username != null ? "ok" : "ticket invalid") + "</body></html>");
        }
        String username = sessionUser("CIC", exchange);
        if (username == null) {
            return json("{\"message\":\"not signed in\"}");
        }
        JSONObject account = account(username);
        String[] parts = path.split("/");
        if (path.startsWith("/b/myCourse/notice/listForStudent/") && parts.length == 6) {
            return json(pages.newNotices(account, parts[5]));
        } else if (path.startsWith("/b/myCourse/homework/list4Student/") && parts.length == 7) {
            return json(pages.newHomework(account, parts[5]));
        }
        return null;
    }
}
