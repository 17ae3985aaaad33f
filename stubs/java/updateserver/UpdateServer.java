/*
 * Stand-in for the maker's in-app update server (can't be had), to run on this machine: over
 * HTTPS it answers the update check (/api/check/<appId>/check4update), serves the config XML the
 * answer points to and the package it names, and takes the result reports
 * (/api/result/<appId>/report), all from the version, package and description it is given.
 * A check from an older version gets the update; one from the same or a newer version gets "no
 * update". The app reaches it through the update host setting (UrlBuilder.UPDATE_HOST_SETTING);
 * the JVM trusts it through the trust store LocalHttpsServer.writeTrustStore writes.
 */
package updateserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import webserver.LocalHttpsServer;

public final class UpdateServer extends LocalHttpsServer {
    private final String version;
    private final byte[] apk;
    private final String description;
    private final boolean force;

    public UpdateServer(String version, byte[] apk, String description, boolean force) {
        this.version = version;
        this.apk = apk;
        this.description = description;
        this.force = force;
    }

    /** Listens on a free port of this machine. */
    public void start() throws IOException {
        listen(0);
    }

    @Override
    protected void serve(Socket socket) {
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
            served(parts[0] + " " + target);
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
                + "\"hash\":\"" + hex("MD5", apk) + "\","
                + "\"isSilentDownload\":0,"
                + "\"discription\":\"" + description.replace("\"", "\\\"") + "\","
                + "\"configPath\":\"" + configPath() + "\","
                + "\"cdn\":\"" + getHost() + "\"}}";
    }

    private String configXml() {
        return "<update version=\"" + version + "\"><apk url=\"" + apkPath() + "\" hash=\"md5}" + hex("MD5", apk) + "\"/></update>";
    }

    private String configPath() {
        return "/config/update-" + version + ".xml";
    }

    private String apkPath() {
        return "/apk/app-" + version + ".apk";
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
}
