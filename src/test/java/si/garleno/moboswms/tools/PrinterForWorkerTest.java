package si.garleno.moboswms.tools;

import static si.garleno.moboswms.testing.Screens.scan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.PrinterForWorkerActivity;
import si.garleno.moboswms.testing.StandIn;

/** The worker's printer, assigned by scan. */
@RunWith(RobolectricTestRunner.class)
public class PrinterForWorkerTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theWorkersPrinterIsSetByScanningIt() {
        Robolectric.buildActivity(PrinterForWorkerActivity.class).setup();
        StandIn.waitFor(() -> true);
        scan("PRN-02");
        StandIn.waitFor(() -> StandIn.server.store().object("workerPrinters").get("1").getAsInt() == 2);
    }
}
