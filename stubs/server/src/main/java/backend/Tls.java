package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Backend stand-in: the TLS key it answers CONNECT with. At first use it runs the JDK's keytool to
 * make a key whose certificate names every host in data/hosts.txt (subject alternative names),
 * exports that certificate (server.pem, for curl --cacert) and writes a trust store holding the
 * JDK's own authorities plus it (truststore.jks), which a run sets as javax.net.ssl.trustStore.
 * The files go to the directory given by -Dbackend.tls.dir, else java.io.tmpdir/backend-tls.
 */
public final class Tls {

    public static final String PASSWORD = "changeit";

    private static SSLContext server;
    private static Path dir;

    private Tls() {
    }

    /** The directory holding server.p12, server.pem and truststore.jks, made on first call. */
    public static synchronized Path dir(Path dataDir) throws IOException {
        if (dir != null) {
            return dir;
        }
        String given = System.getProperty("backend.tls.dir");
        Path target = given != null ? Paths.get(given) : Paths.get(System.getProperty("java.io.tmpdir"), "backend-tls");
        List<String> hosts = hosts(dataDir);
        Path hostsFile = target.resolve("hosts.txt");
        if (!Files.exists(target.resolve("truststore.jks"))
                || !Files.exists(hostsFile) || !Files.readAllLines(hostsFile).equals(hosts)) {
            Path parent = target.toAbsolutePath().getParent();
            Files.createDirectories(parent);
            Path work = Files.createTempDirectory(parent, "tls");
            make(work, hosts);
            replace(work, target);
        }
        dir = target;
        return dir;
    }

    static List<String> hosts(Path dataDir) throws IOException {
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("hosts.txt"))) {
            String h = line.trim();
            if (!h.isEmpty() && !h.startsWith("#")) {
                hosts.add(h);
            }
        }
        return hosts;
    }

    private static void make(Path work, List<String> hosts) throws IOException {
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts) {
            san.append(",dns:").append(h);
        }
        String keystore = work.resolve("server.p12").toString();
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keystore, "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keystore, "-storepass", PASSWORD,
                "-file", work.resolve("server.pem").toString());
        Path trust = work.resolve("truststore.jks");
        Files.copy(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"), trust);
        keytool("-importcert", "-noprompt", "-alias", "backend-stand-in", "-file", work.resolve("server.pem").toString(),
                "-keystore", trust.toString(), "-storepass", PASSWORD);
        Files.write(work.resolve("hosts.txt"), hosts);
    }

    private static void replace(Path work, Path target) throws IOException {
        Files.createDirectories(target);
        for (String name : new String[]{"server.p12", "server.pem", "truststore.jks", "hosts.txt"}) {
            try {
                Files.move(work.resolve(name), target.resolve(name), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException | FileAlreadyExistsException e) {
                Files.move(work.resolve(name), target.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.deleteIfExists(work);
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (InputStream out = p.getInputStream()) {
            String log = new String(out.readAllBytes());
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + log);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The server-side context over server.p12. */
    static synchronized SSLContext serverContext(Path dataDir) throws Exception {
        if (server == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir(dataDir).resolve("server.p12"))) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
        }
        return server;
    }

    /** A client-side context trusting truststore.jks, for the JVM default of a run. */
    static SSLContext clientContext(Path dataDir) throws Exception {
        KeyStore ts = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = Files.newInputStream(dir(dataDir).resolve("truststore.jks"))) {
            ts.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }
}
