/*
 * Robolectric test of the stock overview screen. It opens StockOverviewActivityV2 for warehouse
 * 100 and product 2, waits for the rows to load, then scans a location code and checks that the
 * list narrows to that location.
 */
package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.tools.ToolsTestSupport.product;
import static si.garleno.moboswms.testing.Screens.rowWith;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.testing.StandIn;

/** Stock overview. */
@RunWith(RobolectricTestRunner.class)
public class StockOverviewTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void stockOfAProductInAWarehouseIsListedAndNarrowedByAScannedLocation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockOverviewActivityV2.class)
                .putExtra("WAREHOUSE_ID", 100).putExtra("PRODUCT", product(2));
        // setup() drives the activity through create, start and resume, so its views exist when
        // findViewById runs.
        StockOverviewActivityV2 activity = Robolectric.buildActivity(StockOverviewActivityV2.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.content_stock_overview_rv_items);
        // The adapter fills after the screen's request is answered, so the count is polled rather
        // than asserted at once.
        StandIn.waitFor(() -> activity.mAdapter.getItemCount() == 2);
        // Each location's row is drawn on the screen.
        rowWith(rows, "Regal A, polica 1");
        rowWith(rows, "Regal A, polica 2");
        assertEquals("Stock", ((TextView) activity.findViewById(R.id.content_stock_overview_fl_sum_amount).findViewById(R.id.rv_stock_overview_tv_amount_title)).getText().toString());

        scan("A010102");
        // After the scan only the row whose locationBarcode is A010102 may stay, so the count
        // drops from 2 to 1.
        StandIn.waitFor(() -> activity.mAdapter.getItemCount() == 1);
        assertEquals("A010102", activity.mAdapter.getCurrentList().get(0).locationBarcode);
        // getChildCount checks what the RecyclerView laid out, not only the adapter list, so a
        // leftover second row would fail here.
        assertEquals(1, rows.getChildCount());
        rowWith(rows, "Regal A, polica 2");
    }
}
