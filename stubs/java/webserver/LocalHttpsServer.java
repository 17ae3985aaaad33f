/*
 * What the stand-ins for the maker's servers that run on this machine over HTTPS (UpdateServer,
 * WebServer) share: one certificate for localhost, the trust store that lets the JVM trust it
 * (javax.net.ssl.trustStore), listening on a port of localhost, a thread for each connection, the
 * requests answered so far, and plain HTTP/1.1 answers.
 */
package webserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public abstract class LocalHttpsServer implements AutoCloseable {
    /** One certificate for every start in this JVM, so clients built earlier keep trusting it. */
    private static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost")
            .build();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket serverSocket;

    /**
     * Writes a trust store holding the servers' certificate into {@code folder} (no password
     * needed to read it), for javax.net.ssl.trustStore.
     */
    public static File writeTrustStore(File folder) throws IOException {
        File file = new File(folder, "trust-store.jks");
        try (OutputStream out = new FileOutputStream(file)) {
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(null, null);
            store.setCertificateEntry("webserver", CERTIFICATE.certificate());
            store.store(out, "webserver".toCharArray());
        } catch (Exception e) {
            throw new IOException(e);
        }
        return file;
    }

    /** Listens on {@code port} of this machine (0: a free one). */
    protected void listen(int port) throws IOException {
        SSLContext context = new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslContext();
        serverSocket = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this::acceptLoop, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, the value of the setting that points the app at it. */
    public String getHost() {
        return "localhost:" + serverSocket.getLocalPort();
    }

    /** The requests answered so far ("GET /path"). */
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

    /** Reads one request from the connection and answers it. */
    protected abstract void serve(Socket socket);

    /** Notes a request as answered. */
    protected void served(String request) {
        requests.add(request);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), getClass().getSimpleName() + "-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    protected static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 403 ? " Forbidden" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    protected static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    protected static String hex(String algorithm, byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
