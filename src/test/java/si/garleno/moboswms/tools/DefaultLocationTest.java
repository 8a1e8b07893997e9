package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.tools.ToolsTestSupport.product;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.R;
import si.garleno.moboswms.testing.StandIn;

/** A product's default location. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLocationTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aScannedLocationBecomesTheProductsDefaultAndAnUnknownCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultLocationAssignment.class)
                .putExtra("PRODUCT", product(5)).putExtra("WAREHOUSE_ID", 100);
        DefaultLocationAssignment activity = Robolectric.buildActivity(DefaultLocationAssignment.class, intent).setup().get();

        // A code that matches nothing must be refused. The wait idles the main looper until the
        // warning dialog is up, and fails after 15 s.
        scan("NIC-TAKEGA");
        StandIn.waitFor(() -> ToolsTestSupport.dialogShows(activity.getString(R.string.input_code_warning)));

        scan("A010102");
        StandIn.waitFor(() -> StandIn.server.store().find("products", "id", 5).has("default_location_barcode"));
        assertEquals("A010102", StandIn.server.store().find("products", "id", 5).get("default_location_barcode").getAsString());
    }
}
