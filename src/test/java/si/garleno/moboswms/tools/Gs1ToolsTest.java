/*
 * Robolectric tests of the GS1 tools. One covers the scan overview screen, which lists the parts
 * of the last scan; the other covers the GS1 assembler, which builds one code from several scans
 * and hands it back to its caller. Scans go through Screens.scan. Results are read from the
 * overview's list, or from the result the assembler activity sets when it closes.
 */
package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.BarcodeScanOverviewActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerActivity;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** GS1 assembler, the parse of the last scan. */
@RunWith(RobolectricTestRunner.class)
public class Gs1ToolsTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theLastScanIsShownByItsAIs() {
        BarcodeScanOverviewActivity activity = Robolectric.buildActivity(BarcodeScanOverviewActivity.class).setup().get();
        // A GS1 scan carrying a GTIN element (AI 01) followed by a lot element (AI 10); the
        // overview list is expected to show three rows for it.
        scan("]C1" + "0103830000000031" + "10L2401");
        RecyclerView rv = activity.findViewById(R.id.content_barcode_scan_overview_rv_items);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Measures and lays out the list at a fixed size, so its rows exist as child views before
        // their text is searched.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        org.junit.Assert.assertTrue(Screens.mentions(rv, "L2401"));
    }

    @Test
    public void aCodeAssembledFromTwoScansIsHandedBack() {
        // Builds the intent through the same contract a caller uses, so it carries whatever the
        // assembler reads at start; the input passed is null.
        Intent intent = new GS1AssemblerContract().createIntent(RuntimeEnvironment.getApplication(), null);
        GS1AssemblerActivity activity = Robolectric.buildActivity(GS1AssemblerActivity.class, intent).setup().get();
        scan("]C10103830000000031");
        // The second scan adds an expiry date (AI 17) and a lot. The result can hold both the
        // first scan's GTIN and this lot only if the two scans were merged.
        scan("]C1" + "17270630" + "10L2401");
        shadowOf(activity).clickMenuItem(R.id.action_close_gs1_assembler);

        // The contract turns the activity's result code and intent back into a GS1 value, the same
        // way a caller using the contract gets it.
        GS1 result = new GS1AssemblerContract().parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3830000000031", result.getGtin());
        assertEquals("L2401", result.getLot());
    }
}
