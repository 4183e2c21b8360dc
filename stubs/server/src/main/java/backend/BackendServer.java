package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Backend stand-in for the app's servers, which can't be had: a small HTTP/1.1 server on one port
 * of 127.0.0.1 (18080 by default) that keeps its data in memory, seeded from stubs/server/data,
 * and answers the app's calls from that data. It takes requests three ways: direct (the url_*
 * strings are paths under http://127.0.0.1:18080/), proxied with absolute URIs (plain http to the
 * hosts the code names), and CONNECT, answered with TLS under a key made by keytool for those
 * hosts (see Tls). Each area registers its calls in the Router.
 *
 * Start: java -cp CLASSPATH backend.BackendServer [port] [dataDir]; in a test:
 * new BackendServer(0, BackendServer.defaultDataDir()).start().useAsProxy().
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    private final Path dataDir;
    private final Store store;
    private final Router router = new Router();
    private final AuthHandlers auth;
    private final int requestedPort;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private ServerSocket socket;
    private ServerSocket tlsSocket;
    private ExecutorService pool;

    public BackendServer(int port, Path dataDir) throws IOException {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.store = new Store(dataDir);
        this.auth = new AuthHandlers(store);
        auth.register(router);
        new MasterSyncHandler(store, auth).register(router);
        new RetailerHandlers(store, auth).register(router);
        new InfoHandlers(store, auth).register(router);
        new ReportHandlers(store, auth).register(router);
        new OrdersHandlers(store, auth).register(router);
        new StockHandlers(store, auth).register(router);
        new CallLogHandlers(store).register(router);
        new MarketVisitHandlers(store).register(router);
        new TertiaryHandlers(store, auth).register(router);
        new AttendanceHandlers(store, auth).register(router);
        new DashboardHandlers(store).register(router);
    }

    /** data/ under stubs/server, from -Dbackend.data or relative to the working directory. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("backend.data", "stubs/server/data"));
    }

    public BackendServer start() throws Exception {
        Tls.serverContext(dataDir);
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> acceptLoop(socket));
        // -Dbackend.tlsPort (443 in runs): TLS straight on that port, for the clients that take no proxy
        // (Apache's DefaultHttpClient) and reach the app's hosts through -Djdk.net.hosts.file
        int tlsPort = Integer.getInteger("backend.tlsPort", 0);
        if (tlsPort > 0) {
            tlsSocket = Tls.serverContext(dataDir).getServerSocketFactory().createServerSocket();
            tlsSocket.setReuseAddress(true);
            tlsSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort));
            pool.execute(() -> acceptLoop(tlsSocket));
        }
        log("listening on 127.0.0.1:" + port() + ", data " + dataDir.toAbsolutePath() + ", trust store " + trustStore());
        return this;
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
            if (tlsSocket != null) {
                tlsSocket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public Router router() {
        return router;
    }

    public Store store() {
        return store;
    }

    /** The last OTP the server made for a user's login (what the user would read in the SMS), or null. */
    public String otp(String userId) {
        return auth.otp(userId);
    }

    /** The trust store holding the stand-in's certificate (and the JDK's authorities). */
    public Path trustStore() throws IOException {
        return Tls.dir(dataDir).resolve("truststore.jks");
    }

    /** The stand-in's certificate in PEM form, for curl --cacert. */
    public Path certificate() throws IOException {
        return Tls.dir(dataDir).resolve("server.pem");
    }

    /**
     * Makes this JVM use the stand-in as its HTTP and HTTPS proxy and trust its certificate:
     * sets http(s).proxyHost/Port and javax.net.ssl.trustStore(Password), the default SSLContext
     * and HttpsURLConnection factory, and a default ProxySelector that sends the hosts of
     * data/hosts.txt to the stand-in and any other host direct (so a test's own downloads work).
     */
    public BackendServer useAsProxy() throws Exception {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        SSLContext client = Tls.clientContext(dataDir);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        List<String> hosts = Tls.hosts(dataDir);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String h = uri.getHost();
                boolean ours = h != null && hosts.contains(h.toLowerCase()) && !"localhost".equalsIgnoreCase(h);
                return List.of(ours ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                log("proxy connect failed for " + uri + ": " + e);
            }
        });
        return this;
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket s) {
        open.add(s);
        try (Socket conn = s) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            Request first = Request.read(in, out, null);
            if (first != null && "CONNECT".equals(first.method)) {
                String host = first.target.replaceFirst(":\\d+$", "");
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                byte[] early = in.readNBytes(in.available());
                SSLSocket tls = (SSLSocket) Tls.serverContext(dataDir).getSocketFactory()
                        .createSocket(conn, new ByteArrayInputStream(early), true);
                tls.startHandshake();
                exchange(new BufferedInputStream(tls.getInputStream()), new BufferedOutputStream(tls.getOutputStream()),
                        null, host);
            } else {
                exchange(in, out, first, null);
            }
        } catch (Exception e) {
            if (!socket.isClosed()) {
                log("connection ended: " + e);
            }
        } finally {
            open.remove(s);
        }
    }

    /** Answers requests on one connection (plain or tunnelled) until it closes. */
    private void exchange(InputStream in, OutputStream out, Request first, String tunnelHost) throws IOException {
        Request req = first != null ? first : Request.read(in, out, tunnelHost);
        while (req != null) {
            Response res;
            try {
                res = router.route(req);
            } catch (Exception e) {
                e.printStackTrace();
                Response r = Response.json(Response.legacy(true, "Server error: " + e));
                res = new Response(500, r.contentType, r.body);
            }
            log(req + " -> " + res.status);
            res.write(out, req);
            if (!req.keepAlive()) {
                return;
            }
            req = Request.read(in, out, tunnelHost);
        }
    }

    static void log(String msg) {
        if (!Boolean.getBoolean("backend.quiet")) {
            System.out.println("[backend] " + msg);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer server = new BackendServer(port, data).start();
        log("certificate for curl --cacert: " + server.certificate());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }
}
