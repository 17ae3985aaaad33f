/*
 * Stand-in for the maker's web servers that the app's jobs call (can't be had), to run on this
 * machine over HTTPS, one server for all of them, told apart by path: the app's API server
 * (accounts, program numbers, programs with their channels, mixer layouts and sources), the beauty
 * SDK's effect server (effect lists by type, their packs and thumbnails, the publess config, the
 * picture audit), and the feedback, crash and ANR report servers. It answers from the data folder
 * it is given when it starts (its format is in the README), and keeps what it receives: the
 * accounts it registers, each with its own uid and login tokens, and every report upload, in its
 * keep folder. The app reaches it through the web host setting (EnvManager.WEB_HOST_SETTING); the
 * JVM trusts it through the trust store it writes (javax.net.ssl.trustStore).
 */
package webserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class WebServer extends LocalHttpsServer {
    /** The code the app reads as "no such program". */
    private static final int NOT_FOUND = 1003;

    private final File data;
    private final File keep;
    private final JsonArray programs;
    private final JsonArray effectGroups;
    private final JsonObject publess;
    private final JsonObject audit;
    private final String region;
    private final AtomicLong nextUid;
    private final AtomicLong nextSerial = new AtomicLong(1);
    /** Registered accounts by passcode: uid and the tokens their logins were given. */
    private final Map<String, Account> accounts = new HashMap<>();
    /** Picture audit serials and their status (3 passed, 2 refused). */
    private final Map<String, Integer> auditStatus = Collections.synchronizedMap(new HashMap<>());

    private static final class Account {
        final long uid;
        final List<String> tokens = new ArrayList<>();

        Account(long uid) {
            this.uid = uid;
        }
    }

    /**
     * @param data the data folder it answers from
     * @param keep the folder where it keeps the uploads it receives
     */
    public WebServer(File data, File keep) throws IOException {
        this.data = data;
        this.keep = keep;
        JsonObject accountData = read("accounts.json", new JsonObject()).getAsJsonObject();
        region = accountData.has("region") ? accountData.get("region").getAsString() : null;
        nextUid = new AtomicLong(accountData.has("first_uid") ? accountData.get("first_uid").getAsLong() : 1);
        programs = read("programs.json", new JsonArray()).getAsJsonArray();
        effectGroups = read("effects.json", new JsonArray()).getAsJsonArray();
        publess = read("publess.json", new JsonObject()).getAsJsonObject();
        audit = read("audit.json", new JsonObject()).getAsJsonObject();
    }

    /** Listens on {@code port} of this machine (0: a free one). */
    public void start(int port) throws IOException {
        listen(port);
    }

    /** Runs the stand-in: WebServer <data folder> <keep folder> [port]. */
    public static void main(String[] args) throws Exception {
        File keep = new File(args[1]);
        keep.mkdirs();
        WebServer server = new WebServer(new File(args[0]), keep);
        server.start(args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("-Dmshowpro.web.host=" + server.getHost()
                + " -Djavax.net.ssl.trustStore=" + writeTrustStore(keep).getAbsolutePath());
        Thread.currentThread().join();
    }

    private JsonElement read(String name, JsonElement absent) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())) : absent;
    }

    @Override
    protected void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            Answer answer = answer(path, query, headers.getOrDefault("content-type", ""), body);
            served(parts[0] + " " + path);
            respond(s.getOutputStream(), answer.code, answer.type, answer.body);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Answer answer(String path, String query, String contentType, byte[] body) throws IOException {
        String[] segments = path.substring(1).split("/");
        if (path.equals("/v1/account/register")) {
            return json(register(jsonOf(body)));
        }
        if (path.equals("/v1/account/login")) {
            return json(login(jsonOf(body)));
        }
        if (path.startsWith("/v1/qrcode_cid/")) {
            JsonObject program = program("number", segments[2]);
            if (program == null) {
                return json(result(null));
            }
            JsonObject ids = new JsonObject();
            ids.add("program_id", program.get("program_id"));
            ids.add("roomid", program.get("roomid"));
            return json(result(ids));
        }
        if (path.startsWith("/v1/programs/")) {
            return json(result(programPart(segments)));
        }
        if (path.equals("/multiType")) {
            return json(effects(Arrays.asList(param(query, "typeNames").split(","))));
        }
        if (segments.length == 2 && segments[1].equals("common")) {
            return json(effects(Collections.singletonList(segments[0])));
        }
        if (path.startsWith("/files/") && new File(data, path).isFile()) {
            return new Answer(200, "application/octet-stream", Files.readAllBytes(new File(data, path).toPath()));
        }
        if (path.equals("/configs/mob")) {
            return json(publessConfig(jsonOf(body)));
        }
        if (path.startsWith("/pictureAudit/")) {
            return json(pictureAudit(segments[1], jsonOf(body)));
        }
        if (segments.length == 2 && segments[1].equals("reporting")) {
            keepUpload(segments[0], contentType, body);
            return json(result(JsonNull.INSTANCE));
        }
        return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject jsonOf(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A registration with a right hash gets a new uid; a passcode registered before keeps its uid. */
    private JsonObject register(JsonObject request) {
        String passcode = request.get("passcode").getAsString();
        if (!hashFits(request)) {
            return null;
        }
        long uid;
        synchronized (accounts) {
            uid = accounts.computeIfAbsent(passcode, p -> new Account(nextUid.getAndIncrement())).uid;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", uid);
        answer.addProperty("region", region);
        return answer;
    }

    /** A registered passcode with a right hash gets a new token; anything else is refused. */
    private JsonObject login(JsonObject request) {
        JsonObject answer = new JsonObject();
        Account account;
        synchronized (accounts) {
            account = accounts.get(request.get("passcode").getAsString());
        }
        if (account == null || !hashFits(request)) {
            answer.addProperty("status", 403);
            answer.addProperty("msg", account == null ? "unknown account" : "wrong hash");
            answer.addProperty("token", "");
            return answer;
        }
        String token = UUID.randomUUID().toString();
        synchronized (accounts) {
            account.tokens.add(token);
        }
        answer.addProperty("status", 0);
        answer.addProperty("msg", "ok");
        answer.addProperty("token", token);
        return answer;
    }

    private static boolean hashFits(JsonObject request) {
        String text = request.get("passcode").getAsString() + request.get("time").getAsLong();
        return hex("SHA-256", text.getBytes(StandardCharsets.UTF_8)).equals(request.get("hash").getAsString());
    }

    private JsonObject program(String key, String value) {
        for (JsonElement program : programs) {
            if (program.getAsJsonObject().get(key).getAsString().equals(value)) {
                return program.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * /v1/programs/<id>: the program's state; .../channel_info, .../mixer_params, .../sources/list
     * and .../sources/<uid>: its parts.
     */
    private JsonElement programPart(String[] segments) {
        JsonObject program = program("program_id", segments[2]);
        if (program == null) {
            return null;
        }
        if (segments.length == 3) {
            JsonObject state = new JsonObject();
            state.addProperty("program_id", segments[2]);
            for (String key : new String[] {"program_name", "status_set", "status_get", "owner"}) {
                state.add(key, program.get(key));
            }
            return state;
        }
        if (segments.length == 5 && segments[3].equals("sources") && !segments[4].equals("list")) {
            for (JsonElement source : program.getAsJsonArray("sources")) {
                if (source.getAsJsonObject().get("user_id").getAsString().equals(segments[4])) {
                    return source;
                }
            }
            return null;
        }
        return program.get(segments.length == 5 ? "sources" : segments[3]);
    }

    /** {code, message, data}; no data is the not-found code. */
    private static JsonObject result(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", data == null ? NOT_FOUND : 0);
        answer.addProperty("message", data == null ? "not found" : "ok");
        answer.add("data", data);
        return answer;
    }

    /**
     * The effect groups of the given types, each file name (thumbnails, packs) made this server's
     * URL and each pack given its md5.
     */
    private JsonObject effects(List<String> typeNames) throws IOException {
        JsonArray groups = new JsonArray();
        for (JsonElement element : effectGroups) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            if (!typeNames.contains(group.get("typeName").getAsString())) {
                continue;
            }
            linkFiles(group);
            for (JsonElement effect : group.has("emoticons") ? group.getAsJsonArray("emoticons") : new JsonArray()) {
                JsonObject item = effect.getAsJsonObject();
                File pack = new File(data, "files/" + item.get("url").getAsString());
                if (pack.isFile()) {
                    item.addProperty("md5", hex("MD5", Files.readAllBytes(pack.toPath())));
                }
                linkFiles(item);
            }
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", groups);
        return answer;
    }

    private void linkFiles(JsonObject item) {
        for (String key : new String[] {"thumb", "selectedThumb", "normalThumb", "url", "url2"}) {
            if (item.has(key) && !item.get(key).isJsonNull()) {
                item.addProperty(key, "https://" + getHost() + "/files/" + item.get(key).getAsString());
            }
        }
    }

    /** The configs of the asking business (bssCode); an unknown one is refused. */
    private JsonObject publessConfig(JsonObject request) {
        JsonElement configs = publess.get(request.get("bssCode").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("result", configs == null ? 1 : 0);
        if (configs != null) {
            answer.add("configs", configs);
        }
        return answer;
    }

    /**
     * The audit's switch; a submitted picture gets a serial, refused (status 2) when its URL is
     * among the data's refused images, else passed (3); a query gives the serials' status.
     */
    private JsonObject pictureAudit(String call, JsonObject request) {
        JsonObject data = new JsonObject();
        if (call.equals("getContentAuditSwitch")) {
            data.addProperty("auditOpen", audit.has("open") && audit.get("open").getAsBoolean());
        } else if (call.equals("sendPictureAudit")) {
            String serial = String.valueOf(nextSerial.getAndIncrement());
            JsonArray refused = audit.has("refused_images") ? audit.getAsJsonArray("refused_images") : new JsonArray();
            auditStatus.put(serial, refused.contains(request.get("picUrl")) ? 2 : 3);
            data.addProperty("serail", serial);
        } else {
            JsonArray results = new JsonArray();
            for (JsonElement serial : request.getAsJsonArray("serials")) {
                Integer status = auditStatus.get(serial.getAsString());
                if (status != null) {
                    JsonObject item = new JsonObject();
                    item.add("serial", serial);
                    item.addProperty("status", status);
                    results.add(item);
                }
            }
            data.addProperty("nextIntervalBySecond", 10);
            data.add("auditResults", results);
        }
        return result(data);
    }

    /**
     * Keeps a multipart upload in keep/<kind>/<n>/: each form field as a file named after it, each
     * file under its file name.
     */
    private void keepUpload(String kind, String contentType, byte[] body) throws IOException {
        File folder;
        synchronized (this) {
            File kindFolder = new File(keep, kind);
            int n = 1;
            while (new File(kindFolder, String.valueOf(n)).exists()) {
                n++;
            }
            folder = new File(kindFolder, String.valueOf(n));
            folder.mkdirs();
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0) {
                return;
            }
            String partHeaders = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = partHeaders.contains("filename=\"") ? quoted(partHeaders, "filename=\"") : quoted(partHeaders, "name=\"");
            try (OutputStream out = new FileOutputStream(new File(folder, new File(name).getName()))) {
                out.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            }
            start = next;
        }
    }

    private static String quoted(String text, String prefix) {
        int from = text.indexOf(prefix) + prefix.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    /** A JSON answer; no answer is a refusal (403). */
    private static Answer json(JsonObject answer) {
        return answer == null
                ? new Answer(403, "text/plain", "refused".getBytes(StandardCharsets.UTF_8))
                : new Answer(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }
}
