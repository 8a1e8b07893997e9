/*
 * Runs ProductAddBarcodeActivity for product 2 on header 1001 against the StandIn server and its
 * scanner. The tests check three things: a new barcode is stored and listed, scanning it again is
 * refused with a message, and a barcode of another product is not added. barcodesOfProduct2 counts
 * the server's rows for the product, so each check compares the list on screen with what the
 * server holds.
 */
package si.garleno.moboswms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.shows;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Barcodes of a product, opened by action_show_product_add_barcode with PRODUCT and DOCUMENT_HEAD. */
@RunWith(RobolectricTestRunner.class)
public class ProductAddBarcodeActivityTest {
    private static final Gson GSON = new Gson();
    private ProductAddBarcodeActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn();
        StandIn.startScanner();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductAddBarcodeActivity.class);
        intent.putExtra("PRODUCT", GSON.fromJson(StandIn.server.store().find("products", "id", 2), ResponseProduct.class));
        intent.putExtra("DOCUMENT_HEAD", GSON.fromJson(StandIn.server.store().find("documentHeads", "id", 1001), ResponseDocumentHead.class));
        activity = Robolectric.buildActivity(ProductAddBarcodeActivity.class, intent).setup().get();
        // Product 2 starts with a single barcode, which is listed once the first load returns.
        StandIn.waitFor(() -> activity.barcodeAdapter.getItemCount() == 1);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private int barcodesOfProduct2() {
        // Counts rows on the server, not in the adapter, so a row added only on screen would not
        // be counted.
        return StandIn.server.store().where("productBarcodes", "id_product", 2).size();
    }

    @Test
    public void aScannedBarcodeIsAddedAndListedAndAgainGetsTheMessage() {
        // The new barcode lands second in the list and becomes a second row on the server.
        scan("3830000099991");
        StandIn.waitFor(() -> activity.barcodeAdapter.getItemCount() == 2);
        assertEquals("3830000099991", activity.barcodeList.get(1).barcode);
        assertEquals(2, barcodesOfProduct2());

        // Asserted without a wait, so the message comes straight after the repeat scan; the server
        // still holds two rows.
        scan("3830000099991");
        assertTrue(shows(Screens.latestDialog().getWindow().getDecorView(),
                String.format(activity.getString(R.string.product_add_barcode_already_added_message), "3830000099991")));
        assertEquals(2, barcodesOfProduct2());
    }

    @Test
    public void anotherProductsBarcodeIsNotAdded() {
        // The refusal message comes after the lookup, hence the wait; neither the server nor the
        // list gains a row.
        scan("3830000000017");
        String message = String.format(activity.getString(R.string.product_add_barcode_not_added_message), "3830000000017");
        StandIn.waitFor(() -> Screens.latestDialog() != null && shows(Screens.latestDialog().getWindow().getDecorView(), message));
        assertEquals(1, barcodesOfProduct2());
        assertEquals(1, activity.barcodeAdapter.getItemCount());
    }
}
