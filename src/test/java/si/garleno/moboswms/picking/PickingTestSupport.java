package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** What the picking tests share: the session the login and the menu leave, scans, dialogs, rows. */
final class PickingTestSupport {
    static final Gson GSON = new Gson();

    private PickingTestSupport() {
    }

    /** Worker 1 (PIN 1234) logged in (with the GS1 settings the login loads), the menu row chosen, its document settings loaded. */
    static Store start(int menuId) {
        Store store = StandIn.start().store();
        Context context = RuntimeEnvironment.getApplication();
        Session.setWorker(GSON.fromJson(store.find("workers", "id_user", 1), ResponseWorker.class), context);
        Session.setGS1ParserSettings(GSON.fromJson(store.table("gs1ParserAiSettings"),
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<ResponseGS1ParserAiSetting>>() { }.getType()), context);
        Session.setMenu(menu(store, menuId), context);
        Session.setDocumentSettings(GSON.fromJson(store.object("documentSettings").get(String.valueOf(menuId)), ResponseDocumentSettingList.class), context);
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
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

    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static WorkerMenu menu(Store store, int id) {
        return GSON.fromJson(store.find("workerMenus", "id_worker_menu", id), WorkerMenu.class);
    }

    static ResponseDocumentHead head(Store store, int id) {
        return GSON.fromJson(store.find("documentHeads", "id", id), ResponseDocumentHead.class);
    }

    /** A scan as the scanner's broadcast reaches BarcodeScanFlow. */
    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR").putExtra("data", code));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, once the answers it waits for have come. */
    static Intent nextStarted(Activity activity, Class<?> screen) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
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

    /** The round button of a FloatingActionMenu: the one before its toggle image. */
    static View menuButton(View menu) {
        ViewGroup group = (ViewGroup) menu;
        return group.getChildAt(group.getChildCount() - 2);
    }
}
