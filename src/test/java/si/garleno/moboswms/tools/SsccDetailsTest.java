package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** An SSCC's content, a child added and removed, a new label printed. */
@RunWith(RobolectricTestRunner.class)
public class SsccDetailsTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anSsccsContentItsChildrenAndANewLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SsccDetailsActivity.class)
                .putExtra(SsccDetailsActivity.EXTRA_SSCC_CODE, "003830000000000011");
        SsccDetailsActivity activity = Robolectric.buildActivity(SsccDetailsActivity.class, intent).setup().get();
        assertEquals(200f, activity.get_responseSscc().getValue().ResponseStockList.get(0).getAmount(), 0f);

        // In merge mode the first SSCC scanned is the master, the next one becomes its child.
        activity.changeViewMode(SsccDetailsActivity.SsccScreenMode.SSCC_MERGE);
        scan("]C100003830000000000035");
        scan("]C100003830000000000028");
        // On the server, the child's record (Id 2) now points to record 3 as its parent.
        assertEquals(3, StandIn.server.store().find("ssccs", "Id", 2).get("Id_parent").getAsInt());
        assertEquals(1, activity.get_responseSscc().getValue().ChildSsccList.size());

        // Selecting the child by its code tells the next menu action which child to act on.
        activity.get_selectedChildSsccs().setValue(Collections.singleton("003830000000000028"));
        // Passes menu item id 22 straight to the listener. The checks below expect the selected
        // child to have lost its parent, both on the server and on screen.
        activity.get_onMenuItemClickListener().onMenuItemClick(new RoboMenuItem(22));
        assertFalse(StandIn.server.store().find("ssccs", "Id", 2).has("Id_parent"));
        assertTrue(activity.get_responseSscc().getValue().ChildSsccList.isEmpty());

        // Clears the shown SSCC before menu item 25, whose dialog is then confirmed with its
        // positive button.
        activity.clearSscc();
        activity.get_onMenuItemClickListener().onMenuItemClick(new RoboMenuItem(25));
        Screens.latestDialog().findViewById(R.id.alert_message_btn_positive).performClick();
        // Printing goes over the network, so the wait polls until a label is on record.
        StandIn.waitFor(() -> !StandIn.server.store().table("printedLabels").isEmpty());
        assertEquals("Zebra-Prevzem", StandIn.server.store().table("printedLabels").get(0).getAsJsonObject().get("printer").getAsString());
        assertEquals(4, StandIn.server.store().table("ssccs").size());
    }
}
