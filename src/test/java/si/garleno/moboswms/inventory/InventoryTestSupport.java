package si.garleno.moboswms.inventory;

import static si.garleno.moboswms.testing.Screens.mentions;

import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import si.garleno.moboswms.testing.Screens;

/** What the inventory tests share: dialogs and views that show a text, views of a type, the buttons of a FloatingActionMenu. */
final class InventoryTestSupport {
    static final Gson GSON = new Gson();

    private InventoryTestSupport() {
    }

    static boolean dialogShows(String text) {
        return Screens.latestDialog() != null && mentions(Screens.latestDialog().getWindow().getDecorView(), text);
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

    /** Taps each round button of a FloatingActionMenu. */
    static void click(FloatingActionMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++)
            if (menu.getChildAt(i) instanceof FloatingActionButton)
                menu.getChildAt(i).performClick();
    }
}
