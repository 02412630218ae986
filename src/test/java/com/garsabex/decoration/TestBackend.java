package com.garsabex.decoration;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravivio.android.base.utils.OKHttpUtils;
import com.garsabex.decoration.backend.BackendStandIn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The backend stand-in that the tests share (RequestServer reads its address once), and a wait
 * that runs the main looper until the app has handled the stand-in's answers.
 */
public final class TestBackend {
    public static final BackendStandIn SERVER = start();

    private TestBackend() {
    }

    private static BackendStandIn start() {
        try {
            BackendStandIn server = new BackendStandIn(Files.createTempDirectory("backend").toFile());
            server.start();
            return server;
        } catch (IOException e) {
            // A failure to start leaves TestBackend unusable, and so every test that uses it
            // fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Cancels the requests that an earlier test left in flight, whose answers would otherwise
     * reach this test's main looper, and forgets the requests received.
     */
    public static void reset() {
        // Without this cancel, a late answer from an earlier test could change this test's
        // screens.
        client().dispatcher().cancelAll();
        SERVER.clear();
    }

    /** Answers the path with status true and the given JSON as "t". */
    public static void ok(String path, String t) throws IOException {
        // t is inserted raw and must be valid JSON. "null" gives an envelope with no entity.
        SERVER.answer(path, "{\"status\":true,\"msg\":\"ok\",\"t\":" + t + ",\"other\":null}");
    }

    /** Answers the path with status false and the message. */
    public static void fail(String path, String msg) throws IOException {
        // msg is inserted without escaping. It must contain no quote or backslash, or the body is
        // no longer JSON.
        SERVER.answer(path, "{\"status\":false,\"msg\":\"" + msg + "\",\"t\":null,\"other\":null}");
    }

    /** Copies a folder of answers (one JSON file a path, as the stand-in reads them) into the stand-in's. */
    public static void answers(File folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The relative path uses '/' on every platform, matching the paths the app
                // requests.
                String path = folder.toPath().relativize(file).toString().replace(File.separatorChar, '/');
                // The last five characters are always cut off, so every file must end in ".json".
                // For example, "interface/advert/showAdvert.json" answers
                // "interface/advert/showAdvert".
                SERVER.answer(path.substring(0, path.length() - ".json".length()),
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds, then until the
     * requests in flight have been answered and handled (for at most two seconds more).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each step. One that is already true does no waiting
        // here.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
        Dispatcher calls = client().dispatcher();
        long settled = System.currentTimeMillis() + 2_000;
        // When the two seconds run out, the loop just stops and does not fail.
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < settled) {
            step();
        }
        // One last idle handles callbacks that the final answered calls posted after the last
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step() {
        // Idling runs callbacks that are already posted. The sleep then gives OkHttp's threads
        // time to deliver more answers.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's HTTP client, whose dispatcher tells which requests are still in flight. */
    private static OkHttpClient client() {
        try {
            // The field is read by name. If OKHttpUtils renames "client", every wait fails with
            // IllegalStateException.
            Field client = OKHttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OKHttpUtils.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app's request to the path and returns it. */
    public static BackendStandIn.Received request(String path) {
        waitFor(() -> SERVER.last(path) != null);
        return SERVER.last(path);
    }
}
