// Stand-in for the news backend and the Firebase Remote Config server (not reachable here): one in-process server for all of the app's HTTP(S) calls.
package com.drarotor.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Starts the stand-in backend once per JVM and routes every http:// and https:// URL of the JVM to it,
 * with JVM-wide settings only: https.proxyHost/Port point at a server that answers CONNECT and then
 * speaks TLS with a certificate for the hosts in standin-data/hosts.txt, javax.net.ssl.trustStore
 * holds the CA that signed it, and http.proxyHost/Port point at a second, plain server. Both answer
 * from {@link Routes} by the Host header, path and query, so the app's URLs stay as written.
 * <p>
 * Each Robolectric sandbox loads its own copy of this class, so the "started" state is a system
 * property (JVM-wide): the first caller starts the servers and later calls, from any class loader,
 * return at once.
 */
public final class StandInBackend {

    /** Set once the servers run: "https=host:port http=host:port". */
    public static final String STARTED = "standin.backend";
    static final String DATA = "/standin-data/";
    /** The run the store keeps what the app writes for: a new value starts a new run. */
    static final String RUN = "standin.run";

    private StandInBackend() {
    }

    public static void start() throws IOException {
        // A string constant is one object in every class loader. Not the system properties' monitor:
        // setting the default time zone locks TimeZone, then the system properties, and the app's threads
        // (Firebase Analytics) may do so while the certificates below need TimeZone.
        synchronized (STARTED) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            Routes routes = Routes.load();
            HeldCertificate ca = new HeldCertificate.Builder()
                    .certificateAuthority(0)
                    .commonName("Stand-in backend CA")
                    .build();
            HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName("stand-in backend");
            for (String host : hosts()) {
                leaf.addSubjectAlternativeName(host);
            }
            HeldCertificate leafCertificate = leaf.addSubjectAlternativeName("localhost").build();
            HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                    .heldCertificate(leafCertificate, ca.certificate())
                    .build();

            MockWebServer https = new MockWebServer();
            https.setDispatcher(dispatcher(routes, true));
            https.useHttps(serverCertificates.sslSocketFactory(), /* tunnelProxy= */ true);
            https.start();
            MockWebServer http = new MockWebServer();
            http.setDispatcher(dispatcher(routes, false));
            http.start();

            System.setProperty("javax.net.ssl.trustStore", trustStore(ca).getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            trustJvmWide();
            System.setProperty("https.proxyHost", https.getHostName());
            System.setProperty("https.proxyPort", Integer.toString(https.getPort()));
            System.setProperty("http.proxyHost", http.getHostName());
            System.setProperty("http.proxyPort", Integer.toString(http.getPort()));
            // as on a device: Retrofit (and OkHttp) take the Android platform, which delivers callbacks on the main thread
            System.setProperty("java.vm.name", "Dalvik");
            System.setProperty(STARTED, "https=" + https.getHostName() + ":" + https.getPort()
                    + " http=" + http.getHostName() + ":" + http.getPort());
            System.out.println("Stand-in backend: " + System.getProperty(STARTED));
        }
    }

    /** Starts a new run: the store forgets what the app wrote to it (a property, so any class loader's call counts). */
    public static void reset() {
        System.setProperty(RUN, String.valueOf(System.nanoTime()));
    }

    /**
     * The JVM's default TLS context and HttpsURLConnection's default factory may have been made
     * before the trust store was set: both are made again from it.
     */
    private static void trustJvmWide() throws IOException {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The certificate's host names: standin-data/hosts.txt, one a line, # starts a comment. */
    static List<String> hosts() throws IOException {
        List<String> hosts = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(resource("hosts.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.replaceFirst("#.*", "").trim();
                if (!line.isEmpty()) {
                    hosts.add(line);
                }
            }
        }
        return hosts;
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = StandInBackend.class.getResourceAsStream(DATA + name);
        if (in == null) {
            throw new IOException("No stand-in data " + DATA + name + " on the class path");
        }
        return in;
    }

    private static File trustStore(HeldCertificate ca) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("stand-in-ca", ca.certificate());
            File file = File.createTempFile("stand-in-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                keyStore.store(out, "changeit".toCharArray());
            }
            return file;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Dispatcher dispatcher(Routes routes, boolean tls) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (tls && "CONNECT".equals(request.getMethod())) {
                    return new MockResponse(); // 200: the tunnel is open, TLS follows
                }
                HttpUrl url = requestUrl(request, tls);
                if (url == null) {
                    return new MockResponse().setResponseCode(400);
                }
                return routes.answer(request.getMethod(), url, request.getBody().readUtf8());
            }

            // read before each request on a new connection: after the CONNECT, switch to TLS
            @Override
            public MockResponse peek() {
                return tls ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
            }
        };
    }

    /**
     * The URL the app asked for. Through the tunnel the request line holds the path and the Host
     * header the host; a plain proxy request names the whole URL in its request line.
     */
    static HttpUrl requestUrl(RecordedRequest request, boolean tls) {
        String[] line = request.getRequestLine().split(" ");
        String target = line.length > 1 ? line[1] : "/";
        if (target.startsWith("http://") || target.startsWith("https://")) {
            return HttpUrl.parse(target);
        }
        String host = request.getHeader("Host");
        if (host == null) {
            host = request.getHeader(":authority"); // HTTP/2
        }
        if (host == null) {
            return null;
        }
        return HttpUrl.parse((tls ? "https://" : "http://") + host + target);
    }
}
