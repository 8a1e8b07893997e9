package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.testing.Screens.scan;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.PrinterForWorkerActivity;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.viewmodel.PrinterForWorkerViewModel;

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
        // An always-true condition makes waitFor idle the main looper once and return, which runs
        // what the new screen posted before the scan arrives.
        StandIn.waitFor(() -> true);
        scan("PRN-02");
        // This scan must set worker 1's printer to 2 on the server; the map's key is the worker id
        // as a string.
        StandIn.waitFor(() -> StandIn.server.store().object("workerPrinters").get("1").getAsInt() == 2);
    }

    @Test
    public void aPrinterTheServerRefusesShowsTheErrorAndKeepsTheWorkersPrinter() {
        PrinterForWorkerActivity activity = Robolectric.buildActivity(PrinterForWorkerActivity.class).setup().get();
        PrinterForWorkerViewModel viewModel = new ViewModelProvider(activity).get(PrinterForWorkerViewModel.class);
        // Waits until the screen has loaded both printers and shows the worker's current one, so
        // the later check compares against a known start.
        StandIn.waitFor(() -> viewModel.getUiState().getValue().getPrinterList().size() == 2
                && "Zebra-Prevzem".equals(viewModel.getUiState().getValue().getSelectedPrinterName()));
        // With printer 2 gone from the store, the server refuses the same scan below.
        StandIn.server.store().remove("printers", "id", 2);

        scan("PRN-02");
        StandIn.waitFor(() -> Screens.latestDialog() != null);
        assertEquals("Zebra-Prevzem", viewModel.getUiState().getValue().getSelectedPrinterName());
        assertEquals(1, StandIn.server.store().object("workerPrinters").get("1").getAsInt());
    }
}
