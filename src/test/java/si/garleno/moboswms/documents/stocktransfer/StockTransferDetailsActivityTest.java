/*
 * Runs StockTransferDetailsActivity for product 2 on location 101 of warehouse 100 against the
 * StandIn server, with the scanner started. Each tap of the add button stores a pending amount as
 * a stockTransfers row for worker 1. Choosing a destination and scanning its location moves that
 * amount and clears the pending rows. stockOf sums the store's stock rows so the tests can check
 * both locations. One test checks that amounts asked for before a tap on the product row stay on
 * the right product.
 */
package si.garleno.moboswms.documents.stocktransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.shows;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Stock transfer, opened by action_stock_transfer of the stock overview. */
@RunWith(RobolectricTestRunner.class)
public class StockTransferDetailsActivityTest {
    /**
     * Reads store rows into the parcelable records passed as extras.
     */
    private static final Gson GSON = new Gson();
    private StockTransferDetailsActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn();
        StandIn.startScanner();
        // StockOverviewActivityV2.showStockTransferActivity: warehouse SK1, location A-01-01, product P-1002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockTransferDetailsActivity.class);
        // An empty map of product custom fields to display.
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", new HashMap<Integer, String>());
        // The cast makes the id go in through the Serializable overload as an Integer, not as an
        // int extra.
        intent.putExtra("WAREHOUSE_ID", (Integer) 100);
        intent.putExtra("LOCATION", GSON.fromJson(StandIn.server.store().find("locations", "id", 101), ResponseLocation.class));
        intent.putExtra("PRODUCT", GSON.fromJson(StandIn.server.store().find("products", "id", 2), ResponseProduct.class));
        activity = Robolectric.buildActivity(StockTransferDetailsActivity.class, intent).setup().get();
        // Waits until the product row is built and the stock of 1000 is shown.
        StandIn.waitFor(() -> activity.itemStub != null && "1000".equals(activity.tvStockAmount.getText().toString()));
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static BigDecimal stockOf(int product, int location) {
        // Sums every stock row of the product on the location, since there can be more than one;
        // with no rows the result is zero.
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : StandIn.server.store().where("stock", s -> s.get("id_product").getAsInt() == product && s.get("id_location").getAsInt() == location))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }

    @Test
    public void stockMovedToTheScannedLocationShowsOnBoth() {
        activity.itemStub.ibAdd.performClick();
        activity.itemStub.ibAdd.performClick();
        activity.itemStub.ibAdd.performClick();
        // Three taps give a pending amount of 3, shown on the row and stored for worker 1.
        StandIn.waitFor(() -> "3".equals(activity.itemStub.tvAmount.getText().toString()));
        assertEquals(new BigDecimal(3), StandIn.server.store().find("stockTransfers", "id_worker", 1).get("amount").getAsBigDecimal());

        activity.fabSelectDestination.performClick();
        scan("A010102");
        // Once the scan of the destination completes the move, no pending row is left.
        StandIn.waitFor(() -> StandIn.server.store().table("stockTransfers").size() == 0);

        // 1000 − 3 = 997 stays on location 101; location 102 ends at 253, so it held 250 before
        // the move.
        assertEquals(new BigDecimal(997), stockOf(2, 101));
        assertEquals(new BigDecimal(253), stockOf(2, 102));
        // The screen reloads the source stock after the move.
        StandIn.waitFor(() -> "997".equals(activity.tvStockAmount.getText().toString()));
    }

    @Test
    public void amountsAskedForBeforeTheProductRowIsTappedStayOnTheirProduct() {
        // The second tap waits for the first one's answer; the row is tapped before either comes.
        activity.itemStub.ibAdd.performClick();
        activity.itemStub.ibAdd.performClick();
        activity.llItem.performClick();
        // Waits for the last send to finish and for exactly one pending row, so both taps summed
        // to 2 on one line.
        StandIn.waitFor(() -> !activity.sendingAmount && StandIn.server.store().table("stockTransfers").size() == 1);
        JsonObject line = StandIn.server.store().find("stockTransfers", "id_worker", 1);
        assertEquals(2, line.get("id_product").getAsInt());
        assertEquals(101, line.get("id_location").getAsInt());
        assertEquals(new BigDecimal(2), line.get("amount").getAsBigDecimal());
        // After the row tap, the item code field is empty.
        assertEquals("", activity.tvItemCode.getText().toString());

        // All serials of a serial product (P-3001 on PREVZEM), asked for before its row is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockTransferDetailsActivity.class);
        intent.putExtra("WAREHOUSE_ID", (Integer) 100);
        intent.putExtra("LOCATION", GSON.fromJson(StandIn.server.store().find("locations", "id", 104), ResponseLocation.class));
        intent.putExtra("PRODUCT", GSON.fromJson(StandIn.server.store().find("products", "id", 5), ResponseProduct.class));
        StockTransferDetailsActivity serials = Robolectric.buildActivity(StockTransferDetailsActivity.class, intent).setup().get();
        StandIn.waitFor(() -> serials.serialStub != null && "2".equals(serials.tvStockAmount.getText().toString()));
        serials.fabAddSerial.performClick();
        serials.llItem.performClick();
        // The add-serial button, pressed before the row tap, must still store a pending row for
        // each of the 2 pieces on product 5 and location 104.
        StandIn.waitFor(() -> StandIn.server.store().where("stockTransfers", t -> t.get("id_product").getAsInt() == 5 && t.get("id_location").getAsInt() == 104).size() == 2);
    }

    @Test
    public void aDestinationWithNothingToMoveGetsTheMessage() {
        // Nothing has been added, so asking for a destination is refused at once and the source
        // stock stays at 1000.
        activity.fabSelectDestination.performClick();
        assertTrue(shows(Screens.latestDialog().getWindow().getDecorView(),
                activity.getString(R.string.stock_transfer_nothing_to_move_message)));
        assertEquals(new BigDecimal(1000), stockOf(2, 101));
    }
}
