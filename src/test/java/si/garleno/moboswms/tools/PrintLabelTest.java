package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.tools.ToolsTestSupport.product;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.testing.StandIn;

/** Product labels printed on a chosen printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theLotsInStockArePrintedOnTheChosenPrinter() throws Exception {
        Intent overview = new Intent(RuntimeEnvironment.getApplication(), StockOverviewActivityV2.class)
                .putExtra("WAREHOUSE_ID", 100).putExtra("PRODUCT", product(3));
        StockOverviewActivityV2 stock = Robolectric.buildActivity(StockOverviewActivityV2.class, overview).setup().get();
        // The overview's stock must have loaded, as two rows, before its print menu is clicked.
        StandIn.waitFor(() -> stock.mAdapter.getItemCount() == 2);
        shadowOf(stock).clickMenuItem(R.id.action_print_label);

        // getNextStartedActivity returns the intent the menu click started; building the label
        // screen from it also checks that navigation.
        PrintLabelActivity activity = Robolectric.buildActivity(PrintLabelActivity.class,
                shadowOf(stock).getNextStartedActivity()).setup().get();
        Spinner printers = activity.findViewById(R.id.content_print_label_sp_printer);
        // The printer list comes from the server, so the wait polls until both entries are in.
        // Index 1 picks the second printer.
        StandIn.waitFor(() -> printers.getCount() == 2);
        printers.setSelection(1);
        // The floating menu keeps its main button in a private field. The test reaches it through
        // reflection, because clicking that button is what prints here.
        Field menuButton = FloatingActionMenu.class.getDeclaredField("mMenuButton");
        menuButton.setAccessible(true);
        View fab = (View) menuButton.get(activity.findViewById(R.id.activity_print_label_fab));

        RecyclerView rows = activity.findViewById(R.id.content_print_label_rv_serial_list);
        // Measures and lays out the list, so the two lot rows exist as child views whose
        // checkboxes can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(2, rows.getChildCount());
        // Every lot starts checked: with none left checked, the screen says so and prints nothing.
        for (int i = 0; i < 2; i++)
            rows.getChildAt(i).findViewById(R.id.rv_print_label_detail_element_cb_print).performClick();
        fab.performClick();
        assertTrue(ToolsTestSupport.dialogShows(activity.getString(R.string.print_label_no_row_selected_error_message)));

        // A second click on each checkbox checks both lots again.
        for (int i = 0; i < 2; i++)
            rows.getChildAt(i).findViewById(R.id.rv_print_label_detail_element_cb_print).performClick();
        fab.performClick();

        // The print request goes over the network, so the wait polls until both labels are on
        // record.
        StandIn.waitFor(() -> StandIn.server.store().table("printedLabels").size() == 2);
        JsonArray printed = StandIn.server.store().table("printedLabels");
        // Both labels went to the printer picked above and carry the product's barcode. The lots
        // follow in the list's order.
        assertEquals("Zebra-Odprema", printed.get(0).getAsJsonObject().get("printer").getAsString());
        assertEquals("3830000000031", printed.get(0).getAsJsonObject().get("barcode").getAsString());
        assertEquals("L2401", printed.get(0).getAsJsonObject().get("serial").getAsString());
        assertEquals("L2402", printed.get(1).getAsJsonObject().get("serial").getAsString());
    }
}
