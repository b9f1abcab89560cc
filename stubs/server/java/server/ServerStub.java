/*
 * Every request goes through handle, which merges query and form-body parameters, resolves CITY
 * once, and answers by path; a path with no case falls through to APK, ad page and picture
 * matching, then 404, and any RuntimeException gives 500.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app and the SDK call (api.example, apps.example, mdev.example and the ad
 * exchange): one HTTP server on the JDK's com.sun.net.httpserver serving all their paths on one host:port.
 * It answers from data.txt beside it and from what the clients sent, which it keeps in memory: installs,
 * feedback, mail requests, combinations, crash reports and ad reports ({@link #recorded}).
 * Pictures are plain solid-colour PNGs made on the fly. Tests: {@code start(0)} gives the port, {@code stop()}.
 */
public final class ServerStub {
    static final int PAGE_SIZE = 10; // AppConstants.defaultPageSize
    static final Map<String, List<String[]>> data = new HashMap<>();
    static final Map<String, List<Map<String, String>>> records = new HashMap<>();
    static final Map<String, Integer> nextAd = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server on http://127.0.0.1:" + port);
    }

    /** Loads the data afresh, forgets what was recorded and serves on 127.0.0.1; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ServerStub::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    /** Loads the data afresh and forgets what was recorded, the server staying up; false when it is stopped. */
    public static synchronized boolean reset() throws IOException {
        if (server == null) return false;
        load();
        return true;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** What clients sent, by kind: install, feedback, mail, combination, crash, preload, report (newest last). */
    public static List<Map<String, String>> recorded(String kind) {
        synchronized (records) {
            return records.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    /** The data rows of one type (city, zone, brand, coupon, message, version, ad, adconf); tests may add. */
    public static List<String[]> rows(String type) {
        synchronized (data) {
            return data.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    private static void load() throws IOException {
        InputStream in = ServerStub.class.getResourceAsStream("data.txt");
        String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                : Files.readString(Paths.get("stubs/server/java/server/data.txt"));
        data.clear();
        // What clients sent lives only in memory, and each start or reset clears it together with
        // the ad paging positions.
        records.clear();
        nextAd.clear();
        for (String line : text.split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            String[] row = Arrays.copyOfRange(f, 1, f.length);
            if (f[0].equals("feedback")) recorded("feedback").add(map("imei", row[0], "infor", row[1], "reply", row[2]));
            else rows(f[0]).add(row);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (!body.startsWith("{")) form(body, p);
            String[] city = city(p.get("CITY"));
            switch (path) {
            case "/lkdiscount/server/regionList.do": {
                List<Object> zones = new ArrayList<>();
                for (String[] c : rows("city")) // the hot cities first, by city.db id
                    if (city == null || c[0].equals(city[0])) zones.add(obj("name", c[1], "id", c[0]));
                for (String[] z : rows("zone"))
                    if (city == null || z[0].equals(city[0])) zones.add(obj("name", z[2], "id", z[1]));
                text(ex, json(zones)); // the picker asks once: the whole list
                return;
            }
            case "/lkdiscount/server/disbrand.do": {
                List<Object> brands = new ArrayList<>();
                for (String[] b : rows("brand"))
                    if (!coupons(city, "(" + b[0] + ")").isEmpty())
                        brands.add(obj("shop_id", b[0], "name", b[1], "infor", b[2], "isprint", b[3],
                                "imageUrl", host + "/DiscountApp/logo/" + b[0] + ".png"));
                text(ex, json(brands)); // asked without a page: the whole list
                return;
            }
            case "/lkdiscount/server/brandticket.do":
            case "/lkdiscount/server/allticket.do": {
                String shops = path.contains("brand") ? "(" + p.get("SHOPID") + ")" : p.get("shop_id");
                List<Object> items = new ArrayList<>();
                for (String[] c : coupons(city, shops))
                    items.add(obj("mid", c[0], "shop_id", c[1], "cityname", city(c[2])[1], "title", c[3],
                            "summary", c[4], "thrift", c[5], "date_start", c[6], "date_end", c[7], "publicize", c[8],
                            "imageUrl", host + "/DiscountApp/product/" + c[0] + ".png"));
                text(ex, page(items, p));
                return;
            }
            case "/lkdiscount/server/combprint.do": {
                // IMGID lists the coupons as "<id>t<count>" joined by "f"; all must be known
                List<Object> prints = new ArrayList<>();
                String ids = p.getOrDefault("IMGID", "");
                boolean known = !ids.isEmpty();
                for (String part : ids.split("f")) known &= coupon(part.split("t")[0]) != null;
                if (known) {
                    Map<String, String> comb = map("mid", "C" + (recorded("combination").size() + 1), "IMGID", ids,
                            "FIRST_IMEI", p.get("FIRST_IMEI"));
                    recorded("combination").add(comb);
                    prints.add(obj("mid", comb.get("mid"), "imageUrl", host + "/DiscountApp/product/" + comb.get("mid") + ".png"));
                }
                text(ex, json(prints));
                return;
            }
            case "/lkdiscount/server/mail.do": {
                boolean ok = colour("/DiscountApp/product/" + p.get("MID") + ".png") != null
                        && p.getOrDefault("NETMAIL", "").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
                if (ok) recorded("mail").add(map("FIRST_IMEI", p.get("FIRST_IMEI"), "MID", p.get("MID"),
                        "PICURL", p.get("PICURL"), "NETMAIL", p.get("NETMAIL")));
                text(ex, ok ? "200" : "400");
                return;
            }
            case "/comm/server/comminstall.do":
                text(ex, keep("install", p, "FIRST_IMEI") ? "0" : "1");
                return;
            case "/comm/server/exceplog.do":
                text(ex, keep("crash", p, "Content") ? "0" : "1");
                return;
            case "/comm/server/commfeedback.do": {
                // "0": the feedback is kept; the device is EVERY_IMEI (or FIRST_IMEI)
                p.putIfAbsent("EVERY_IMEI", p.getOrDefault("FIRST_IMEI", ""));
                p.put("imei", p.get("EVERY_IMEI"));
                p.put("infor", p.getOrDefault("KEY_INFO", ""));
                p.put("reply", "");
                text(ex, json(List.of(obj("message", keep("feedback", p, "KEY_INFO") ? "0" : "1"))));
                return;
            }
            case "/comm/server/feedbacklist.do": {
                List<Object> list = new ArrayList<>();
                String imei = p.get("FIRST_IMEI");
                for (Map<String, String> f : recorded("feedback"))
                    if (imei == null || imei.equals(f.get("imei"))) list.add(0, obj("infor", f.get("infor"), "reply", f.get("reply")));
                text(ex, page(list, p));
                return;
            }
            case "/comm/server/commversion.do": {
                String[] newest = null;
                for (String[] v : rows("version"))
                    if (v[0].equals(p.get("PRODUCTTYPE")) && (newest == null || num(v[1], 0) > num(newest[1], 0))) newest = v;
                if (newest == null || num(p.get("VERSIONNUM"), 0) >= num(newest[1], 0)) text(ex, "1");
                else text(ex, json(List.of(obj("version", num(newest[1], 0), "versionName", newest[2], "infor", newest[3],
                        "url", host + "/apk/discount-" + newest[1] + ".apk"))));
                return;
            }
            case "/apps/app/messpush/index.php": {
                if (!"message".equals(p.get("do")) || !"getmessage".equals(p.get("m"))) break;
                String[] newest = null;
                for (String[] m : rows("message")) if (newest == null || num(m[0], 0) > num(newest[0], 0)) newest = m;
                text(ex, newest == null ? "" : json(obj("id", newest[0], "placeId", newest[1], "placeName", newest[2],
                        "shop_id", newest[3], "businessName", newest[4], "countId", newest[5], "flag", newest[6],
                        "position", newest[7], "message", newest[8])));
                return;
            }
            case "/tuijian/index.html": {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>精品推荐</title></head><body><h3>精品推荐</h3>");
                for (String[] a : rows("ad"))
                    html.append("<p><img src=\"/ads/img/icon").append(a[0]).append(".png\"> <b>").append(a[2]).append("</b> ")
                            .append(a[4]).append(" <a href=\"/ads/apk/").append(a[0]).append(".apk\">下载</a></p>");
                send(ex, "text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "/ads/preload": {
                recorded("preload").add(map("body", body));
                text(ex, preload(body, host));
                return;
            }
            case "/ads/report": {
                boolean ok = body.startsWith("{") && body.contains("\"promoters\"");
                if (ok) recorded("report").add(map("body", body));
                text(ex, json(obj("success", ok ? "ok" : "error")));
                return;
            }
            default:
            }
            Matcher m = Pattern.compile("/(?:apk/discount-|ads/apk/)(\\d+)\\.apk").matcher(path);
            if (m.matches() && !find(rows(path.startsWith("/ads") ? "ad" : "version"), path.startsWith("/ads") ? 0 : 1, m.group(1)).isEmpty()) {
                send(ex, "application/vnd.android.package-archive", apk(path));
                return;
            }
            m = Pattern.compile("/ads/page/(\\d+)\\.html").matcher(path);
            List<String[]> ad = m.matches() ? find(rows("ad"), 0, m.group(1)) : List.of();
            if (!ad.isEmpty()) {
                String[] a = ad.get(0);
                send(ex, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + a[2] + "</title></head><body><h3>"
                        + a[2] + "</h3><p>" + a[4] + "</p><a href=\"/ads/apk/" + a[0] + ".apk\">下载</a></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rgb = colour(path);
            if (rgb != null) {
                boolean square = path.contains("/logo/") || path.contains("/icon"), small = path.contains("/120/");
                send(ex, "image/png", png(square ? 96 : small ? 120 : 320, square ? 96 : small ? 80 : 200, rgb));
                return;
            }
            ex.sendResponseHeaders(404, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * One page of a list: page KEY_CURRENTPAGE (from 1) of MAXPAGE items (AppConstants.defaultPageSize when
     * absent), as a JSON array. HttpExecutor's one rule, "a full page means more pages follow", holds here.
     */
    static String page(List<Object> all, Map<String, String> p) {
        int size = Math.max(1, num(p.get("MAXPAGE"), PAGE_SIZE)), page = Math.max(1, num(p.get("KEY_CURRENTPAGE"), 1));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return json(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }

    /** The ad exchange: a page of promoters for the JSON request; "more":1 with "sid" asks for the next one. */
    static String preload(String body, String host) {
        if (!body.startsWith("{")) return json(obj("status", "0"));
        String[] conf = rows("adconf").get(0); // filter, show_size, interval (s), preload, page size
        String keywords = field(body, "keywords");
        List<Object> ads = new ArrayList<>();
        for (String[] a : rows("ad"))
            if (keywords == null || (a[2] + a[3] + a[5]).contains(keywords)) ads.add(obj("promoter", a[1], "title", a[2],
                    "ad_words", a[3], "description", a[4], "category", a[5], "size", Long.parseLong(a[6]), "price", a[7],
                    "provider", a[8], "app_package_name", a[9], "landing_type", num(a[10], 1), "display_type", num(a[11], 0),
                    "bid", Double.parseDouble(a[12]), "icon", "img/icon" + a[0] + ".png", "img", "img/pic" + a[0] + ".png",
                    "url", a[10].matches("[234]") ? host + "/ads/page/" + a[0] + ".html" : "apk/" + a[0] + ".apk"));
        // sid is where the next page starts; a "more" without sid (the SDK's second page) goes on from the device's last page
        String device = String.valueOf(field(body, "device_id"));
        int from = "1".equals(field(body, "more")) ? Math.min(ads.size(), num(field(body, "sid"), nextAd.getOrDefault(device, 0))) : 0;
        int to = Math.min(ads.size(), from + num(conf[4], 5));
        nextAd.put(device, to);
        return json(obj("status", "1", "promoters", ads.subList(from, to), "filter", conf[0], "show_size", conf[1],
                "sid", String.valueOf(to), "interval", num(conf[2], 5), "preload", num(conf[3], 1)));
    }

    /** The coupons of a city (all when none is asked) and of the shops listed like "(1001,1002)" (all when null). */
    static List<String[]> coupons(String[] city, String shops) {
        List<String[]> list = new ArrayList<>();
        for (String[] c : rows("coupon"))
            if ((city == null || c[2].equals(city[0])) && (shops == null || shops.matches(".*\\b" + c[1] + "\\b.*"))) list.add(c);
        return list;
    }

    static String[] coupon(String id) {
        List<String[]> found = find(rows("coupon"), 0, id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The city a CITY value names by id, name or spelling; null when none is asked. */
    static String[] city(String value) {
        if (value == null || value.isEmpty()) return null;
        for (String[] c : rows("city"))
            if (c[0].equals(value) || value.startsWith(c[1]) || c[2].equalsIgnoreCase(value)) return c;
        for (String[] z : rows("zone")) // a business zone stands for its city
            if (z[1].equals(value)) return city(z[0]);
        return new String[] { "?", value, "" };
    }

    /** The colour of a picture the data knows (coupon, combination, brand logo, ad icon or picture); else null. */
    static String colour(String path) {
        Matcher m = Pattern.compile("/DiscountApp/(product/(?:120/)?|logo/)(C?\\d+)\\.png|/ads/img/(?:icon|pic)(\\d+)\\.png").matcher(path);
        if (!m.matches()) return null;
        if (m.group(3) != null) {
            List<String[]> ad = find(rows("ad"), 0, m.group(3));
            return ad.isEmpty() ? null : ad.get(0)[13];
        }
        String shop = m.group(2);
        if (m.group(1).startsWith("product")) {
            String id = shop;
            for (Map<String, String> c : recorded("combination"))
                if (c.get("mid").equals(shop)) id = c.get("IMGID").split("t")[0];
            String[] coupon = coupon(id);
            shop = coupon == null ? null : coupon[1];
        }
        List<String[]> brand = shop == null ? List.of() : find(rows("brand"), 0, shop);
        return brand.isEmpty() ? null : brand.get(0)[4];
    }

    static byte[] png(int w, int h, String rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Integer.parseInt(rgb, 16));
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A package file of 64 KB (a zip, as an APK is) naming what it stands for. */
    static byte[] apk(String path) throws IOException {
        // Unlike a real APK, the zip carries no manifest, code or signature, only one text line
        // and 64 KB of bytes from a Random seeded by the path's hash, so a package installer would
        // not accept it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/stand-in.bin");
            // With the entry time fixed and the seed fixed by the path, each request for one path
            // yields identical bytes.
            entry.setTime(0); // the same bytes on every request, so a ranged download resumes right
            zip.putNextEntry(entry);
            zip.write(("stand-in package for " + path + "\n").getBytes(StandardCharsets.UTF_8));
            byte[] filler = new byte[64 * 1024];
            new Random(path.hashCode()).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    /** Records the parameters under a kind when the required one is there; tells whether it did. */
    static boolean keep(String kind, Map<String, String> p, String required) {
        if (p.getOrDefault(required, "").isEmpty()) return false;
        recorded(kind).add(new HashMap<>(p));
        return true;
    }

    static List<String[]> find(List<String[]> rows, int column, String value) {
        List<String[]> found = new ArrayList<>();
        for (String[] r : rows) if (r[column].equals(value)) found.add(r);
        return found;
    }

    static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A plain value of a flat JSON object, as text (null when absent). */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (o instanceof Number) return o.toString();
        for (char c : String.valueOf(o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return "\"" + b + "\"";
    }

    static void text(HttpExchange ex, String s) throws IOException {
        send(ex, (s.startsWith("{") || s.startsWith("[") ? "application/json" : "text/plain") + ";charset=UTF-8",
                s.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the bytes, or from the offset a "Range: bytes=N-" header asks (as the APK download resumes). */
    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Math.min(bytes.length, num(range.substring(6, range.length() - 1), 0)) : 0;
        ex.getResponseHeaders().set("Content-Type", type);
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        ex.sendResponseHeaders(range != null ? 206 : 200, bytes.length - from == 0 ? -1 : bytes.length - from);
        ex.getResponseBody().write(bytes, from, bytes.length - from);
    }
}
