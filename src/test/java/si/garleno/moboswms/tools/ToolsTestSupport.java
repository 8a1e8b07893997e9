/*
 * Shared setup for the tools tests. start logs in through StandIn and loads the store's countries
 * table into Session. product parses a product row by id, and dialogShows searches the dialogs
 * that are showing for a text.
 */
package si.garleno.moboswms.tools;

import static si.garleno.moboswms.testing.Screens.mentions;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.testing.StandIn;

/** The tools' tests: a fresh stand-in, worker 1 logged in (with the settings and countries that the login stores), the scanner service running. */
final class ToolsTestSupport {
    static final Gson GSON = new Gson();

    private ToolsTestSupport() {
    }

    static void start() {
        StandIn.startLoggedIn();
        // The countries are parsed with Gson from the store's own table, so Session gets the list
        // the store holds.
        Session.setCountries(Arrays.asList(GSON.fromJson(StandIn.server.store().table("countries"), ResponseCountries[].class)),
                RuntimeEnvironment.getApplication());
    }

    static ResponseProduct product(int id) {
        return GSON.fromJson(StandIn.server.store().find("products", "id", id), ResponseProduct.class);
    }

    static boolean dialogShows(String text) {
        // getShownDialogs keeps dialogs that were dismissed, so only those still showing can
        // match.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && mentions(dialog.getWindow().getDecorView(), text))
                return true;
        return false;
    }
}
