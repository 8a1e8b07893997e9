package si.garleno.moboswms.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** The inventory tests: a fresh stand-in, worker 1 logged in (with the parser settings the login stores), the scanner service running. */
final class InventoryTestSupport {
    static final Gson GSON = new Gson();

    private InventoryTestSupport() {
    }

    static Store start() {
        Store store = StandIn.start().store();
        Session.setWorker(GSON.fromJson(store.find("workers", "id_user", 1), ResponseWorker.class), RuntimeEnvironment.getApplication());
        Session.setBarcodeParserSettings(Arrays.asList(GSON.fromJson(store.table("barcodeParserSettings"),
                ResponseBarcodeParserSetting[].class)), RuntimeEnvironment.getApplication());
        Session.setGS1ParserSettings(new ArrayList<>(Arrays.asList(GSON.fromJson(store.table("gs1ParserAiSettings"),
                ResponseGS1ParserAiSetting[].class))), RuntimeEnvironment.getApplication());
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
        return store;
    }

    /** As a scanner's wedge sends it. */
    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Lays the list out tall enough for all its rows. */
    static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
    }
}
