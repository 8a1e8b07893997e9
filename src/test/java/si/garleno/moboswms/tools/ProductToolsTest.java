package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.tools.ToolsTestSupport.product;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Product master data (lot information: receive/ReceiveTest). */
@RunWith(RobolectricTestRunner.class)
public class ProductToolsTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anEditedWeightIsSentToTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class).putExtra("PRODUCT", product(1));
        ProductEditActivity activity = Robolectric.buildActivity(ProductEditActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_product_edit_rv_items);
        // The rows are built from server data, so the wait polls until the adapter exists and
        // holds more than four rows.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 4);
        rows.measure(0, 0);
        // A tall layout, so that rows further down the list are also laid out as child views.
        rows.layout(0, 0, 480, 2400);
        EditText weight = null;
        // Picks a row that both mentions the weight label and holds the numeric edit field. If
        // several rows match, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Screens.mentions(row, activity.getString(R.string.product_edit_weight)) && row.findViewById(R.id.rv_product_text_numeric_edit_et_value) != null)
                weight = row.findViewById(R.id.rv_product_text_numeric_edit_et_value);
        }
        weight.setText("2.5");
        // Moves the main looper's clock three seconds ahead, running the tasks posted for that
        // span, before the server's record is polled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Comparing doubles exactly works here because 2.5 is exactly representable in binary.
        StandIn.waitFor(() -> StandIn.server.store().find("products", "id", 1).get("weight").getAsDouble() == 2.5);
    }

    @Test
    public void aProductPassedBetweenScreensKeepsItsUnitsAndDefaultZones() {
        ResponseProduct sent = product(1);
        sent.unit_of_measure_2 = "pak";
        sent.unit_of_measure_3 = "pal";
        sent.productDefaultZoneList = Collections.singletonList(new ResponseProductDefaultZone(1, 1, 100, null, null));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start. Without it, reading would begin after the written data.
        parcel.setDataPosition(0);
        ResponseProduct received = ResponseProduct.CREATOR.createFromParcel(parcel);
        assertEquals("pak", received.unit_of_measure_2);
        assertEquals("pal", received.unit_of_measure_3);
        assertEquals(sent.productDefaultZoneList, received.productDefaultZoneList);
        // Product 1's first unit comes from the test data, not from this test, and must survive
        // the round trip as well.
        assertEquals("kos", received.unit_of_measurement);
    }
}
