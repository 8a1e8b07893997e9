/*
 * Robolectric test that logging in with a PIN leads the app to fetch and store the GS1 parser
 * settings and the country list in the session. The stored AIs are checked by parsing an SSCC scan
 * with a fresh GS1Parser, which is given the activity as its context.
 */
package si.garleno.moboswms.tools;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.LoginTabbedActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.testing.StandIn;

/** The login stores the GS1 AIs that every GS1 scan is parsed with, and the lot dialogs' countries. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {

    @Before
    public void setUp() {
        // Uses the plain start, not the tools one. It only sets the server address and
        // credentials, which leaves the session values checked below for the login to fill.
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theLoginStoresTheGs1AisAndTheCountries() {
        LoginTabbedActivity host = Robolectric.buildActivity(LoginTabbedActivity.class).setup().get();
        ((EditText) host.findViewById(R.id.content_login_et_pin)).setText("1234");
        host.findViewById(R.id.content_login_btn_confirm).performClick();
        // Both values come from the server, so the wait polls the session until each one is
        // non-null.
        StandIn.waitFor(() -> Session.getGS1ParserSettings(host) != null && Session.getCountries(host) != null);

        assertEquals(3, Session.getCountries(host).size());
        assertEquals("003830000000000011", new GS1Parser().parse("]C100003830000000000011", host).getSscc());
    }
}
