/*
 * Stand-in for the maker's in-app update server (can't be had), to run on this machine: over
 * HTTPS it answers the update check (/api/check/<appId>/check4update), serves the config XML the
 * answer points to and the package it names, and takes the result reports
 * (/api/result/<appId>/report), all from the version, package and description it is given.
 * A check from an older version gets the update; one from the same or a newer version gets "no
 * update". The app reaches it through the update host setting (UrlBuilder.UPDATE_HOST_SETTING);
 * clients trust it through clientCertificates().
 */
package updateserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class UpdateServer implements AutoCloseable {
    private final String version;
    private final byte[] apk;
    private final String description;
    private final boolean force;
    private final HandshakeCertificates serverCertificates;
    private final HandshakeCertificates clientCertificates;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket serverSocket;

    public UpdateServer(String version, byte[] apk, String description, boolean force) {
        this.version = version;
        this.apk = apk;
        this.description = description;
        this.force = force;
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("localhost")
                .build();
        serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate())
                .build();
    }

    /** Listens on a free port of this machine. */
    public void start() throws IOException {
        SSLContext context = serverCertificates.sslContext();
        serverSocket = context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this::acceptLoop, "UpdateServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, the value of the update host setting. */
    public String getHost() {
        return "localhost:" + serverSocket.getLocalPort();
    }

    public HandshakeCertificates clientCertificates() {
        return clientCertificates;
    }

    /** The request lines served so far ("GET /path?query"). */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "UpdateServer-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            requests.add(parts[0] + " " + target);
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            OutputStream out = s.getOutputStream();
            if (path.startsWith("/api/check/") && path.endsWith("/check4update")) {
                respond(out, 200, "application/json", checkAnswer(param(query, "sourceVersion")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(configPath())) {
                respond(out, 200, "text/xml", configXml().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(apkPath())) {
                respond(out, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/api/result/")) {
                respond(out, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
            } else {
                respond(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private String checkAnswer(String sourceVersion) {
        if (compareVersions(sourceVersion, version) >= 0) {
            return "{\"code\":1,\"message\":\"no update\"}";
        }
        return "{\"code\":0,\"message\":\"ok\",\"data\":{"
                + "\"ruleId\":1,"
                + "\"force\":" + (force ? 1 : 0) + ","
                + "\"targetVersion\":\"" + version + "\","
                + "\"apkUri\":\"" + apkPath() + "\","
                + "\"hash\":\"" + md5(apk) + "\","
                + "\"isSilentDownload\":0,"
                + "\"discription\":\"" + description.replace("\"", "\\\"") + "\","
                + "\"configPath\":\"" + configPath() + "\","
                + "\"cdn\":\"" + getHost() + "\"}}";
    }

    private String configXml() {
        return "<update version=\"" + version + "\"><apk url=\"" + apkPath() + "\" hash=\"md5}" + md5(apk) + "\"/></update>";
    }

    private String configPath() {
        return "/config/update-" + version + ".xml";
    }

    private String apkPath() {
        return "/apk/app-" + version + ".apk";
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].replaceAll("[^0-9]", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
