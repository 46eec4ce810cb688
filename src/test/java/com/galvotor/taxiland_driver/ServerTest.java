package com.galvotor.taxiland_driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;

/**
 * Serves the app's backend on port 8081 of this machine (surefire's hosts file maps
 * service.example there): each path answers what the test set with reply().
 */
public abstract class ServerTest {
    protected MockWebServer server;
    private final Map<String, MockResponse> replies = new HashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1).split("\\?")[0];
                hits.merge(path, 1, Integer::sum);
                MockResponse response = replies.get(path);
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start(8081);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String path, String body) {
        replies.put(path, new MockResponse().setBody(body));
    }

    /** The connection drops before any reply, as when the server can't be reached. */
    protected void fail(String path) {
        replies.put(path, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
    }

    /** The server answers with an error status and no usable body. */
    protected void refuse(String path) {
        replies.put(path, new MockResponse().setResponseCode(500));
    }

    /** How many requests reached the path. */
    protected int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The next request that reached the server, the socket's polls left out. */
    protected RecordedRequest request() throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue("no request reached the server", request != null);
        } while (request.getPath().startsWith("/socket.io"));
        return request;
    }

    /** Runs the main looper (and its frames) until the condition holds, for at most five seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The text that a TextView shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("TaxiLand_driver", Context.MODE_PRIVATE);
    }
}
