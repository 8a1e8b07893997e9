package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.tools.ToolsTestSupport.scan;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.QuickModeSettings;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;

/** J75 quick-mode settings. */
@RunWith(RobolectricTestRunner.class)
public class QuickModeSettingsTest {

    @Before
    public void setUp() {
        ToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void quickModeSettingsAreSavedAndReadBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickModeSettings.class)
                .putExtra("WAREHOUSE_ID", 100).putExtra("WORKER_MENU_ID", 2);
        QuickModeSettings first = Robolectric.buildActivity(QuickModeSettings.class, intent).setup().get();
        ((CheckBox) first.findViewById(R.id.cb_content_quick_mode_enabled)).performClick();
        scan("PRV001");
        StandIn.waitFor(() -> "PRV001".equals(CommonFunctions.getStringPreference(first, "quickmode_location_barcode_2")));
        assertTrue(CommonFunctions.getBooleanPreference(first, "quickmode_enabled"));
        // What the positions screens show in their quick-mode bar (QuickModeInfo).
        assertEquals("PRV001", DocumentPositionComposableKt.getQuickModeLocationBarcode().getValue());

        QuickModeSettings again = Robolectric.buildActivity(QuickModeSettings.class, intent).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_content_quick_mode_enabled)).isChecked());
        StandIn.waitFor(() -> "PRV001".equals(((android.widget.TextView) again.findViewById(R.id.content_quick_mode_settings_tv_location_code)).getText().toString()));
    }
}
