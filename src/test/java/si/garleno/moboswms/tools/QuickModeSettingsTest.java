/*
 * Robolectric test of the quick-mode settings screen reached from a receipt's positions: enabling
 * quick mode and scanning a location there must show on the positions screen. The test drives both
 * activities' lifecycles by hand. It pauses the positions screen while the settings screen is open
 * and resumes it afterwards, as navigation between them would. The result is checked in three
 * places: a stored boolean preference, a shared Compose state value and the positions screen's
 * views.
 */
package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.tools.ToolsTestSupport.GSON;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import si.garleno.moboswms.QuickModeSettings;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;

/** Quick-mode settings, opened by quick_operation_mode on the receipt's positions. */
@RunWith(RobolectricTestRunner.class)
public class QuickModeSettingsTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
        Session.setMenu(GSON.fromJson(StandIn.server.store().find("workerMenus", "id_worker_menu", 2), WorkerMenu.class),
                org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theQuickModeLocationScannedInTheSettingsShowsOnThePositions() {
        ResponseDocumentHead receipt = GSON.fromJson(StandIn.server.store().find("documentHeads", "id", 1011), ResponseDocumentHead.class);
        // Hands the receipt, document head 1011 from the store, to the positions screen as its
        // DOCUMENT_HEAD extra.
        ActivityController<ReceiveDocumentPositionsActivity> positions = Robolectric.buildActivity(ReceiveDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", receipt)).setup();
        shadowOf(positions.get()).clickMenuItem(R.id.action_quick_operation_mode);
        Intent opened = shadowOf(positions.get()).getNextStartedActivity();
        // The menu item must open the settings screen; the intent it started is then used to build
        // that screen.
        assertEquals(QuickModeSettings.class.getName(), opened.getComponent().getClassName());

        // Paused first, so that resuming it later runs its resume step as a return from the
        // settings screen would.
        positions.pause();
        QuickModeSettings settings = Robolectric.buildActivity(QuickModeSettings.class, opened).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_content_quick_mode_enabled)).performClick();
        // The scanned code becomes the quick-mode location, and the wait polls until the settings
        // screen shows it.
        scan("PRV001");
        StandIn.waitFor(() -> "PRV001".equals(((TextView) settings.findViewById(R.id.content_quick_mode_settings_tv_location_code)).getText().toString()));
        // The checkbox click must also have saved quick mode as enabled in the preferences.
        assertTrue(CommonFunctions.getBooleanPreference(settings, "quickmode_enabled"));
        // What the Compose positions screens show in their quick-mode bar (QuickModeInfo).
        assertEquals("PRV001", DocumentPositionComposableKt.getQuickModeLocationBarcode().getValue());
        settings.finish();

        // Resumed after the settings screen has finished. The quick-mode location bar must now be
        // visible and hold the scanned code.
        positions.resume();
        assertEquals(View.VISIBLE, positions.get().findViewById(R.id.content_receive_document_positions_ll_quick_mode_destination_location).getVisibility());
        assertEquals("PRV001", ((TextView) positions.get().findViewById(R.id.content_receive_document_positions_tv_quick_mode_destination_location_code)).getText().toString());
    }
}
