/*
 * Stand-in for the app's servers (content host /app/api, user centre /e/app_api, media, images).
 * A small replacement written from the app's own requests and beans: it loads its catalogue from
 * stubs/server/data.json, keeps users, codes, follows, comments, bullet comments, tasks and cash
 * requests in memory, and computes each answer from that data and the request. SMS codes are
 * written to its log instead of being sent. Start: AppServer.launch(0) (a free loopback port) or
 * `java server.AppServer [port]`; point the app at it with -Dtaiju.apiHost=<its address>.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import fi.iki.elonen.NanoHTTPD;
import unnamed.AesUtils;
import unnamed.CryptoUtils;

/**
 * Answers the app's HTTP requests from a catalogue parsed once from a JSON file, plus state kept
 * in memory. serve routes media, images, APK downloads and the share page by path prefix, and
 * sends any other path by its last segment to api, whose switch hands each endpoint to a handler
 * that returns a Gson tree, a string or null. Most JSON answers carry a code and a message, built
 * by error even on success, with the payload under list when ok wraps it. serve is synchronized,
 * so the user, code, follow, comment, task and cash maps change one request at a time. launch must
 * set host before requests arrive, since most URLs in the answers start with it.
 */
public class AppServer extends NanoHTTPD {

    /**
     * The parsed data file. Handlers read it, and where an answer needs changed values they work
     * on a deepCopy or on re-parsed text, so one request does not alter what the next one sees.
     */
    private final JsonObject data;
    /**
     * Catalogue entries keyed by their id string. A LinkedHashMap keeps the file's order, which
     * every listing (home rows, channel pages, search) follows.
     */
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    /**
     * Maps a phone number to the last code sent to it. A successful login, registration or
     * password reset removes the entry, so each code works once.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Maps a user id to the ids of the videos that user follows, in the order they were added.
     */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /**
     * Maps a video id to its comments, newest first; detail shows them in its comment group.
     */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /**
     * Bullet comments per episode, keyed "vid_jid", in the order they were sent.
     */
    private final Map<String, List<JsonObject>> danmu = new HashMap<>();
    /**
     * Task ids done, keyed by the user id followed by today's yyyyMMdd string, so the set starts
     * empty again each day.
     */
    private final Map<String, Set<String>> tasksDone = new HashMap<>();
    /**
     * Maps a user id to the days on which the sign-in task was done. Its size is the sign-in count
     * the ladder shows, and no code here resets it.
     */
    private final Map<String, List<String>> signDays = new HashMap<>();
    /**
     * Cash requests of all users, newest first; cash_list_api filters them by uid.
     */
    private final List<JsonObject> cashRequests = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    /**
     * Shared source for SMS codes and parse keys. The generated media use their own seeded Random
     * instead, so their bytes repeat.
     */
    private final Random random = new Random();
    private String host;

