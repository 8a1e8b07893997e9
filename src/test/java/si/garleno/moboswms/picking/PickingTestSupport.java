package si.garleno.moboswms.picking;

import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.texts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;
import stub.wms.Store;

/** What the picking tests share: the session the login and the menu leave, dialogs, rows, the screens' menu items. */
final class PickingTestSupport {
    static final Gson GSON = new Gson();

    private PickingTestSupport() {
    }

    /** Worker 1 (PIN 1234) logged in (with the parser settings the login loads), the menu row chosen, its document settings loaded. */
    static Store start(int menuId) {
        Store store = StandIn.startLoggedIn();
        Context context = RuntimeEnvironment.getApplication();
        Session.setMenu(menu(store, menuId), context);
        Session.setDocumentSettings(GSON.fromJson(store.object("documentSettings").get(String.valueOf(menuId)), ResponseDocumentSettingList.class), context);
        return store;
    }

    /** The task of this title chosen in the menu's Issue group: the screen the menu starts. */
    static Intent fromMenu(String title) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView tasks = menu.findViewById(R.id.content_menu_rv_action_menu);
        StandIn.waitFor(() -> tasks.getAdapter() != null && tasks.getChildCount() > 0);
        tapRow(tasks, "Issue");
        tapRow(tasks, title);
        StandIn.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void tapRow(RecyclerView rows, String text) {
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static WorkerMenu menu(Store store, int id) {
        return GSON.fromJson(store.find("workerMenus", "id_worker_menu", id), WorkerMenu.class);
    }

    static ResponseDocumentHead head(Store store, int id) {
        return GSON.fromJson(store.find("documentHeads", "id", id), ResponseDocumentHead.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        Dialog dialog = Screens.latestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with this id in the showing dialogs, the latest first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T dialogView(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : (T) dialog.findViewById(id);
    }

    /** The latest showing dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    /** Lets the clock pass a second or two, as between a user's taps (the screens ignore quicker ones). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** The latest showing dialog whose message is this text. */
    static Dialog dialogSaying(String message) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            for (int id : new int[]{R.id.alert_message_only_tv_message, android.R.id.message}) {
                TextView text = shown.get(i).findViewById(id);
                if (text != null && message.contentEquals(text.getText())) return shown.get(i);
            }
        }
        return null;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item of this id in the positions screens' menu. */
    static ActionItem menu(int id) {
        for (ActionItem item : MenuItemsComposableKt.getMenuItems())
            if (item.getId() == id) return item;
        throw new AssertionError("no menu item " + id);
    }
}
