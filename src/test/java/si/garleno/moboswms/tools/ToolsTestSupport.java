package si.garleno.moboswms.tools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.testing.StandIn;

/** The tools' tests: a fresh stand-in, worker 1 logged in (with the settings and countries that the login stores), the scanner service running. */
final class ToolsTestSupport {
    static final Gson GSON = new Gson();

    private ToolsTestSupport() {
    }

    static void start() {
        StandIn.start();
        Session.setWorker(GSON.fromJson(StandIn.server.store().find("workers", "id_user", 1), ResponseWorker.class),
                RuntimeEnvironment.getApplication());
        Session.setBarcodeParserSettings(Arrays.asList(GSON.fromJson(StandIn.server.store().table("barcodeParserSettings"),
                ResponseBarcodeParserSetting[].class)), RuntimeEnvironment.getApplication());
        Session.setGS1ParserSettings(new ArrayList<>(Arrays.asList(GSON.fromJson(StandIn.server.store().table("gs1ParserAiSettings"),
                ResponseGS1ParserAiSetting[].class))), RuntimeEnvironment.getApplication());
        Session.setCountries(Arrays.asList(GSON.fromJson(StandIn.server.store().table("countries"), ResponseCountries[].class)),
                RuntimeEnvironment.getApplication());
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
    }

    static ResponseProduct product(int id) {
        return GSON.fromJson(StandIn.server.store().find("products", "id", id), ResponseProduct.class);
    }

    /** As a scanner's wedge sends it. */
    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean dialogShows(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text))
                return true;
        return false;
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
}