    public AppServer(int port, File dataFile) throws IOException {
        // Binds to the loopback address only, so only this machine can reach the server. Port 0
        // lets the system choose a port.
        super("127.0.0.1", port);
        // Reads the whole file as UTF-8. A missing file throws IOException, and a top level that
        // is not an object throws from getAsJsonObject.
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            // Each video needs an id. A later entry with the same id replaces the earlier one but
            // keeps the earlier one's place in the map.
            videos.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    /** Starts a server on the given port (0: a free one) with the data file beside this class. */
    public static AppServer launch(int port) throws IOException {
        // The system property taiju.serverData overrides the path; otherwise the path is relative
        // to the working directory.
        String file = System.getProperty("taiju.serverData", "stubs/server/data.json");
        AppServer server = new AppServer(port, new File(file));
        // The second argument asks NanoHTTPD for daemon threads, so these threads alone do not
        // keep the JVM running; main blocks to keep it alive.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        // Set after start because, with port 0, the real port is known only once the socket is
        // bound.
        server.host = "http://localhost:" + server.getListeningPort();
        return server;
    }

    public String getAddress() {
        return host;
    }

    public static void main(String[] args) throws Exception {
        // An optional first argument gives the port. A non-numeric one throws
        // NumberFormatException before anything starts.
        AppServer server = launch(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server at " + server.getAddress());
        // A thread that joins itself waits forever, which keeps the process alive while the daemon
        // server threads answer.
        Thread.currentThread().join();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            if (session.getMethod() == Method.POST) {
                // For a POST, parseBody reads the form body so its fields appear with the query
                // fields in getParameters. The map it fills is not used here.
                session.parseBody(new HashMap<String, String>());
            }
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                // Only the first value of a repeated parameter is kept. A parameter given with no
                // value becomes the empty string.
                p.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String uri = session.getUri();
            if (uri.startsWith("/media/")) {
                // NanoHTTPD stores header names in lower case, hence the key "range". A null range
                // means the whole body is sent.
                return media(uri, session.getHeaders().get("range"));
            }
            if (uri.startsWith("/img/") || uri.startsWith("/large/")) {
                // Any path under /img/ or /large/ gets a PNG generated from the path, so each
                // distinct path gets its own colour.
                return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png(uri)), png(uri).length);
            }
            if (uri.startsWith("/file/")) {
                // The same generated bytes serve every /file/ path alike, whether app.apk,
                // patch.apk or extend.apk.
                byte[] apk = apk();
                // a HEAD request gets the length without the body
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", new ByteArrayInputStream(session.getMethod() == Method.HEAD ? new byte[0] : apk), apk.length);
            }
            if (uri.startsWith("/share/")) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", sharePage());
            }
            // Only the last path segment picks the endpoint, so /app/api/x.php and
            // /e/app_api/x.php reach the same case; userCentre tells them apart where it matters.
            String name = uri.substring(uri.lastIndexOf('/') + 1);
            Object answer = api(name, uri.startsWith("/e/app_api/"), p);
            if (answer instanceof String) {
                String text = (String) answer;
                // A string answer that begins with < is sent as HTML, and any other as plain text,
                // such as the bare URL that short_api echoes.
                return newFixedLengthResponse(Response.Status.OK, text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", text);
            }
            if (answer == null) {
                // api gives null for an unknown endpoint name, which becomes a 404 JSON error.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", error(404, "接口不存在").toString());
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toString());
        } catch (Exception e) {
            // Any exception from body parsing, a handler or media generation ends as a 500 whose
            // message is the exception's class and text.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", error(500, String.valueOf(e)).toString());
        }
    }

    private Object api(String name, boolean userCentre, Map<String, String> p) throws Exception {
        switch (name) {
            case "host_api.php": {
                JsonObject hosts = new JsonObject();
                // Both the content host list and the user-centre host list name this server, so
                // the app sends every later call back here.
                hosts.add("app", array(host));
                hosts.add("user", array(host));
                JsonObject list = new JsonObject();
                // Cryptoutils.decStr(ctx, "q_q_y_y", data): AES with the first 16 hex digits of md5(name)
                list.addProperty("data", AesUtils.encrypt(hosts.toString(), CryptoUtils.md5("q_q_y_y").substring(0, 16)));
                return ok(list);
            }
            case "appconfig.php":
                // The ${host} placeholder is replaced in the serialized text and the result is
                // parsed again, so any string in appinfo can carry this server's address.
                return ok(new JsonParser().parse(data.getAsJsonObject("appinfo").toString().replace("${host}", host)));
            case "versions_api.php": {
                JsonObject v = data.getAsJsonObject("version");
                JsonObject o = new JsonObject();
                // Example: new_version "3.10" against ver=3.9 compares 3 with 3, then 10 with 9,
                // giving Yes. With no ver, the empty string counts as 0, so any positive new
                // version is newer.
                boolean newer = compareVersions(v.get("new_version").getAsString(), str(p, "ver")) > 0; // ver= is the app's version name
                o.addProperty("update", newer ? "Yes" : "No");
                o.addProperty("new_version", v.get("new_version").getAsString());
                o.addProperty("apk_file_url", host + "/file/app.apk");
                o.addProperty("update_log", v.get("update_log").getAsString());
                o.addProperty("target_size", v.get("target_size").getAsString());
                // The MD5 is computed over the same generated bytes that /file/ serves, so a
                // checksum test on the download matches.
                o.addProperty("new_md5", md5(apk()));
                o.addProperty("constraint", false);
                return o;
            }
            case "rexiufu_api.php": {
                JsonObject o = error(200, "");
                // Copied so that adding downurl and md5 leaves the loaded data unchanged.
                JsonObject patch = data.getAsJsonObject("patch").deepCopy();
                patch.addProperty("downurl", host + "/file/patch.apk");
                patch.addProperty("md5", md5(apk()));
                o.add("data", patch);
                return o;
            }
            case "rexiufulogs_api.php":
                return error(200, "");
            case "short_api.php":
                // Echoes the url parameter, so the short link is the long one. Without url, the
                // answer is an empty plain-text body.
                return p.containsKey("url") ? p.get("url") : "";
            case "fx.html":
                return "<html><body><h3>" + data.getAsJsonObject("appinfo").get("title").getAsString() + "</h3></body></html>";
            case "fx_ifrjx_play.php":
                // Every parse page plays the same mp4 path; the url parameter only appears as text
                // below the video.
                return "<html><body><video src=\"" + host + "/media/parse/1.mp4\" controls></video><p>" + p.get("url") + "</p></body></html>";
            case "channels_api.php":
                // cid picks a channel's rows in data.home; a missing cid looks up the key "".
                return home(p.get("cid"));
            case "filter_api.php":
                return filters(p.get("cid"));
            case "list_api.php":
                return library(p);
            case "m_play.php":
                return detail(p.get("id"));
            case "hotsearch_api.php":
                // With a vs parameter the endpoint gives hot-word tabs. Otherwise it gives related
                // videos of cid, nine of them unless size says otherwise.
                return p.containsKey("vs") ? hotWords() : related(p.get("cid"), toInt(p.get("size"), 9));
            case "yun_api.php":
                return "9".equals(p.get("ver")) ? parseInfo(p) : lines(p);
            case "search_api.php":
                return search(p.get("key"));
            case "tvlive_13.php":
                return live();
            case "tvlive_play.php":
                // A live line's player page: an advert stream first, then the channel's stream.
                return "<html><body><video src=\"" + host + "/media/ad/live.m3u8\" autoplay></video><video src=\"" + host
                        + "/media/live/" + p.get("ch") + "/" + p.get("line") + "/index.m3u8\" autoplay></video></body></html>";
            case "zt_list_api.php":
                return topics();
            case "zt_info_api.php":
                return topic(p.get("zid"));
            case "help_api.php": {
                // Uses the same ${host} substitution as appconfig. The help title goes into
                // message and its entries into list.
                JsonObject help = (JsonObject) new JsonParser().parse(data.getAsJsonObject("help").toString().replace("${host}", host));
                JsonObject o = error(200, help.get("title").getAsString());
                o.add("list", help.get("list"));
                return o;
            }
            case "ewm_api.php": {
                JsonObject o = error(200, "");
                // Answers a URL ending in text=. serve matches image paths without the query, so
                // whatever text follows gives the same picture.
                o.addProperty("list", host + "/img/qr.png?text=");
                return o;
            }
            case "taijuwang_filter_api.php":
                return ok(data.get("schedule"));
            case "taijuwang_api.php":
                // update is a weekday number. Without it (0), the whole channel is listed, ranked
                // by followers.
                return schedule(p.get("cid"), toInt(p.get("update"), 0));
            case "taijuwang_user_api.php":
                // pursue also accepts uid and vid swapped; see its first check.
                return pursue(p.get("uid"), p.get("type"), p.get("vid"));
            case "gbook_api.php":
                // On the user-centre path gbook_api handles comments and bullet comments; on the
                // content path it stores feedback.
                return userCentre ? danmaku(p.get("type"), p.get("data")) : feedback(p.get("data"));
            case "code_api.php":
                return sendCode(p.get("type"), p.get("phone"));
            case "login_api.php":
                return login(p.get("type"), json(p.get("data")));
            case "register_api.php":
                return register(json(p.get("userinfo")));
            case "edit_api.php":
                return edit(p.get("type"), json(p.get("data")));
            case "upic_list_api.php": {
                JsonArray list = new JsonArray();
                // data.avatars is a count: the list holds avatar/1.png up to that number, all of
                // them generated images.
                for (int i = 1; i <= data.get("avatars").getAsInt(); i++) {
                    list.add(host + "/img/avatar/" + i + ".png");
                }
                return ok(list);
            }
            case "amount_api.php": {
                JsonObject user = user(p.get("uid"));
                if (user == null) {
                    return error(400, "用户不存在");
                }
                JsonObject list = new JsonObject();
                // Balances are stored as strings on the user object and returned as stored.
                list.add("amount", user.get("amount"));
                list.add("amount_gold", user.get("amount_gold"));
                list.addProperty("status", "1");
                return ok(list);
            }
            case "task_api.php":
                // type=up completes the task tid and answers with the new sign-in ladder; any
                // other type lists the day's tasks.
                return "up".equals(p.get("type")) ? completeTask(p.get("uid"), p.get("tid")) : tasks(p.get("uid"));
            case "inulist_api.php": {
                JsonArray list = new JsonArray();
                for (JsonObject u : users) {
                    // Invitees are users whose registration body named this uid as inviter. Users
                    // without an inviter field are skipped.
                    if (u.has("inviter") && u.get("inviter").getAsString().equals(p.get("uid"))) {
                        JsonObject row = new JsonObject();
                        row.add("inuid", u.get("uid"));
                        row.add("title", u.get("nickname"));
                        row.add("newstime", u.get("regtime"));
                        row.add("inmobile", u.get("phone"));
                        list.add(row);
                    }
                }
                return ok(list);
            }
            case "cash_api.php":
                // type=cfg gives the withdrawal settings from data.cash; any other type files a
                // request.
                return "cfg".equals(p.get("type")) ? ok(data.get("cash")) : cash(p);
            case "cash_list_api.php": {
                JsonArray list = new JsonArray();
                for (JsonObject r : cashRequests) {
                    // Requests come out newest first, because cash inserts each one at index 0.
                    if (r.get("uid").getAsString().equals(p.get("uid"))) {
                        list.add(r);
                    }
                }
                return ok(list);
            }
            default:
                return null;
        }
    }

    // ---- content ----

    private JsonObject home(String cid) {
        // A channel's rows come from data.home[cid]. An unknown channel gives a 404 rather than an
        // empty list.
        JsonArray rows = data.getAsJsonObject("home").getAsJsonArray(cid == null ? "" : cid);
        if (rows == null) {
            return error(404, "频道不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String rowCid = row.get("cid").getAsString();
            JsonObject section = new JsonObject();
            section.add("row", row.get("row"));
            section.add("itemType", row.get("row"));
            section.add("name", row.get("name"));
            section.addProperty("cid", toInt(rowCid, 0));
            section.addProperty("type", "全部");
            section.addProperty("area", "全部");
            section.addProperty("year", "全部");
            JsonArray items = new JsonArray();
            // count caps each row; videos are taken in catalogue order until the row is full.
            int count = row.get("count").getAsInt();
            for (JsonObject v : videos.values()) {
                // Row cid "0" takes videos of every channel, and any other row only its own
                // channel's videos. cid 43 never enters a home row.
                if (items.size() < count && !"43".equals(str(v, "cid")) && ("0".equals(rowCid) || rowCid.equals(str(v, "cid")))) {
                    JsonObject item = cell(v);
                    item.addProperty("trend", str(v, "trend"));
                    // An item is marked new when its weekday is 1, the same test followRow uses
                    // for news.
                    item.addProperty("new", v.get("weekday").getAsInt() == 1);
                    items.add(item);
                }
            }
            section.add("data", items);
            list.add(section);
        }
        return ok(list);
    }

    /**
     * The common list item: id, channel, title, rating, update text and a cover URL generated from
     * the id.
     */
    private JsonObject cell(JsonObject v) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(v, "id"));
        item.addProperty("cid", str(v, "cid"));
        item.addProperty("title", str(v, "title"));
        item.addProperty("titlepic", host + "/img/cover/" + str(v, "id") + ".png");
        item.addProperty("pinfen", str(v, "pinfen"));
        item.addProperty("ver", str(v, "updatetxt"));
        return item;
    }

    /**
     * Compares cid as a string, so a null cid matches no video and gives an empty list.
     */
    private List<JsonObject> inChannel(String cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (str(v, "cid").equals(cid)) {
                out.add(v);
            }
        }
        return out;
    }

    private JsonObject filters(String cid) {
        JsonObject list = new JsonObject();
        for (String key : new String[]{"type", "area", "year"}) {
            // A LinkedHashSet keeps 全部 first and each other value once, in order of first
            // appearance. An unknown channel gets only 全部 for each key.
            Set<String> values = new LinkedHashSet<>();
            values.add("全部");
            for (JsonObject v : inChannel(cid)) {
                values.add(str(v, key));
            }
            JsonArray a = new JsonArray();
            for (String s : values) {
                a.add(s);
            }
            list.add(key, a);
        }
        return ok(list);
    }

    private JsonObject library(Map<String, String> p) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject v : inChannel(p.get("cid"))) {
            if (any(p.get("type"), str(v, "type")) && any(p.get("area"), str(v, "area")) && any(p.get("year"), str(v, "year"))) {
                matches.add(v);
            }
        }
        // Pages count from 1 with twelve items by default. Page 2 of size 12 covers matches 12 to
        // 23, cut at the end of the list. A page below 1 becomes page 1, and a page past the end
        // is empty.
        int size = toInt(p.get("size"), 12);
        int page = Math.max(1, toInt(p.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) {
            list.add(cell(matches.get(i)));
        }
        return ok(list);
    }

    private static boolean any(String wanted, String value) {
        // An absent or empty filter, or 全部, accepts every value; otherwise the match must be
        // exact.
        return wanted == null || wanted.isEmpty() || "全部".equals(wanted) || wanted.equals(value);
    }

    private JsonArray detail(String id) {
        JsonArray groups = new JsonArray();
        JsonObject v = videos.get(id);
        JsonObject info = new JsonObject();
        JsonArray first = new JsonArray();
        // An unknown id still gets a one-group array with id 0, rather than an error.
        if (v == null) {
            info.addProperty("id", 0);
            info.addProperty("otherversion", "0");
            first.add(info);
            groups.add(group("", 1, first));
            return groups;
        }
        for (String key : new String[]{"cid", "title", "type", "area", "year", "player", "playadmin", "moviesay", "pinfen", "updatetxt"}) {
            info.addProperty(key, str(v, key));
        }
        info.addProperty("id", v.get("id").getAsInt());
        info.addProperty("titlepic", host + "/img/cover/" + id + ".png");
        info.addProperty("otherversion", "0");
        info.addProperty("cfg_v", "1");
        info.addProperty("itemType", 0);
        JsonArray jlist = new JsonArray();
        int episodes = v.get("episodes").getAsInt();
        // Episodes are numbered 1 to episodes as strings; only the last one has up=1.
        for (int j = 1; j <= episodes; j++) {
            JsonObject ep = new JsonObject();
            ep.addProperty("jid", String.valueOf(j));
            ep.addProperty("grade", 1);
            ep.addProperty("up", j == episodes ? 1 : 0);
            jlist.add(ep);
        }
        info.add("jlist", jlist);
        first.add(info);
        groups.add(group(str(v, "title"), 1, first));
        // related wraps its group in ok, so the items are taken back out of list.data. They are up
        // to six videos of the same channel, this video included.
        groups.add(group("相关推荐", 3, related(str(v, "cid"), 6).getAsJsonObject("list").getAsJsonArray("data")));
        JsonArray rows = new JsonArray();
        // Comments exist only in memory and come newest first. A video without any gets an empty
        // comment group.
        for (JsonObject c : comments.getOrDefault(id, new ArrayList<>())) {
            rows.add(c);
        }
        groups.add(group("评论", 1, rows));
        return groups;
    }

    private static JsonObject group(String name, int row, JsonArray items) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("row", row);
        g.add("data", items);
        return g;
    }

    private JsonObject related(String cid, int size) {
        JsonArray items = new JsonArray();
        for (JsonObject v : inChannel(cid)) {
            // Adding stops once size items are in, so a size of 0 or less gives an empty group.
            if (items.size() < size) {
                JsonObject item = cell(v);
                // Overwrites id as a number where cell gave a string.
                item.addProperty("id", v.get("id").getAsInt());
                item.addProperty("updatetxt", str(v, "updatetxt"));
                item.addProperty("itemType", 0);
                items.add(item);
            }
        }
        return ok(group("相关推荐", 3, items));
    }

    private JsonObject hotWords() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hotwords")) {
            JsonArray words = new JsonArray();
            for (JsonElement w : e.getAsJsonObject().getAsJsonArray("words")) {
                JsonObject o = new JsonObject();
                o.add("title", w);
                words.add(o);
            }
            JsonObject tab = new JsonObject();
            tab.add("name", e.getAsJsonObject().get("name"));
            tab.add("data", words);
            list.add(tab);
        }
        return ok(list);
    }

    private JsonObject search(String key) {
        // Underscores are removed before matching. A missing or empty key finds nothing, and cid
        // 43 is left out, as on the home page. The test is a case-sensitive substring match on the
        // title.
        String text = key == null ? "" : key.replace("_", "");
        JsonArray found = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (!text.isEmpty() && !"43".equals(str(v, "cid")) && str(v, "title").contains(text)) {
                JsonObject item = cell(v);
                item.addProperty("cname", channelName(str(v, "cid")));
                item.addProperty("year", str(v, "year"));
                item.addProperty("area", str(v, "area"));
                item.addProperty("player", str(v, "player"));
                found.add(item);
            }
        }
        JsonObject movie = new JsonObject();
        movie.add("data", found);
        JsonObject list = new JsonObject();
        list.add("movie", movie);
        return ok(list);
    }

    private String channelName(String cid) {
        JsonObject info = data.getAsJsonObject("appinfo");
        JsonArray ids = info.getAsJsonArray("classid");
        // classid and classname are parallel arrays in appinfo; the name at the matching index is
        // returned, and an unknown cid gives "".
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(cid)) {
                return info.getAsJsonArray("classname").get(i).getAsString();
            }
        }
        return "";
    }

    /** yun_api ver=24: the lines of the asked episode, three groups (stable, per pid, cloud). */
    private JsonObject lines(Map<String, String> p) {
        JsonObject v = videos.get(p.get("id"));
        if (v == null) {
            return error(404, "影片不存在");
        }
        // A missing or non-numeric jid counts as 1 before the shift below.
        int jid = toInt(p.get("jid"), 1);
        if ("1".equals(str(v, "cid")) || "43".equals(str(v, "cid"))) {
            jid = jid + 1; // these channels send the episode index
        }
        // After the shift, jid must lie in 1 to episodes. For a one-episode cid 1 film, jid=0
        // becomes 1 and passes, while jid=1 becomes 2 and gets a 404.
        if (jid < 1 || jid > v.get("episodes").getAsInt()) {
            return error(404, "剧集不存在");
        }
        // a film (cid 1) is one mp4 file: on 线路一 and first of 稳定; series episodes are HLS playlists first
        boolean film = "1".equals(str(v, "cid"));
        String hls = str(v, "id") + "/" + jid + "/index.m3u8";
        String mp4 = str(v, "id") + "/" + jid + ".mp4";
        JsonArray stable = new JsonArray();
        // Example for series 12, episode 3: stable holds <host>/media/12/3/index.m3u8 (pid 0) and
        // <host>/media/12/3.mp4 (pid 2). For a film, the two swap.
        stable.add(line("2", 0, host + "/media/" + (film ? mp4 : hls)));
        stable.add(line("2", 2, host + "/media/" + (film ? hls : mp4)));
        JsonArray pids = new JsonArray();
        // the answer is the part after the line's prefix (<host>/media/), which the app puts before it
        pids.add(line("2", 1, film ? mp4 : hls));
        JsonArray list = new JsonArray();
        list.add(stable);
        list.add(pids);
        // The third (cloud) group is sent empty.
        list.add(new JsonArray());
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject line(String apiType, int pid, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("api_type", apiType);
        o.addProperty("pid", pid);
        o.addProperty("url", url);
        return o;
    }

    /** yun_api ver=9: the parse info of a line, AES-encrypted with a fresh key (kv = cipher, dv = key). */
    private JsonObject parseInfo(Map<String, String> p) throws Exception {
        JsonObject lines = lines(p);
        // An error from lines (an answer without list) is passed on unencrypted.
        if (!lines.has("list")) {
            return lines;
        }
        JsonObject plain = new JsonObject();
        plain.add("apilist", array(""));
        // The URL is taken from the first stable line, the one with pid 0.
        plain.addProperty("url", lines.getAsJsonArray("list").get(0).getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString());
        plain.addProperty("cloud", "1");
        // Setting the top bit makes toHexString give exactly 16 hex digits, so the key always has
        // 16 characters. It travels in dv beside the cipher text in kv.
        String key = Long.toHexString(random.nextLong() | Long.MIN_VALUE).substring(0, 16);
        JsonObject o = new JsonObject();
        o.addProperty("kv", AesUtils.encrypt(plain.toString(), key));
        o.addProperty("dv", key);
        return o;
    }

    private JsonObject live() {
        JsonObject live = data.getAsJsonObject("live");
        // tvzn starts with the 观看记录 tab and tvlist with an empty list in the same place, so tab i
        // and channel list i line up.
        JsonArray tvzn = array("观看记录");
        JsonArray tvlist = new JsonArray();
        tvlist.add(new JsonArray());
        int n = 0;
        for (JsonElement c : live.getAsJsonArray("categories")) {
            tvzn.add(c.getAsJsonObject().get("name"));
            JsonArray channels = new JsonArray();
            for (JsonElement name : c.getAsJsonObject().getAsJsonArray("channels")) {
                // n counts channels across all categories from 1, giving each channel one number
                // that its stream paths and logo use.
                n++;
                JsonArray urls = new JsonArray();
                // s numbers the lines from 1 within each channel; every channel gets every line in
                // data.live.lines.
                int s = 0;
                for (JsonElement line : live.getAsJsonArray("lines")) {
                    s++;
                    // A line with a play name is a web page that the app sniffs for its stream.
                    String playn = line.getAsJsonObject().get("playn").getAsString();
                    JsonObject u = new JsonObject();
                    u.add("name", line.getAsJsonObject().get("name"));
                    // Example: the second line of channel 5 is <host>/media/live/5/2/index.m3u8
                    // when the line has no play name, or tvlive_play.php?ch=5&line=2 when it has
                    // one.
                    u.addProperty("murl", playn.isEmpty() ? host + "/media/live/" + n + "/" + s + "/index.m3u8"
                            : host + "/app/api/tvlive_play.php?ch=" + n + "&line=" + s);
                    u.addProperty("match_n", playn);
                    urls.add(u);
                }
                JsonObject ch = new JsonObject();
                ch.add("name", name);
                ch.addProperty("logo", host + "/img/live/" + n + ".png");
                ch.add("url", urls);
                channels.add(ch);
            }
            tvlist.add(channels);
        }
        JsonObject o = new JsonObject();
        o.add("tvzn", tvzn);
        o.add("tvlist", tvlist);
        o.add("mch", live.get("mch"));
        return o;
    }

    private JsonArray topics() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("title", t.get("ztname"));
            row.addProperty("titlepic", host + "/img/topic/" + str(t, "zid") + ".png");
            row.add("zid", t.get("zid"));
            rows.add(row);
        }
        JsonArray out = new JsonArray();
        // All topics go into one group named 专题 with row 1.
        out.add(group("专题", 1, rows));
        return out;
    }

    private JsonArray topic(String zid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            // A zid that matches no topic leaves the answer an empty array.
            if (!str(t, "zid").equals(zid)) {
                continue;
            }
            JsonObject head = new JsonObject();
            head.add("intro", t.get("intro"));
            head.add("ztid", t.get("zid"));
            head.addProperty("ztimg", host + "/img/topic/" + zid + ".png");
            head.add("ztname", t.get("ztname"));
            JsonObject first = new JsonObject();
            first.add("data", head);
            out.add(first);
            JsonArray items = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("ids")) {
                JsonObject v = videos.get(id.getAsString());
                // Ids missing from the catalogue are skipped.
                if (v != null) {
                    items.add(cell(v));
                }
            }
            JsonObject second = new JsonObject();
            second.add("name", t.get("ztname"));
            second.add("list", items);
            out.add(second);
        }
        return out;
    }

    // ---- schedule, ranking, follows ----

    private JsonObject followRow(JsonObject v) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(v, "id"));
        row.addProperty("cid", str(v, "cid"));
        row.addProperty("name", str(v, "title"));
        row.addProperty("pic", host + "/img/cover/" + str(v, "id") + ".png");
        row.addProperty("follow", String.valueOf(followers(v)));
        row.addProperty("trend", str(v, "updatetxt"));
        row.addProperty("news", v.get("weekday").getAsInt() == 1 ? 1 : 0);
        return row;
    }

    private int followers(JsonObject v) {
        // The follower count is the file's base number plus one for each user currently following
        // the video, so an unfollow lowers it again.
        int n = v.get("follow").getAsInt();
        for (Set<String> s : follows.values()) {
            if (s.contains(str(v, "id"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject schedule(String cid, int update) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : inChannel(cid)) {
            // update 0 lists the whole channel; any other value keeps only videos whose weekday
            // equals it.
            if (update == 0 || v.get("weekday").getAsInt() == update) {
                rows.add(v);
            }
        }
        if (update == 0) {
            // Ranked by follower count, highest first. List.sort is stable, so ties keep catalogue
            // order.
            rows.sort((a, b) -> followers(b) - followers(a));
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : rows) {
            list.add(followRow(v));
        }
        return ok(list);
    }

    private JsonObject pursue(String uid, String type, String vid) {
        // If uid is not a user but vid is, the two values are swapped, so a caller may send them
        // in either order.
        if (user(uid) == null && user(vid) != null) {
            String t = uid;
            uid = vid;
            vid = t;
        }
        if (user(uid) == null) {
            return error(400, "请先登录");
        }
        // The set is created on first use, even for a listing, and then kept.
        Set<String> mine = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        // type 4 lists the user's follows in the order they were added.
        if ("4".equals(type)) {
            JsonArray list = new JsonArray();
            for (String id : mine) {
                // Only ids already checked against the catalogue are ever added, so each lookup
                // finds a video.
                list.add(followRow(videos.get(id)));
            }
            return ok(list);
        }
        JsonObject v = videos.get(vid);
        if (v == null) {
            return error(404, "影片不存在");
        }
        if ("1".equals(type)) {
            // type 1 follows a video. Following the same video again gives a 400 instead of
            // counting twice.
            if (!mine.add(vid)) {
                return error(400, "已经追过了");
            }
            return ok(followRow(v));
        }
        if ("2".equals(type)) {
            // type 2 unfollows and succeeds whether or not the video was followed.
            mine.remove(vid);
            return ok(new JsonArray());
        }
        return error(400, "参数错误");
    }

    // ---- comments, bullet comments, feedback ----

    private JsonObject danmaku(String type, String body) {
        JsonObject d = json(body);
        // Bullet comments are kept per episode; for example, video 12 episode 3 is stored under
        // "12_3". Missing fields give "_".
        String key = str(d, "vid") + "_" + str(d, "jid");
        if ("get".equals(type)) {
            // get returns all of the episode's bullet comments as one XML document of <d> elements
            // inside <i>, wrapped in a one-element array.
            StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i>");
            for (JsonObject b : danmu.getOrDefault(key, new ArrayList<>())) {
                doc.append(item(b));
            }
            JsonObject o = error(200, "");
            o.add("data", array(doc.append("</i>").toString()));
            return o;
        }
        String content = str(d, "content").trim();
        if (content.isEmpty()) {
            return error(400, "内容不能为空");
        }
        if (user(str(d, "uid")) == null) {
            return error(400, "请先登录");
        }
        // A body whose bid is not "3" is stored as an ordinary comment on the video rather than as
        // a bullet comment.
        if (!"3".equals(str(d, "bid"))) {
            JsonObject c = new JsonObject();
            c.addProperty("itemType", 1);
            c.addProperty("uid", d.get("uid").getAsLong());
            c.addProperty("uname", str(user(str(d, "uid")), "nickname"));
            c.addProperty("upic", str(user(str(d, "uid")), "upic"));
            c.addProperty("vid", str(d, "vid"));
            c.addProperty("jid", str(d, "jid"));
            c.addProperty("content", content);
            c.addProperty("time", System.currentTimeMillis());
            // Inserted at index 0 so that detail lists the newest comment first.
            comments.computeIfAbsent(str(d, "vid"), k -> new ArrayList<>()).add(0, c);
            return error(200, "评论成功");
        }
        // The whole request body is kept, so item can later read its dm settings and uid.
        danmu.computeIfAbsent(key, k -> new ArrayList<>()).add(d);
        JsonObject o = error(200, "发送成功");
        o.add("data", array(item(d)));
        return o;
    }

    private static String item(JsonObject b) {
        JsonObject dm = b.has("dm") ? b.getAsJsonObject("dm") : new JsonObject();
        // p4 is parsed as a decimal number (white when missing or unparseable) and cut to 24 bits.
        // For example, 255 gives "ff", which is padded to "0000ff".
        String color = Integer.toHexString(toInt(str(dm, "p4"), 0xffffff) & 0xffffff);
        // The fields, comma-separated, are the p1 value (0 when absent), two fixed values, the
        // colour, the current Unix seconds, 0, the sender's uid and 0.
        String p = (dm.has("p1") ? str(dm, "p1") : "0") + ",1,25," + ("000000" + color).substring(color.length()) + ","
                + (System.currentTimeMillis() / 1000) + ",0," + str(b, "uid") + ",0";
        // & is replaced before < so that the &lt; just produced is not escaped a second time. The
        // text is element content, so quotes need no escaping.
        return "<d p=\"" + p + "\">" + str(b, "content").replace("&", "&amp;").replace("<", "&lt;") + "</d>";
    }

    private JsonObject feedback(String body) {
        // Feedback bodies are only stored; the answer is a bare success.
        feedback.add(body);
        return error(200, "");
    }

    // ---- users ----

    private JsonObject user(String uid) {
        // A linear search that compares uids as strings, so a null uid finds nobody.
        for (JsonObject u : users) {
            if (str(u, "uid").equals(uid)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject sendCode(String type, String phone) {
        // A phone number is 1 followed by ten digits, eleven in all. A null number or any other
        // form is refused before a code is made.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(400, "手机号码格式不正确");
        }
        // reg needs a phone that is not registered and edit one that is; any other type sends to
        // any valid phone.
        if ("reg".equals(type) && userByPhone(phone) != null) {
            return error(400, "该手机号已注册");
        }
        if ("edit".equals(type) && userByPhone(phone) == null) {
            return error(400, "该手机号未注册");
        }
        // Four digits, zero-padded, so 7 becomes "0007". A new code replaces any earlier one for
        // the phone.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        // Codes are printed instead of sent; smsCode returns the same value.
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return error(200, "验证码已发送");
    }

    /** The code last sent to the phone, as the log shows it (null when none is pending). */
    public synchronized String smsCode(String phone) {
        // Synchronized like serve, so a caller on another thread sees codes consistently with the
        // requests.
        return codes.get(phone);
    }

    private boolean checkCode(String phone, String code) {
        // A null or empty code never matches, even for a phone with no pending code.
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    private JsonObject newUser(String phone, JsonObject body) {
        JsonObject u = new JsonObject();
        // Ids start at 10001 and grow with the list. Users are only ever added, so each id is new.
        String uid = String.valueOf(10000 + users.size() + 1);
        u.addProperty("uid", uid);
        u.addProperty("name", phone);
        // Callers pass a phone that has passed checkCode, and codes exist only for eleven-digit
        // phones, so the last four digits are there.
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("phone", phone);
        u.addProperty("password", str(body, "password"));
        u.addProperty("devid", str(body, "devid"));
        u.addProperty("upic", host + "/img/avatar/1.png");
        u.addProperty("pmurl", host + "/app/fx.html?uid=" + uid);
        u.addProperty("level", "0");
        u.addProperty("amount", "0");
        u.addProperty("amount_gold", "0");
        u.addProperty("mobile_auth", "1");
        u.addProperty("regtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        // inviter is copied as given; inulist_api later compares it with a uid as a string.
        if (body.has("inviter")) {
            u.add("inviter", body.get("inviter"));
        }
        users.add(u);
        return u;
    }

    private JsonObject login(String type, JsonObject body) {
        // Device login finds the first user bound to the same non-empty devid. If there is none,
        // it answers code 201 rather than 400.
        if ("dev".equals(type)) {
            for (JsonObject u : users) {
                if (!str(body, "devid").isEmpty() && str(u, "devid").equals(str(body, "devid"))) {
                    return ok(publicUser(u));
                }
            }
            return error(201, "该设备未绑定手机号");
        }
        String phone = str(body, "phone");
        // Phone login needs the SMS code, which is removed once used, so replaying it fails.
        if (!checkCode(phone, str(body, "code"))) {
            return error(400, "验证码错误");
        }
        codes.remove(phone);
        JsonObject u = userByPhone(phone);
        if (u == null) {
            // An unknown phone gets a new account on its first successful code login.
            u = newUser(phone, body);
        }
        // The device id is rebound on each phone login, and is empty when the body has none, so a
        // later device login finds this user from the new device.
        u.addProperty("devid", str(body, "devid"));
        return ok(publicUser(u));
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phone");
        if (userByPhone(phone) != null) {
            return error(400, "该手机号已注册");
        }
        // Checks run in this order, so a short password is reported before a wrong code, and the
        // code stays usable until registration succeeds.
        if (str(body, "password").length() < 6) {
            return error(400, "密码不能少于6位");
        }
        if (!checkCode(phone, str(body, "code"))) {
            return error(400, "验证码错误");
        }
        codes.remove(phone);
        return ok(publicUser(newUser(phone, body)));
    }

    private JsonObject edit(String type, JsonObject body) {
        // A pswd edit that names a mobile is a reset by SMS code and needs no uid. A new password
        // under 6 characters is refused after the code check, and the code is kept.
        if ("pswd".equals(type) && body.has("mobile")) {
            JsonObject u = userByPhone(str(body, "mobile"));
            if (u == null) {
                return error(400, "该手机号未注册");
            }
            if (!checkCode(str(body, "mobile"), str(body, "msgcode"))) {
                return error(400, "验证码错误");
            }
            if (str(body, "pswd").length() < 6) {
                return error(400, "密码不能少于6位");
            }
            codes.remove(str(body, "mobile"));
            u.addProperty("password", str(body, "pswd"));
            return error(200, "密码重置成功");
        }
        JsonObject u = user(str(body, "uid"));
        if (u == null) {
            return error(400, "用户不存在");
        }
        // Other edits write the field named by type, except pswd, which writes password from the
        // pswd field. For example, type nickname sets nickname from body.nickname.
        String field = "pswd".equals(type) ? "password" : type;
        String value = str(body, "pswd".equals(type) ? "pswd" : type);
        // pushid may be cleared; every other field must be non-blank.
        if (!"pushid".equals(type) && value.trim().isEmpty()) {
            return error(400, "内容不能为空");
        }
        if ("pswd".equals(type) && value.length() < 6) {
            return error(400, "密码不能少于6位");
        }
        u.addProperty(field, value);
        return error(200, "修改成功");
    }

    private static JsonObject publicUser(JsonObject u) {
        // Answers carry a copy without the password, so the stored user keeps it.
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    // ---- tasks and cash ----

    private JsonObject tasks(String uid) {
        if (user(uid) == null) {
            return error(400, "请先登录");
        }
        JsonObject list = new JsonObject();
        list.add("qdlist", signLadder(uid));
        JsonArray taskList = new JsonArray();
        // getOrDefault does not store the empty set, so listing tasks leaves no entry behind.
        Set<String> done = tasksDone.getOrDefault(uid + today(), new LinkedHashSet<>());
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("titlepic", host + "/img/task/" + str(t, "tid") + ".png");
            t.addProperty("code", done.contains(str(t, "tid")) ? 1 : 0);
            if ("1".equals(str(t, "tid"))) {
                // the sign-in task gives this day's reward of the sign-in ladder
                int day = signDays.getOrDefault(uid, new ArrayList<>()).size() - (done.contains("1") ? 1 : 0);
                JsonArray rewards = data.getAsJsonArray("signin");
                // Example: with three sign-in days recorded, today's included, day is 2 and the
                // third reward is shown. The index is clamped to the ladder, so days past its end
                // repeat the last reward.
                t.addProperty("ward_count", rewards.get(Math.max(0, Math.min(day, rewards.size() - 1))).getAsString());
            }
            taskList.add(t);
        }
        list.add("task_list", taskList);
        return ok(list);
    }

    private JsonArray signLadder(String uid) {
        JsonArray ladder = new JsonArray();
        // The first "signed" entries of the ladder are marked done (code 1).
        int signed = signDays.getOrDefault(uid, new ArrayList<>()).size();
        JsonArray rewards = data.getAsJsonArray("signin");
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("tid", String.valueOf(i + 1));
            day.addProperty("title", "第" + (i + 1) + "天");
            day.addProperty("titlepic", host + "/img/sign/" + (i + 1) + ".png");
            day.addProperty("ward_count", rewards.get(i).getAsString());
            day.addProperty("ward_type", "金币");
            day.addProperty("code", i < signed ? 1 : 0);
            ladder.add(day);
        }
        return ladder;
    }

    private JsonObject completeTask(String uid, String tid) {
        JsonObject u = user(uid);
        if (u == null) {
            return error(400, "请先登录");
        }
        // Keyed by today's date, so each task can be completed once per day.
        Set<String> done = tasksDone.computeIfAbsent(uid + today(), k -> new LinkedHashSet<>());
        if (done.contains(tid)) {
            return error(400, "今日任务已完成");
        }
        int reward = 0;
        if ("1".equals(tid)) {
            List<String> days = signDays.computeIfAbsent(uid, k -> new ArrayList<>());
            JsonArray rewards = data.getAsJsonArray("signin");
            // The reward is chosen before today is appended, so a user with two earlier sign-ins
            // gets the third reward. From the ladder's last day on, the last reward repeats.
            reward = rewards.get(Math.min(days.size(), rewards.size() - 1)).getAsInt();
            days.add(today());
        } else {
            // The last task in data.tasks with this tid sets the reward. An unknown tid leaves 0
            // and gets a 404, as does a task whose ward_count is 0.
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                if (str(e.getAsJsonObject(), "tid").equals(tid)) {
                    reward = e.getAsJsonObject().get("ward_count").getAsInt();
                }
            }
            if (reward == 0) {
                return error(404, "任务不存在");
            }
        }
        done.add(tid);
        // Gold is kept as a decimal string and written back as one.
        u.addProperty("amount_gold", String.valueOf(Long.parseLong(str(u, "amount_gold")) + reward));
        JsonObject list = new JsonObject();
        list.add("qdlist", signLadder(uid));
        return ok(list);
    }

    private JsonObject cash(Map<String, String> p) {
        JsonObject u = user(p.get("uid"));
        if (u == null) {
            return error(400, "请先登录");
        }
        JsonObject cfg = data.getAsJsonObject("cash");
        // Missing or non-numeric amounts become -1 and are refused below.
        long gold = toInt(p.get("jinbi"), -1);
        long money = toInt(p.get("money"), -1);
        int price = toInt(p.get("cash_money"), -1);
        int propt = cfg.get("propt").getAsInt();
        if (price < cfg.get("cs_min").getAsInt() || price > cfg.get("cs_max").getAsInt() || gold < 0 || money < 0) {
            return error(400, "提现金额不正确");
        }
        // Gold converts at propt per unit, and the remainder is dropped. With propt 100, jinbi 250
        // and money 3 cover a price of 5 (2 + 3), while 299 gold still counts as 2.
        if (gold / propt + money < price) {
            return error(400, "提现金额不正确");
        }
        // Both amounts are checked against the stored balances before anything changes.
        if (gold > Long.parseLong(str(u, "amount_gold")) || money > Long.parseLong(str(u, "amount"))) {
            return error(400, "余额不足");
        }
        if (str(p, "re_account").isEmpty() || str(p, "cash_name").isEmpty()) {
            return error(400, "请填写支付宝账号和姓名");
        }
        // The offered gold and money are deducted in full, remainder included, not only the part
        // that covers price.
        u.addProperty("amount_gold", String.valueOf(Long.parseLong(str(u, "amount_gold")) - gold));
        u.addProperty("amount", String.valueOf(Long.parseLong(str(u, "amount")) - money));
        JsonObject r = new JsonObject();
        r.addProperty("uid", p.get("uid"));
        r.addProperty("re_code", "0");
        r.addProperty("title", "提现到支付宝 " + p.get("re_account"));
        r.addProperty("newstime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.addProperty("remark", price + "元");
        // Each request goes first in the list, with re_code 0 and the price in yuan as the remark.
        cashRequests.add(0, r);
        return error(200, "提现申请已提交");
    }

    // ---- media ----

    private Response media(String uri, String range) throws Exception {
        if (uri.endsWith(".m3u8")) {
            // dir keeps the trailing slash, so /media/12/3/index.m3u8 gives segments
            // <host>/media/12/3/seg0.ts to seg2.ts.
            String dir = uri.substring(0, uri.lastIndexOf('/') + 1);
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                m3u8.append("#EXTINF:4.0,\n").append(host).append(dir).append("seg").append(i).append(".ts\n");
            }
            // Live playlists leave out ENDLIST, so players treat them as live and reload them; the
            // others end after three 4-second segments.
            if (!uri.startsWith("/media/live/")) {
                m3u8.append("#EXT-X-ENDLIST\n");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", m3u8.toString());
        }
        // Any path not ending in .ts is served as the generated MP4, whatever its name.
        byte[] body = uri.endsWith(".ts") ? transportStream(uri) : mp4(uri);
        String mime = uri.endsWith(".ts") ? "video/mp2t" : "video/mp4";
        int start = 0;
        int end = body.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            // The -1 limit keeps an empty part, so bytes=100- splits into ["100", ""], an open
            // end.
            String[] r = range.substring(6).split("-", -1);
            // With a 7520-byte body, bytes=100- gives 100 to 7519. An empty start, as in
            // bytes=-500, makes parseInt throw, and serve answers 500.
            start = Integer.parseInt(r[0]);
            if (r.length > 1 && !r[1].isEmpty()) {
                // An end past the body is cut to the last byte, so bytes=0-99999 gives 0 to 7519.
                end = Math.min(end, Integer.parseInt(r[1]));
            }
            // A start past the end, as in bytes=8000- or bytes=50-10, answers 416 with the total
            // size in Content-Range.
            if (start > end) {
                Response bad = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, mime, "");
                bad.addHeader("Content-Range", "bytes */" + body.length);
                return bad;
            }
        }
        // With a range header the status is 206 and only the chosen bytes are sent; without one it
        // is 200 with the whole body.
        Response resp = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT, mime,
                new ByteArrayInputStream(body, start, end - start + 1), end - start + 1);
        resp.addHeader("Accept-Ranges", "bytes");
        if (range != null) {
            resp.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        }
        return resp;
    }

    /** MPEG-TS packets (188 bytes, sync byte 0x47) whose payload depends on the segment's path. */
    private static byte[] transportStream(String uri) {
        byte[] out = new byte[188 * 40];
        // Seeded with the path's hashCode, so a segment has the same bytes on every request and
        // ranges from several requests fit together. 40 packets make 7520 bytes.
        Random r = new Random(uri.hashCode());
        r.nextBytes(out);
        for (int i = 0; i < out.length; i += 188) {
            // Writes the sync byte over the random data at the start of each 188-byte packet.
            out[i] = 0x47;
        }
        return out;
    }

    /** An MP4 file: an ftyp box, then an mdat box of bytes that depend on the path. */
    private static byte[] mp4(String uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 24-byte ftyp box: size 24, type ftyp, major brand isom, minor version 0x200, then
        // compatible brands isom and mp41.
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        byte[] payload = new byte[64 * 1024];
        // Seeded with the path's hashCode, so repeated and partial requests return matching bytes.
        new Random(uri.hashCode()).nextBytes(payload);
        // The box size counts its 8-byte header: 65536 + 8 = 65544, written big-endian before the
        // type mdat.
        int size = payload.length + 8;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'});
        out.write(payload);
        return out.toByteArray();
    }

    /**
     * The Discover / 福利 share page: a link to the APK at /file/extend.apk, and the JS bridge call
     * (toApp.showMd5) that hands the app the MD5 of that file.
     */
    private String sharePage() throws Exception {
        String title = data.getAsJsonObject("appinfo").get("title").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><a id=\"download\" href=\"" + host + "/file/extend.apk\">下载</a>"
                + "<script>if (window.toApp) toApp.showMd5('" + md5(apk()) + "');</script></body></html>";
    }

    private static byte[] apk() {
        byte[] apk = new byte[4096];
        // A fixed seed gives the same 4096 bytes on each call, so the MD5 from versions_api,
        // rexiufu_api and the share page matches what /file/ serves.
        new Random(42).nextBytes(apk);
        // Sets the first two bytes to PK, the signature that a ZIP archive, and so an APK, starts
        // with.
        apk[0] = 'P';
        apk[1] = 'K';
        return apk;
    }

    /** A 32x32 PNG of one colour taken from the image's path. */
    private static byte[] png(String uri) {
        // Masking then setting 0x40 in each channel puts every colour component between 0x40 and
        // 0x7f.
        int rgb = uri.hashCode() & 0x7f7f7f | 0x404040;
        int w = 32;
        // PNG scanlines: each of the 32 rows is one filter byte (0, none) followed by 32 RGB
        // pixels, so 97 bytes per row and 3104 in all.
        byte[] raw = new byte[w * (w * 3 + 1)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                // i skips the row's filter byte, which stays 0 from the array's initialisation.
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        // The raw size plus 64 is ample for this one-colour data, which compresses far below its
        // raw size, so one deflate call gets all of the output.
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        // IHDR holds width and height 32 as 4-byte big-endian numbers, bit depth 8, colour type 2
        // (RGB), then compression, filter and interlace method 0.
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        // The CRC covers the chunk type and data but not the length, as PNG requires.
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // ByteArrayOutputStream.write(int) keeps the low 8 bits, so these four calls write v
        // big-endian.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- helpers ----

    private static JsonObject ok(JsonElement list) {
        // Success answers are code 200 with an empty message and the payload under list.
        JsonObject o = error(200, "");
        o.add("list", list);
        return o;
    }

    /**
     * Builds the code and message pair that most answers start from, success (200) included.
     */
    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray array(String value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }

    private static JsonObject json(String body) {
        try {
            // A null body counts as {}. Malformed JSON, or a top level that is not an object,
            // gives an empty object, so handlers see its fields as "" through str.
            JsonElement e = new JsonParser().parse(body == null ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        // A null object, a missing key and a JSON null all read as "", so callers can compare
        // results and call isEmpty without null checks.
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static int toInt(String s, int fallback) {
        try {
            // A null string throws NullPointerException, which the RuntimeException catch turns
            // into the fallback like any unparseable text; surrounding spaces are ignored.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Dotted version names compared part by part as numbers: "3.10" > "3.9" > "3". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0, so "3" equals "3.0"; non-numeric parts also count as 0.
            int c = Integer.compare(i < x.length ? toInt(x[i], 0) : 0, i < y.length ? toInt(y[i], 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String today() {
        // Eight digits, year then month then day, in the JVM's default time zone; tasksDone and
        // signDays use it as the day key.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // Two lowercase hex digits per byte, giving a 32-character digest.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
