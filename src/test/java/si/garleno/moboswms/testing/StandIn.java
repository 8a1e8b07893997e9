package si.garleno.moboswms.testing;

import si.garleno.moboswms.Communication.WebService;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.wms.WmsServer;

/**
 * Test helper: starts the WMS server's stand-in (stubs/) on a free port of this machine, points the
 * app's own server settings at it, and waits for answers on the main looper.
 */
public final class StandIn {
    public static WmsServer server;

    private StandIn() {
    }

    /** Starts a fresh stand-in and writes server_url/server_path (and the login) to the app's settings. */
    public static WmsServer start() {
        stop();
        answerOnMainThread();
        server = WmsServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_url", "http://127.0.0.1:" + server.port() + "/")
                .putString("server_path", "wms/")
                .putString("username", "test")
                .putString("password", "test")
                .commit();
        resetWebService();
        return server;
    }

    public static void stop() {
        // Answers still on their way would reach the next test's screens.
        if (WebService.clientBuilderStatic != null)
            waitFor(() -> WebService.clientBuilderStatic.dispatcher().runningCallsCount() == 0);
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Retrofit hands its answers to the main thread only on a device (it looks for the Dalvik VM);
     * on this host it would call the app's callbacks on OkHttp's threads. Its platform is chosen
     * once, so it is chosen here as on a device; OkHttp keeps its host platform.
     */
    private static void answerOnMainThread() {
        try {
            Class.forName("okhttp3.internal.platform.Platform");
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app keeps one HTTP client and interceptor in statics; each test starts with none. */
    private static void resetWebService() {
        try {
            Class<?> webService = Class.forName("si.garleno.moboswms.Communication.WebService");
            for (String name : new String[]{"clientBuilderStatic", "interceptor"}) {
                Field field = webService.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come over the network), 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not met within 15 s");
    }
}
