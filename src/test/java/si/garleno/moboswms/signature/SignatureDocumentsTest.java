package si.garleno.moboswms.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter;
import si.garleno.moboswms.documents.signature.SignatureDocumentListFragment;
import si.garleno.moboswms.documents.signature.SignatureDocumentsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Signatures and final data collected for a set of scanned documents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureDocumentsTest {
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn();
        // The final screen settings that the worker's earlier screen left in the session.
        JsonObject settings = new JsonObject();
        JsonArray finalScreen = new JsonArray();
        // Copies each finalScreenSettings row whose id_document_erp_setting is 90 into the array,
        // the same number the test later uses to fetch the worker menu.
        StandIn.server.store().where("finalScreenSettings", "id_document_erp_setting", 90).forEach(finalScreen::add);
        settings.add("finalScreenSettingList", finalScreen);
        // The wrapper object uses the key finalScreenSettingList, so Gson can map it onto
        // ResponseDocumentSettingList as if it were a server response.
        Session.setDocumentSettings(gson.fromJson(settings, ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void scannedDocumentsAreSignedTogether() {
        WorkerMenu menu = gson.fromJson(StandIn.server.store().find("workerMenus", "id_worker_menu", 90), WorkerMenu.class);
        // The menu list extra is passed as an ArrayList holding just this one menu.
        ArrayList<WorkerMenu> menus = new ArrayList<>(List.of(menu));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureDocumentsActivity.class)
                .putExtra("WORKER_MENU", menu).putExtra("WORKER_MENU_LIST", menus);
        // setup() takes the activity through create, start and resume before the fragment is
        // looked up.
        SignatureDocumentsActivity activity = Robolectric.buildActivity(SignatureDocumentsActivity.class, intent).setup().get();
        // Robolectric only records the service start, so the test builds the service from that
        // intent and runs its create and first start command itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BarcodeScanFlow.class, service).create().startCommand(0, 1);
        SignatureDocumentListFragment documents = (SignatureDocumentListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("signatureDocumentListFragment");

        scan("IZD-0001");
        StandIn.waitFor(() -> documents.getHeadsList().size() == 1);
        scan("PRE-0001");
        StandIn.waitFor(() -> documents.getHeadsList().size() == 2);
        // This is the first code in lower case; the duplicate message and the unchanged count of
        // two show that the duplicate check ignores case.
        scan("izd-0001");
        assertEquals(activity.getString(R.string.document_already_on_list_message), dialogMessage(android.R.id.message));
        assertEquals(2, documents.getHeadsList().size());

        // Finishing without the required signature shows the app's message (a second past its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapped with the signature row still unsigned, so the missing-signatures message is
        // expected.
        shadowOf(activity).clickMenuItem(R.id.action_final_edit_finish);
        StandIn.waitFor(() -> true);
        assertEquals(activity.getString(R.string.signature_documents_missing_signatures), dialogMessage(R.id.alert_message_only_tv_message));

        RecyclerView rows = activity.findViewById(R.id.signature_list_fragment).findViewById(R.id.activity_final_edit_rv_items);
        // Adapter position 1 is the signature row, matching index 1 of the stored data array
        // checked at the end.
        View signatureRow = rows.findViewHolderForAdapterPosition(1).itemView;
        // A signature without the signer's name shows the app's message, and the row keeps none.
        signatureRow.findViewById(R.id.rv_final_edit_signature_btn_sign).performClick();
        StandIn.waitFor(() -> true);
        Dialog unnamed = Screens.latestDialog();
        draw(unnamed.findViewById(R.id.rv_final_edit_signature_dialog_pad));
        // Saves a drawn stroke while the row's name field is still empty.
        unnamed.findViewById(R.id.rv_final_edit_signature_dialog_btn_save).performClick();
        StandIn.waitFor(() -> true);
        assertEquals(activity.getString(R.string.signature_documents_missing_signature_name), dialogMessage(R.id.alert_message_only_tv_message));
        // The row's data item at index 1 has no JPEG, so the unnamed signature was not kept.
        assertNull(((DocumentFinalEditRecyclerAdapter.TypeSignature) ((DocumentFinalEditRecyclerAdapter) rows.getAdapter())
                .getMDataSet().get(1)).getSignatureImageJpeg());
        unnamed.dismiss();
        // The sign button takes a second tap only half a second (of the wall clock) after the first.
        long firstTap = System.currentTimeMillis();
        // The wait starts after the dismiss, so at least half a second of wall time passes since
        // the earlier tap.
        StandIn.waitFor(() -> System.currentTimeMillis() - firstTap >= 500);

        ((EditText) signatureRow.findViewById(R.id.rv_final_edit_signature_et_value)).setText("Marko Kupec");
        signatureRow.findViewById(R.id.rv_final_edit_signature_btn_sign).performClick();
        StandIn.waitFor(() -> true);
        View pad = Screens.latestDialog().findViewById(R.id.rv_final_edit_signature_dialog_pad);
        draw(pad);
        // The dialog is looked up again because the save now runs on the second signature dialog.
        Screens.latestDialog().findViewById(R.id.rv_final_edit_signature_dialog_btn_save).performClick();
        StandIn.waitFor(() -> true);
        assertEquals(activity.getString(R.string.sign_documents_message), dialogMessage(R.id.alert_message_only_tv_message));
        Screens.latestDialog().findViewById(R.id.alert_message_btn_positive).performClick();

        // Sending is asynchronous, so the test waits until the store holds one signature row per
        // scanned document.
        StandIn.waitFor(() -> StandIn.server.store().table("documentSignatures").size() == 2);
        // Each of the two head ids has to have its own row; one signature therefore covers both
        // documents.
        for (int head : new int[]{1001, 1011}) {
            JsonObject signed = StandIn.server.store().find("documentSignatures", "document_head_id", head);
            assertEquals(1, signed.get("worker_id").getAsInt());
            // Entry 1 of the sent data is the signature field, at the same position as the
            // signature row on screen.
            JsonObject signature = signed.getAsJsonArray("data").get(1).getAsJsonObject();
            assertEquals("Marko Kupec", signature.get("value").getAsString());
            assertTrue(signature.get("signatureImageValid").getAsBoolean());
        }
    }

    /**
     * Reads the text of the view with this id in the newest dialog; a missing view ends in a
     * NullPointerException rather than a failed assertion.
     */
    private static String dialogMessage(int id) {
        return ((TextView) Screens.latestDialog().findViewById(id)).getText().toString();
    }

    /** A stroke across the pad. */
    private static void draw(View pad) {
        // All events share one down time, and the later ones are offset in 20 ms steps from it.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++)
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 25, 20 + i * 12, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 270, 140, 0));
    }
}
