// Stands in for the news portal's PHP back end (news_admin/api.php, user_*_api.php, app_update.php and
// the images/ folder), which the app reaches through AppConfig.baseUrl. It serves every call that the
// app makes from state kept in memory, loaded anew from seed.txt on every start().
// Plain JDK only, so it also runs from a plain `java` command: java -cp DIR portal.PortalServer [port]
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class PortalServer {
    /** Items per page of every paged list; pages start at 1 and a page past the end is empty. */
    public static final int PAGE_SIZE = 5;

    private static final String NEWS = "id,cid,category_name,news_type,news_heading,news_description,news_video_id,"
            + "news_video_url,news_date,news_featured_image,total_views";
    private static final String CATEGORY = "cid,category_name";
    private static final String COMMENT = "news_id,user_id,user_name,user_email,comment_text";
    private static final String BIODATA = "biodata_id,full_name,date_of_birth,time,birth_place,height,weight,color,"
            + "education,work,hobbies,mother_name,father_name,brother,sister,mosal_name,address,phone_number,email_id,"
            + "whatsapp_no,profile_image";
    private static final String MEMBER = "id,full_name,date_of_birth,age,home_address,native_place,mobile_no,"
            + "marital_status,qualifaction,blood_group,email,image,occupation,city,pincode,femily_id";
    private static final String FAMILY = "femily_id_id,full_name,images,relation,mobile_no,gender,address,dob,"
            + "marital_status,qualifaction,business,blood_groop";
    private static final String APP = "app_name,app_logo,app_version,app_author,app_contact,app_email,app_website,"
            + "app_description,app_privacy_policy,app_developed_by,banner_ad,interstital_ad,interstital_ad_click";
    /** Fields the bio data form posts besides the photo; kept even where the list does not show them. */
    private static final String BIODATA_FORM = "full_name,date_of_birth,time,birth_place,age,height,marital_status,"
            + "weight,color,education,work,hobbies,mother_name,father_name,father_occupation,brother,sister,mosal_name,"
            + "address,city,phone_number,email_id,whatsapp_no";

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** Seed records by type (category, news, comment, user, member, family, biodata, app, version). */
    private final Map<String, List<Map<String, String>>> data = new HashMap<>();
    /** Uploaded photos by file name under images/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The access log: each request's method and URL, as a web server logs them. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int uploadCount;

    private PortalServer(int port) throws IOException {
        loadSeed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/news_admin/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server with fresh state from the seed; port 0 takes any free port. */
    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for AppConfig.baseUrl, e.g. http://127.0.0.1:8080/news_admin/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/news_admin/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Changes the published version code that app_update.php answers. */
    public synchronized void setVersionCode(int code) {
        one("version").put("version code", String.valueOf(code));
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(portal.baseUrl());
    }

    // ---- seed ----

    /** Seed format: "@type" opens a record, then one "key: value" line per field; '#' starts a comment. */
    private void loadSeed() throws IOException {
        InputStream in = PortalServer.class.getResourceAsStream("seed.txt");
        if (in == null) {
            in = Files.newInputStream(Paths.get(System.getProperty("portal.seed", "stubs/portal/seed.txt")));
        }
        String text;
        try (InputStream s = in) {
            text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> current = null;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("@")) {
                current = new LinkedHashMap<>();
                list(line.substring(1)).add(current);
            } else {
                int colon = line.indexOf(':');
                current.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        // Comments name their writer by user_id; the writer's name and email come from the user record.
        for (Map<String, String> comment : list("comment")) {
            Map<String, String> user = find("user", "user_id", comment.get("user_id"));
            comment.put("user_name", user.get("name"));
            comment.put("user_email", user.get("email"));
        }
    }

    private List<Map<String, String>> list(String type) {
        return data.computeIfAbsent(type, k -> new ArrayList<>());
    }

    private Map<String, String> one(String type) {
        return list(type).get(0);
    }

    private Map<String, String> find(String type, String key, String value) {
        for (Map<String, String> r : list(type)) {
            if (r.get(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private String nextId(String type, String key) {
        int max = 0;
        for (Map<String, String> r : list(type)) {
            max = Math.max(max, Integer.parseInt(r.get(key)));
        }
        return String.valueOf(max + 1);
    }

    // ---- HTTP ----

    private static final class Upload {
        String fileName;
        byte[] bytes;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String name = ex.getRequestURI().getPath().substring("/news_admin/".length());
            Map<String, String> params = decodeForm(ex.getRequestURI().getRawQuery());
            Map<String, Upload> files = new HashMap<>();
            if (ex.getRequestMethod().equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) {
                    parseMultipart(body, type, params, files);
                } else {
                    // android-async-http sends a plain form when no file is attached.
                    params.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
                }
            }
            if (name.startsWith("images/")) {
                String file = name.substring("images/".length());
                byte[] upload;
                synchronized (this) {
                    upload = uploads.get(file);
                }
                if (upload != null) {
                    send(ex, 200, imageType(file), upload);
                } else {
                    send(ex, 200, "image/png", placeholderPng(file));
                }
                return;
            }
            String json = answer(name, params, files);
            if (json == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Upload> files) {
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].trim();
        boundary = "--" + boundary.replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the file bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = FILE_NAME.matcher(headers);
            if (fileName.find()) {
                Upload upload = new Upload();
                upload.fileName = fileName.group(1);
                upload.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                files.put(name.group(1), upload);
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- answers ----

    private synchronized String answer(String file, Map<String, String> p, Map<String, Upload> files) {
        switch (file) {
            case "api.php":
                return api(p, files);
            case "app_update.php":
                return all(array(Collections.singletonList(one("version")), "id,version code,success"));
            case "user_login_api.php": {
                for (Map<String, String> user : list("user")) {
                    if (user.get("phone").equals(p.get("phone")) && user.get("password").equals(p.get("password"))) {
                        return all("[" + json(map("success", "1", "user_id", user.get("user_id"), "name", user.get("name"))) + "]");
                    }
                }
                return status("0", "Invalid phone number or password");
            }
            case "user_register_api.php":
                return register(p, files);
            case "user_profile_api.php": {
                Map<String, String> user = find("user", "user_id", p.getOrDefault("id", ""));
                if (user == null) {
                    return all("[" + json(map("name", "", "email", "", "password", "", "phone", "", "image_name", "",
                            "success", "0")) + "]");
                }
                Map<String, String> out = pick(user, "name,email,password,phone,image_name");
                out.put("success", "1");
                return all("[" + json(out) + "]");
            }
            case "user_profile_update_api.php": {
                Map<String, String> user = find("user", "user_id", p.getOrDefault("user_id", ""));
                if (user == null) {
                    return status("0", "User not found");
                }
                for (String key : "name,email,password,phone".split(",")) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                if (files.containsKey("image_name")) {
                    user.put("image_name", keep(files.get("image_name"), "user_" + user.get("user_id")));
                }
                return status("1", "Profile updated successfully");
            }
            case "user_comment_api.php": {
                Map<String, String> user = find("user", "user_id", p.getOrDefault("user_id", ""));
                Map<String, String> news = find("news", "id", p.getOrDefault("news_id", ""));
                String text = p.getOrDefault("comment_text", "").trim();
                if (user == null || news == null || text.isEmpty()) {
                    return status("0", "Comment not posted");
                }
                list("comment").add(map("news_id", news.get("id"), "user_id", user.get("user_id"),
                        "user_name", user.get("name"), "user_email", user.get("email"), "comment_text", text));
                return status("1", "Comment posted successfully");
            }
            default:
                return null;
        }
    }

    private String api(Map<String, String> p, Map<String, Upload> files) {
        if (p.containsKey("app_details")) {
            return all(array(Collections.singletonList(one("app")), APP));
        }
        if (p.containsKey("home")) {
            List<Map<String, String>> newest = newestNews();
            List<Map<String, String>> trending = new ArrayList<>(newest);
            trending.sort((a, b) -> Integer.parseInt(b.get("total_views")) - Integer.parseInt(a.get("total_views")));
            List<Map<String, String>> top = new ArrayList<>();
            for (Map<String, String> n : newest) {
                if ("yes".equals(n.get("top_story"))) {
                    top.add(n);
                }
            }
            return "{\"ALL_IN_ONE_NEWS\":{\"latest_news\":" + array(first(newest, 6), NEWS)
                    + ",\"trending_news\":" + array(first(trending, PAGE_SIZE), NEWS)
                    + ",\"top_story\":" + array(top, NEWS) + "}}";
        }
        if (p.containsKey("latest")) {
            return all(array(page(newestNews(), p), NEWS));
        }
        if (p.containsKey("search_text")) {
            String text = p.get("search_text").toLowerCase();
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> n : newestNews()) {
                if (n.get("news_heading").toLowerCase().contains(text)) {
                    found.add(n);
                }
            }
            return all(array(page(found, p), NEWS));
        }
        if (p.containsKey("cat_id")) {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> n : newestNews()) {
                if (n.get("cid").equals(p.get("cat_id"))) {
                    found.add(n);
                }
            }
            return all(array(page(found, p), NEWS));
        }
        if (p.containsKey("news_id")) {
            Map<String, String> news = find("news", "id", p.get("news_id"));
            if (news == null) {
                return all("[]");
            }
            news.put("total_views", String.valueOf(Integer.parseInt(news.get("total_views")) + 1));
            List<Map<String, String>> gallery = new ArrayList<>();
            for (String image : news.getOrDefault("gallery", "").split(",")) {
                if (!image.trim().isEmpty()) {
                    gallery.add(map("image_name", image.trim()));
                }
            }
            String record = json(newsRecord(news));
            return all("[" + record.substring(0, record.length() - 1)
                    + ",\"galley_image\":" + array(gallery, "image_name")
                    + ",\"user_comments\":" + array(first(commentsOf(news.get("id")), PAGE_SIZE), COMMENT) + "}]");
        }
        if (p.containsKey("comment_news_id")) {
            return all(array(page(commentsOf(p.get("comment_news_id")), p), COMMENT));
        }
        if (p.containsKey("biodata_list")) {
            return all(array(page(newest("biodata", "biodata_id"), p), BIODATA));
        }
        if (p.containsKey("add_biodata")) {
            return addBiodata(p, files);
        }
        if (p.containsKey("register_member_list")) {
            return all(array(page(list("member"), p), MEMBER));
        }
        if (p.containsKey("member_direcotry_id")) {
            Map<String, String> member = find("member", "id", p.get("member_direcotry_id"));
            List<Map<String, String>> family = new ArrayList<>();
            for (Map<String, String> f : list("family")) {
                if (member != null && f.get("femily_id_id").equals(member.get("femily_id"))) {
                    family.add(f);
                }
            }
            String body = family.isEmpty() ? "[" + json(map("msg", "No family member found")) + "]" : array(family, FAMILY);
            return "{\"member_details\":" + body + "}";
        }
        return all(array(list("category"), CATEGORY));
    }

    private String register(Map<String, String> p, Map<String, Upload> files) {
        for (String key : "name,email,password,phone".split(",")) {
            if (p.getOrDefault(key, "").trim().isEmpty()) {
                return status("0", "Please fill all the fields");
            }
        }
        for (Map<String, String> user : list("user")) {
            if (user.get("email").equalsIgnoreCase(p.get("email").trim())) {
                // Not "0": the app does nothing on "0" and marks the email field only for a msg
                // containing "already" with another success value.
                return status("1", "Email address already registered");
            }
        }
        String id = nextId("user", "user_id");
        String image = files.containsKey("image_name") ? keep(files.get("image_name"), "user_" + id) : "";
        list("user").add(map("user_id", id, "name", p.get("name").trim(), "email", p.get("email").trim(),
                "password", p.get("password"), "phone", p.get("phone").trim(), "image_name", image));
        return status("1", "Registered successfully, please log in");
    }

    private String addBiodata(Map<String, String> p, Map<String, Upload> files) {
        if (p.getOrDefault("full_name", "").trim().isEmpty()) {
            return "{\"biodata\":" + json(map("msg", "Full name is required", "Success", "0")) + "}";
        }
        String id = nextId("biodata", "biodata_id");
        Map<String, String> record = map("biodata_id", id);
        for (String key : BIODATA_FORM.split(",")) {
            record.put(key, p.getOrDefault(key, ""));
        }
        record.put("profile_image", "images/" + (files.containsKey("image_name")
                ? keep(files.get("image_name"), "biodata_" + id) : "no_image.png"));
        list("biodata").add(record);
        return "{\"biodata\":" + json(map("msg", "Biodata added successfully", "Success", "1")) + "}";
    }

    /** Keeps an uploaded photo under images/ and returns its new file name. */
    private String keep(Upload upload, String base) {
        String ext = "jpg";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0 && upload.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = upload.fileName.substring(dot + 1).toLowerCase();
        }
        String name = base + "_" + (++uploadCount) + "." + ext;
        uploads.put(name, upload.bytes);
        return name;
    }

    private List<Map<String, String>> newestNews() {
        return newest("news", "id");
    }

    private List<Map<String, String>> newest(String type, String idKey) {
        List<Map<String, String>> out = new ArrayList<>(list(type));
        out.sort((a, b) -> Integer.parseInt(b.get(idKey)) - Integer.parseInt(a.get(idKey)));
        return out;
    }

    /** The news' comments, newest first. */
    private List<Map<String, String>> commentsOf(String newsId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : list("comment")) {
            if (c.get("news_id").equals(newsId)) {
                out.add(0, c);
            }
        }
        return out;
    }

    private Map<String, String> newsRecord(Map<String, String> news) {
        Map<String, String> out = pick(news, NEWS);
        Map<String, String> category = find("category", "cid", news.get("cid"));
        out.put("category_name", category == null ? "" : category.get("category_name"));
        return out;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> items, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static List<Map<String, String>> first(List<Map<String, String>> items, int n) {
        return items.subList(0, Math.min(n, items.size()));
    }

    // ---- JSON ----

    private static String all(String array) {
        return "{\"ALL_IN_ONE_NEWS\":" + array + "}";
    }

    private static String status(String success, String msg) {
        return all("[" + json(map("success", success, "msg", msg)) + "]");
    }

    private String array(List<Map<String, String>> items, String keys) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> item : items) {
            if (b.length() > 1) {
                b.append(',');
            }
            b.append(json(keys.equals(NEWS) ? newsRecord(item) : pick(item, keys)));
        }
        return b.append(']').toString();
    }

    private static Map<String, String> pick(Map<String, String> record, String keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys.split(",")) {
            out.put(key, record.getOrDefault(key, ""));
        }
        return out;
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static String json(Map<String, String> record) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : record.entrySet()) {
            if (b.length() > 1) {
                b.append(',');
            }
            b.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return b.append('}').toString();
    }

    /** Escapes to plain ASCII, so the app's default-charset decoding reads it the same anywhere. */
    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    // ---- images ----

    private static String imageType(String file) {
        String lower = file.toLowerCase();
        return lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** A 32x32 PNG of one colour picked from the name. */
    private static byte[] placeholderPng(String name) throws IOException {
        int size = 32;
        int rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                pixels.write(rgb >> 16 & 0xff);
                pixels.write(rgb >> 8 & 0xff);
                pixels.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(pixels.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(content.length);
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.writeInt((int) crc.getValue());
    }
}
