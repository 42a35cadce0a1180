package in.cyrilin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Helpers for the tests: a loopback HTTP server with fixed answers, and waiting on the UI. */
public class Test_Support {

    /** A loopback HTTP server: each path answers the body put for it, any other path 404. */
    public static class Host {
        final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
        final HttpServer server;

        public Host() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = bodies.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null)
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                exchange.close();
            });
            server.start();
        }

        public String put(String path, String body) {
            return put(path, body.getBytes(StandardCharsets.UTF_8));
        }

        public String put(String path, byte[] body) {
            bodies.put(path, body);
            return url(path);
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public void stop() {
            server.stop(0);
        }
    }

    /** Runs the main looper, letting background work go on, until condition holds (5 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int waited = 0; waited < 5000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 5 s");
    }
}
