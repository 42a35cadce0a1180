/*
 * Stands up a loopback HTTP server that answers fixed bodies per path, and lets tests run the main
 * looper until a condition holds. listHost redirects the three list URLs to a fresh Host, caches
 * the bundled lists in preferences and registers a play length for every bundled station link. The
 * list URLs are static and shared by every test, so each listHost call must be paired with
 * Host.stop(), which restores the values captured in LIST_URLS. idleUntil mixes looper idling with
 * real sleeps, so results posted from background threads reach the UI before the condition is
 * checked.
 */
package in.cyrilin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import utils.common_functions.Common_Functions;
import utils.common_functions.Common_Http_Fuctions;
import utils.common_functions.Common_SharedPreference;

/** Helpers for the tests: a loopback HTTP server with fixed answers, and waiting on the UI. */
public class Test_Support {

    /**
     * Captured when the class first loads, before any listHost call changes the static URLs, so
     * stop() can always put back the values the app started with.
     */
    static final String[] LIST_URLS = {Common_Http_Fuctions.songsJsonURL, Common_Http_Fuctions.imagesJsonURL,
            Common_Http_Fuctions.videosJsonURL};

    /**
     * Starts a host for the three lists (/songs, /images, /videos), points the list URLs at it and
     * caches the bundled lists as Splash does on a first run. Each bundled station's stream plays
     * for songMillis. The host's stop() puts the URLs back.
     */
    public static Host listHost(int songMillis) throws Exception {
        // The server is already listening when the constructor returns, so the URLs built next
        // point at a live port.
        Host host = new Host();
        Common_Http_Fuctions.songsJsonURL = host.url("/songs");
        Common_Http_Fuctions.imagesJsonURL = host.url("/images");
        Common_Http_Fuctions.videosJsonURL = host.url("/videos");
        Context app = RuntimeEnvironment.getApplication();
        Common_Functions com = new Common_Functions(app);
        Common_SharedPreference preference = new Common_SharedPreference(app);
        preference.writeSongsJson(com.readFromFile("ayyappan_songs_list.txt"));
        preference.writeImagesJson(com.readFromFile("ayyappan_images_list.txt"));
        preference.writeVideosJson(com.readFromFile("ayyappan_videos_list.txt"));
        // The stations are read back from the cache just written, so the registered links are
        // exactly those the player will be given.
        JSONArray stations = new JSONObject(preference.readSongsJson()).getJSONArray("STATIONS");
        for (int i = 0; i < stations.length(); i++) {
            // Each link gets a MediaInfo with a duration of songMillis and a preparation delay of
            // 0, so the shadow player prepares at once and plays for that long; for example,
            // listHost(1000) gives one-second tracks.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stations.getJSONObject(i).getString("LINK")),
                    new ShadowMediaPlayer.MediaInfo(songMillis, 0));
        }
        return host;
    }

    /** A loopback HTTP server: each path answers the body put for it, any other path 404. */
    public static class Host {
        /**
         * Written by the test thread through put() and read by the server's handler thread, so a
         * concurrent map keeps updates visible between them.
         */
        final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
        final HttpServer server;

        public Host() throws IOException {
            // Port 0 lets the system choose a free port, so parallel or repeated hosts never
            // clash; url() reads back the real port.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = bodies.get(exchange.getRequestURI().getPath());
                // A length of -1 means no body, so a missing path gets a bare 404 and nothing more
                // is written.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null)
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                // Closing the exchange ends it on both branches, including the 404 case, where no
                // stream was opened.
                exchange.close();
            });
            server.start();
        }

        public String put(String path, String body) {
            return put(path, body.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A later put for the same path replaces the earlier body, so a test can change an answer
         * between requests.
         */
        public String put(String path, byte[] body) {
            bodies.put(path, body);
            return url(path);
        }

        public String url(String path) {
            // Uses the port the server was actually bound to, never the 0 passed at creation.
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public void stop() {
            // A delay of 0 stops at once without waiting for open exchanges to finish.
            server.stop(0);
            Common_Http_Fuctions.songsJsonURL = LIST_URLS[0];
            Common_Http_Fuctions.imagesJsonURL = LIST_URLS[1];
            Common_Http_Fuctions.videosJsonURL = LIST_URLS[2];
        }
    }

    /** Runs the main looper, letting background work go on, until condition holds (5 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // Checks up to 250 times, 20 ms apart, about 5000 ms in all.
        for (int waited = 0; waited < 5000; waited += 20) {
            // Idling first runs whatever background threads have posted to the main looper, so the
            // condition sees their effects.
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
