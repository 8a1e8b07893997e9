/*
 * Tests FinalEdit, the screen of final data shown when a document is closed, against the StandIn
 * server. setUp logs in and loads the final screen settings of ERP setting 1 into Session, and
 * FinalEdit builds its rows from them. The first test checks that a missing required note blocks
 * finishing, then fills a value of each kind and reads back what the server stored. row() finds
 * the on-screen view of a setting's element, and stored() finds the server's copy. Other tests
 * open FinalEdit from an inventory close and check that a recycled signature row view leaves the
 * first row's value alone.
 */
package si.garleno.moboswms.finaledit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass;
import si.garleno.moboswms.documents.inventory.InventoryPositionDetailsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** The final edit that closing a document opens, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class FinalEditTest {
    /**
     * Turns store rows into the records the screens take.
     */
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        StandIn.logIn();
        // The document settings as the closing screen left them: the final screen of ERP setting 1.
        JsonObject settings = new JsonObject();
        JsonArray finalScreen = new JsonArray();
        // Copies every final screen setting row linked to ERP setting 1 into the list.
        StandIn.server.store().where("finalScreenSettings", "id_document_erp_setting", 1).forEach(finalScreen::add);
        settings.add("finalScreenSettingList", finalScreen);
        // Session holds these settings, and FinalEdit reads them when it builds its rows.
        Session.setDocumentSettings(gson.fromJson(settings, ResponseDocumentSettingList.class), context);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void closingADocumentCollectsItsFinalDataAndClosesIt() throws Exception {
        // Header 1002 from the store, passed to FinalEdit as its DOCUMENT_HEAD.
        ResponseDocumentHead head = gson.fromJson(StandIn.server.store().find("documentHeads", "id", 1002), ResponseDocumentHead.class);
        // The closing screen preloads the carrier's data before it opens FinalEdit.
        Activity closing = Robolectric.setupActivity(Activity.class);
        // A plain activity is the context for the preload; the test then waits until the count
        // that isFinishedLoading returns reaches zero.
        new PostalDeliveryFunctions().preloadCommonDataForDocument(head.id, closing, true);
        StandIn.waitFor(() -> PostalDeliveryFunctions.Companion.isFinishedLoading().getCount() == 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalEdit.class)
                .putExtra("DOCUMENT_HEAD", head).putExtra("FRAGILE", true).putExtra("CONTINUE_TO_NEXT_ORDER", true);
        ActivityController<FinalEdit> controller = Robolectric.buildActivity(FinalEdit.class, intent).setup();
        FinalEdit activity = controller.get();
        // Rows are read only once the loading screen is gone.
        StandIn.waitFor(() -> activity.binding.activityFinalEditLoadingScreen.getVisibility() == View.GONE);
        RecyclerView rv = activity.binding.activityFinalEditRvItems;

        // Loaded: the document, its carrier and the carrier's first package type.
        assertTrue(text(row(activity, rv, 2), R.id.rv_final_info_read_only_document_wms_head).contains("IZD-0002"));
        assertEquals("DPD Classic", text(row(activity, rv, 6, 0), R.id.rv_final_edit_spinner_edit_tv_value));
        assertEquals("Paket", text(row(activity, rv, 6, 1), R.id.rv_final_edit_spinner_edit_tv_value));

        // The required note is empty: finishing marks it and sends nothing.
        shadowOf(activity).clickMenuItem(R.id.action_final_edit_finish);
        StandIn.waitFor(() -> true);
        View note = row(activity, rv, 3);
        // The row of the empty required note is tinted with the transparent red.
        assertEquals(ContextCompat.getColor(activity, R.color.default_red_transparent), ((ColorDrawable) note.getBackground()).getColor());
        // No final data for document 1002 has reached the server.
        assertFalse(StandIn.server.store().object("finalEditData").has("1002"));

        // A value of each kind.
        ((EditText) note.findViewById(R.id.rv_final_edit_text_edit_et_value)).setText("Pusti pri vratarju");
        ((EditText) row(activity, rv, 5).findViewById(R.id.rv_final_text_numeric_edit_et_value)).setText("2");
        // Tapping the date row opens a DatePickerDialog; its month is zero-based, so 11 comes out
        // as month 12 in the stored value.
        row(activity, rv, 8).performClick();
        DatePickerDialog date = (DatePickerDialog) Screens.latestDialog();
        date.updateDate(2026, 11, 24);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        row(activity, rv, 12).findViewById(R.id.rv_final_edit_acquire_ib_action_get_values).performClick();
        StandIn.waitFor(() -> stored("1002", "ACQUIRE", 22) != null);
        // Ticks the option whose view carries the tag "14" in the checkbox row of setting 14.
        row(activity, rv, 14).findViewById(R.id.rv_final_edit_checkbox_linear_layout_values).findViewWithTag("14").performClick();
        // The package type field opens a searchable list dialog, where index 1 is chosen; the
        // header later carries it as package type 104.
        row(activity, rv, 6, 1).findViewById(R.id.rv_final_edit_spinner_edit_tv_value).performClick();
        StandIn.waitFor(() -> true);
        ListView types = Screens.latestDialog().findViewById(R.id.dialog_searchable_spinner_lv_values);
        shadowOf(types).performItemClick(1);

        shadowOf(activity).clickMenuItem(R.id.action_final_edit_finish);
        StandIn.waitFor(() -> true);
        // The second finish asks for confirmation, and its positive button sends the data and
        // closes the document.
        Screens.latestDialog().findViewById(R.id.alert_message_btn_positive).performClick();
        StandIn.waitFor(() -> activity.isFinishing() && StandIn.server.store().find("documentHeads", "id", 1002).get("id_status").getAsInt() == 109);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Stored elements are found by kind and setting link, not by row position.
        assertEquals("Pusti pri vratarju", stored("1002", "TEXT_EDIT", 13).get("value").getAsString());
        assertEquals(2, stored("1002", "NUMERIC_EDIT", 15).get("value").getAsInt());
        assertEquals("2026-12-24", stored("1002", "DATE_EDIT", 18).get("value").getAsString());
        assertEquals("12.4", stored("1002", "ACQUIRE", 22).get("value").getAsString());
        assertTrue(stored("1002", "CHECK_BOX", 24).getAsJsonArray("listOfOptions").get(0).getAsJsonObject().get("itemChecked").getAsBoolean());
        // The chosen package type and delivery method are written onto the header itself.
        assertEquals("104", StandIn.server.store().find("documentHeads", "id", 1002).get("package_type").getAsString());
        assertEquals("2", StandIn.server.store().find("documentHeads", "id", 1002).get("id_delivery_method").getAsString());
    }

    /** Fault: the inventory count's close opened this screen with an inventory head, which it can't read. */
    @Test
    public void anInventoryCloseOpensTheFinalEdit() {
        // The copy leaves the store's record unchanged; insertDt is removed before Gson reads the
        // record and set as a Date afterwards.
        JsonObject record = StandIn.server.store().find("inventoryHeads", "id", 2001).deepCopy();
        record.remove("insertDt");
        ResponseInventoryHead head = gson.fromJson(record, ResponseInventoryHead.class);
        head.insertDt = new java.util.Date();
        InventoryPositionDetailsActivity count = Robolectric.buildActivity(InventoryPositionDetailsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head)).setup().get();
        // Gives the count screen two seconds of main looper time to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(count).clickMenuItem(R.id.action_close_document);
        Intent intent = shadowOf(count).getNextStartedActivityForResult().intent;
        // Skips other screens started for a result until the one for FinalEdit.
        while (!intent.getComponent().getClassName().equals(FinalEdit.class.getName()))
            intent = shadowOf(count).getNextStartedActivityForResult().intent;
        FinalEdit finalEdit = Robolectric.buildActivity(FinalEdit.class, intent).setup().get();
        // FinalEdit must read the inventory head it is given and report its document number.
        assertEquals("INV-0001", finalEdit.getCurrentHead().document_wms_head);
    }

    /** The row of the nth element built from final screen setting `setting`. */
    private static View row(FinalEdit activity, RecyclerView rv, int setting, int nth) {
        // seen counts the matches; seen++ == nth compares before incrementing, so nth 0 is the
        // first match and nth 1 the second.
        int seen = 0;
        for (int i = 0; i < activity.getFinalEditAdapter().getMDataSet().size(); i++) {
            FinalEditBaseClass element = activity.getFinalEditAdapter().getMDataSet().get(i);
            if (element.getIdFinalScreenSetting() == setting && seen++ == nth) {
                // Scrolling brings the element on screen so a view holder is bound for it;
                // assertNotNull fails if the element is still off screen.
                rv.scrollToPosition(i);
                StandIn.waitFor(() -> true);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                assertNotNull("row of setting " + setting, holder);
                return holder.itemView;
            }
        }
        // Reached when fewer than nth + 1 elements belong to the setting.
        throw new AssertionError("no element of setting " + setting);
    }

    /** A signature row's view reused for a later row leaves the first row's name as it was. */
    @Test
    public void aRowViewReusedForAnotherRowLeavesTheFirstRowsValue() {
        // Three signature rows, each with its own name.
        DocumentFinalEditRecyclerAdapter adapter = new DocumentFinalEditRecyclerAdapter();
        ObservableArrayList<FinalEditBaseClass> rows = new ObservableArrayList<>();
        for (String name : new String[]{"Ana Novak", "Bor Kralj", "Cvetka Zupan"}) {
            DocumentFinalEditRecyclerAdapter.TypeSignature row = new DocumentFinalEditRecyclerAdapter.TypeSignature();
            row.setValue(name);
            rows.add(row);
        }
        adapter.setDataSet(rows);
        // One row fits, so stepping down twice hands the first row's view to the third row.
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // With no view cache, a view scrolled off goes straight to the recycled pool and is handed
        // to the next row that is bound.
        rv.setItemViewCacheSize(0);
        rv.setAdapter(adapter);
        for (int position = 0; position < 3; position++) {
            rv.scrollToPosition(position);
            // A list 10 px high fits one row, so each pass binds one row into the view the
            // previous row left.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 10);
        }
        // Rebinding the reused view to the third row must leave the first row's value intact.
        assertEquals("Ana Novak", ((DocumentFinalEditRecyclerAdapter.TypeSignature) adapter.getMDataSet().get(0)).getValue());
    }

    /**
     * The first element of the setting.
     */
    private static View row(FinalEdit activity, RecyclerView rv, int setting) {
        return row(activity, rv, setting, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The element the stand-in keeps for the document, by its kind and setting link. */
    private static JsonObject stored(String documentId, String kind, int link) {
        // finalEditData maps document ids to arrays of elements; the method returns null when the
        // document has none.
        JsonElement data = StandIn.server.store().object("finalEditData").get(documentId);
        if (data == null) return null;
        // A kind becomes its viewType through its index in this list: DATE_EDIT is 5 and ACQUIRE
        // is 6, while a kind not listed gives -1.
        int type = java.util.Arrays.asList("GROUP_HEADER", "NUMERIC_EDIT", "TEXT_EDIT", "CHECK_BOX", "RADIO_BUTTON",
                "DATE_EDIT", "ACQUIRE").indexOf(kind);
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            // The element must match both the viewType and the link to its final screen setting.
            if (o.get("viewType").getAsInt() == type && o.get("idDocumentErpSettingFinalScreenSettingLink").getAsInt() == link)
                return o;
        }
        return null;
    }
}
