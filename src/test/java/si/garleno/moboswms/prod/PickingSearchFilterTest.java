/*
 * Checks the order-search filter screen, fed the filter settings of ERP setting 80 for worker 1 in
 * the same form the search screen passes them. On save, the worker's choices are written under
 * "1/80" in the store's workerSearchFilters and the screen finishes with RESULT_OK. The second
 * test only checks that the six rows load again after the screen is recreated.
 */
package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.rowWith;
import static si.garleno.moboswms.testing.Screens.shows;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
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

import java.util.Calendar;

import si.garleno.moboswms.FilterPickingSearchDocument;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** The order search's filters are edited and saved for the worker. */
@RunWith(RobolectricTestRunner.class)
public class PickingSearchFilterTest {
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.start().store();
        // Worker 1 is put in the Session before any screen is built.
        Session.setWorker(new Gson().fromJson(store.find("workers", "id_user", 1), ResponseWorker.class), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** What the search screen passes on: the task's filter (order search, ERP setting 80) as JSON. */
    private Intent filterOfTheTask() {
        // The filter goes in as a JSON string under FILTER_DATA, with worker_id 1.
        JsonObject filter = new JsonObject();
        filter.addProperty("worker_id", 1);
        JsonArray settings = new JsonArray();
        // Every searchFilterSettings row whose id_document_erp_setting is 80 is added, in the
        // order the store returns them. That order is the order of the screen's rows.
        store.where("searchFilterSettings", "id_document_erp_setting", 80).forEach(settings::add);
        filter.add("filterSettingList", settings);
        return new Intent().putExtra("FILTER_DATA", filter.toString());
    }

    @Test
    public void anErpNumberACustomerAndADateFromAreSavedForTheWorker() {
        Activity screen = Robolectric.buildActivity(FilterPickingSearchDocument.class, filterOfTheTask()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.activity_filter_picking_search_document_rv_items);
        // The six rows arrive after the screen starts, so this polls the adapter's count.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        layout(rv);

        // The rows in the order of their settings: ERP number, customer, document type, status, product code, order date from.
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_final_edit_text_edit_et_value)).setText("NK-2026-002");
        // The date row is found by its label rather than its position, and tapping it opens a
        // DatePickerDialog.
        rowWith(rv, "ORDER DATE FROM").performClick();
        DatePickerDialog picker = (DatePickerDialog) Screens.latestDialog();
        // Calendar.DECEMBER keeps the zero-based month readable.
        picker.updateDate(2026, Calendar.DECEMBER, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the row before the list is laid out and read.
        shadowOf(Looper.getMainLooper()).idle();
        layout(rv);
        // The row shows the picked day as day.month.year.
        assertTrue(shows(rv, "16.12.2026"));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_final_edit_spinner_edit_tv_value).performClick();
        ListView customers = ((AlertDialog) Screens.latestDialog()).findViewById(R.id.dialog_searchable_spinner_lv_values);
        // The customer row's searchable list offers three customers.
        assertEquals(3, customers.getCount());
        // Choosing the second entry (index 1) stores customer_id 2, as checked below.
        customers.performItemClick(null, 1, 1);

        screen.findViewById(R.id.activity_filter_picking_search_document_save_btn).performClick();
        StandIn.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved filter is read back from workerSearchFilters under the key "1/80".
        JsonObject saved = store.object("workerSearchFilters").getAsJsonObject("1/80");
        assertEquals("NK-2026-002", saved.get("erp_number").getAsString());
        assertEquals(2, saved.get("customer_id").getAsInt());
        // The day as the search sends it on (PickingSearchTest: a saved date from keeps the orders since).
        assertEquals("2026-12-16", saved.get("order_date_from").getAsString());
        // The customer's choice also appears in the saved filterSettingList as int_value 2.
        assertTrue(saved.get("filterSettingList").toString().contains("\"int_value\":2"));
    }

    @Test
    public void theFiltersShowAgainWhenTheScreenIsRecreated() {
        // recreate() runs right after setup, so the rows are checked on the second instance of the
        // screen.
        Activity screen = Robolectric.buildActivity(FilterPickingSearchDocument.class, filterOfTheTask()).setup().recreate().get();
        RecyclerView rv = screen.findViewById(R.id.activity_filter_picking_search_document_rv_items);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
    }
}
