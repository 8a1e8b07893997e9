package si.garleno.moboswms.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;

/** What the screens' tests share: scans, rows, texts, dialogs and the screens started next. */
public final class Screens {
    private Screens() {
    }

    /** A scan as the scanner's broadcast reaches BarcodeScanFlow. */
    public static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu with this task of this group chosen. */
    public static MenuActivity fromMenu(String group, String task) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView tasks = menu.findViewById(R.id.content_menu_rv_action_menu);
        StandIn.waitFor(() -> tasks.getAdapter() != null && tasks.getChildCount() > 0);
        tapRow(tasks, group);
        tapRow(tasks, task);
        return menu;
    }

    /** The next screen the activity starts, once the answers it waits for have come. */
    public static Intent nextStarted(Activity activity, Class<?> screen) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next screen started in the application, as it is now. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static ResponseDocumentHead head(Intent intent) {
        return intent.getParcelableExtra("DOCUMENT_HEAD");
    }

    /** Lays the list out tall enough for all its rows. */
    public static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
    }

    public static void tapRow(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** The texts of the view and all inside it. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The texts of the view and all inside it that are visible. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The row of the list that visibly shows this text. */
    public static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + visibleTexts(list));
    }

    /** Whether the view or one inside it shows exactly this text. */
    public static boolean shows(View view, String text) {
        return anyText(view, text::equals);
    }

    /** Whether the view or one inside it shows a text that holds this one. */
    public static boolean mentions(View view, String text) {
        return anyText(view, shown -> shown.contains(text));
    }

    private static boolean anyText(View view, Predicate<String> test) {
        if (view instanceof TextView && test.test(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (anyText(((ViewGroup) view).getChildAt(i), test))
                    return true;
        return false;
    }

    public static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The round button of a FloatingActionMenu: the one before its toggle image. */
    public static View menuButton(View menu) {
        ViewGroup group = (ViewGroup) menu;
        return group.getChildAt(group.getChildCount() - 2);
    }

    /** The latest dialog shown, past the wait dialogs that each request shows and hides. */
    public static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (!(shown.get(i) instanceof ProgressDialog) || shadowOf(shown.get(i)).isCancelable()) return shown.get(i);
        return null;
    }

    /** The view with this id in the latest dialog, while it shows. */
    public static View latestDialogView(int id) {
        Dialog dialog = latestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    /** The view with this id in a showing dialog, the latest first (the wait messages come and go between). */
    public static View shownDialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** A button of the latest dialog tapped. */
    public static void click(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The amount typed into the amount dialog that shows and confirmed. */
    public static void enterAmount(String amount) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText(amount);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** The texts of the Compose screen's tappable parts (each merges the texts within it). */
    public static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsConfiguration config : composeTappables(activity))
            for (Object text : config.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> List.of()))
                texts.add(text.toString());
        return texts;
    }

    /** The enabled tappable part of the Compose screen that shows the text, or null. */
    public static SemanticsConfiguration composeRow(Activity activity, String text) {
        for (SemanticsConfiguration config : composeTappables(activity))
            if (config.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> List.of()).toString().contains(text))
                return config;
        return null;
    }

    /** Taps the part of the Compose screen that shows the text, once it is there. */
    public static void clickComposeRow(Activity activity, String text) {
        StandIn.waitFor(() -> composeRow(activity, text) != null);
        composeRow(activity, text).get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SemanticsConfiguration> composeTappables(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<SemanticsConfiguration> tappables = new ArrayList<>();
        RootForTest root = composeRoot(activity.getWindow().getDecorView());
        if (root == null) return tappables;
        // Robolectric draws nothing, so the layout that Compose leaves for the next frame is done here.
        ReflectionHelpers.callInstanceMethod(root, "measureAndLayout", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true))
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    && !node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()))
                tappables.add(node.getConfig());
        return tappables;
    }

    private static RootForTest composeRoot(View view) {
        if (view instanceof RootForTest) return (RootForTest) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) return root;
            }
        return null;
    }
}
