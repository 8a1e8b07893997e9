package si.garleno.moboswms.testing;

import si.garleno.moboswms.Communication.WebService;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;

import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase;
import stub.wms.Store;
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
        restartComposeDispatcher();
        // No document's delivery data is loading yet (stop() waits for what a screen starts).
        PostalDeliveryFunctions.Companion.setFinishedLoading(new CountDownLatch(0));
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

    /** A fresh stand-in with what the login leaves in the session (worker 1, PIN 1234, and the parser settings) and the scanner service running. */
    public static Store startLoggedIn() {
        Store store = start().store();
        logIn();
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        Session.setBarcodeParserSettings(gson.fromJson(store.table("barcodeParserSettings"),
                new TypeToken<List<ResponseBarcodeParserSetting>>() {}.getType()), context);
        Session.setGS1ParserSettings(gson.fromJson(store.table("gs1ParserAiSettings"),
                new TypeToken<ArrayList<ResponseGS1ParserAiSetting>>() {}.getType()), context);
        startScanner();
        return store;
    }

    /** Worker 1 (PIN 1234) in the session, as the login leaves it. */
    public static void logIn() {
        Session.setWorker(new Gson().fromJson(server.store().find("workers", "id_user", 1), ResponseWorker.class),
                RuntimeEnvironment.getApplication());
    }

    /** The scanner service running, as the app starts it. */
    public static void startScanner() {
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
    }

    public static void stop() {
        // Answers still on their way would reach the next test's screens.
        if (WebService.clientBuilderStatic != null)
            waitFor(() -> WebService.clientBuilderStatic.dispatcher().runningCallsCount() == 0);
        if (server != null) {
            // Delivery data still loading in the background would fail against the stopped server
            // and show its message on the next test's screens.
            waitFor(() -> PostalDeliveryFunctions.Companion.isFinishedLoading().getCount() == 0);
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

    /**
     * Compose's main-thread dispatcher lives as long as the JVM, while Robolectric empties the main
     * looper and the frame callbacks after each test. A dispatch posted after a test's last idle (a
     * snackbar's timer, say) is lost with them, the dispatcher keeps waiting for it, and no later
     * Compose screen in this JVM would update. What it holds runs here, and its next task and frame
     * are posted again.
     */
    private static void restartComposeDispatcher() {
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
        ReflectionHelpers.callInstanceMethod(dispatcher, "performTrampolineDispatch");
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

    /** The offline delivery database is a process-wide instance: closed and dropped, the next test opens its own file. */
    public static void closeDeliveryDatabase() {
        try {
            Field instance = ProofOfDeliveryDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            ProofOfDeliveryDatabase db = (ProofOfDeliveryDatabase) instance.get(null);
            if (db != null) db.close();
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in holds of the product on the location. */
    public static BigDecimal stock(int productId, int locationId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : server.store().where("stock", s -> Store.is(s, "id_product", productId) && Store.is(s, "id_location", locationId)))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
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
