package si.garleno.moboswms.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import si.garleno.moboswms.LoginDeliveryTabFragment;
import si.garleno.moboswms.LoginTabbedActivity;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.testing.StandIn;

/** Worker PIN login, driver PIN login and settings barcode, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Package-visible and static so that other tests can open the login the same way.
     */
    static LoginTabbedActivity launch() {
        LoginTabbedActivity login = Robolectric.buildActivity(LoginTabbedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Does not wait for the server's answer; each caller waits for what it expects.
     */
    static void logIn(LoginTabbedActivity login, String pin) {
        ((EditText) login.findViewById(R.id.content_login_et_pin)).setText(pin);
        login.findViewById(R.id.content_login_btn_confirm).performClick();
    }

    /** Logs in with the PIN and opens the menu that the login starts, once its tasks are shown. */
    static MenuActivity logInToMenu(String pin) {
        LoginTabbedActivity login = launch();
        logIn(login, pin);
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Screen.nextStarted(login);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the start, so the menu is built from that intent, extras
        // included.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        RecyclerView rows = menu.findViewById(R.id.content_menu_rv_action_menu);
        // The rows arrive asynchronously, so the test waits for an adapter and at least one shown
        // row.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return menu;
    }

    @Test
    public void aGoodPinOpensTheMenuWithTheWorkersTasks() {
        MenuActivity menu = logInToMenu("1234");

        assertEquals("Janez Novak", Session.getWorker(menu).getFull_name());
        List<String> texts = Screen.texts(menu);
        assertTrue(texts.toString(), texts.contains("Janez Novak"));
        // Issue (types 1, 11, 16) and Receive (2, 12) are groups, in weight order; stock transfer is
        // a single task, shown with its title and ERP document type.
        assertTrue(texts.toString(), texts.containsAll(List.of("Issue", "Receive", "Warehouse move", "Prenos zaloge", "PRZ")));
        assertTrue(texts.indexOf("Issue") < texts.indexOf("Receive"));
    }

    /** A PIN typed on the device's keys and ended with Enter logs in as the button does. */
    @Test
    public void aPinTypedOnTheKeysAndEnterOpensTheMenu() {
        LoginTabbedActivity login = launch();
        // Focus puts the PIN field in line to receive the key events.
        login.findViewById(R.id.content_login_et_pin).requestFocus();
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_ENTER}) {
            // Each key is sent as a down event and an up event; Enter comes last and submits the
            // PIN.
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginShowsItsMessagesAndStaysForNoPinAWrongPinAndADisabledWorker() {
        LoginTabbedActivity login = launch();

        logIn(login, "");
        // Checked without waiting, so the empty-PIN message appears before anything is sent to the
        // server.
        assertTrue(Screen.dialogTexts().toString(), Screen.dialogTexts().contains(login.getString(R.string.login_pin_empty_message)));

        logIn(login, "1111");
        // This message is looked up by its resource name at run time; an unknown name gives id 0,
        // and getString then throws.
        StandIn.waitFor(() -> Screen.dialogTexts().contains(login.getString(login.getResources().getIdentifier("BLX_1", "string", login.getPackageName()))));

        logIn(login, "9999");
        StandIn.waitFor(() -> Screen.dialogTexts().contains(login.getString(R.string.login_disabled_user_message)));

        // After all three failures no activity was started and the PIN field was emptied.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", ((EditText) login.findViewById(R.id.content_login_et_pin)).getText().toString());
    }

    /** On the delivery tab, a disabled driver gets the login's message once the sync has fetched the drivers. */
    @Test
    public void aDisabledDriverSeesTheMessageOnTheDeliveryTabAndStays() {
        // The login opens on the delivery tab when delivery was the last module used.
        prefs.edit().putBoolean("pref_offline_proof_of_delivery_enabled", true).putInt("last_used_application_module", 1).commit();
        LoginTabbedActivity login = launch();
        LoginDeliveryTabFragment tab = null;
        // Picks out the delivery tab by its type; if there is none, tab stays null and requireView
        // below throws.
        for (Fragment f : login.getSupportFragmentManager().getFragments())
            if (f instanceof LoginDeliveryTabFragment) tab = (LoginDeliveryTabFragment) f;
        ((EditText) tab.requireView().findViewById(R.id.content_login_et_pin)).setText("9999");
        tab.requireView().findViewById(R.id.content_login_btn_confirm).performClick();

        StandIn.waitFor(() -> Screen.dialogTexts().contains(login.getString(R.string.login_disabled_user_message)));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Closes the delivery database that this test's login opened.
        StandIn.closeDeliveryDatabase();
    }

    @Test
    public void aScannedSettingsCodeSetsTheServerThatTheLoginReaches() {
        int port = StandIn.server.port();
        // Clearing the preferences leaves the server settings to the scanned code alone.
        prefs.edit().clear().commit();
        LoginTabbedActivity login = launch();
        // The system starts the scan service that the login asks for.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BarcodeScanFlow.class, service).create().startCommand(0, 1);

        // The scanned text reaches the app as a broadcast; the assertions below show that its
        // host, path and username fields end up in server_url, server_path and username.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR")
                .putExtra("data", "$002$127.0.0.1:" + port + "$003$/wms$007$test$008$test"));
        // Delivers the broadcast and runs its handling before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1:" + port + "/", prefs.getString("server_url", null));
        assertEquals("wms/", prefs.getString("server_path", null));
        assertEquals("test", prefs.getString("username", null));
        assertEquals("4 settings set", ShadowToast.getTextOfLatestToast());

        // This worker can only be reached through the server address that the scan just stored.
        logIn(login, "5678");
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), Screen.nextStarted(login).getComponent().getClassName());
        assertEquals("Maja Kovač", Session.getWorker(login).getFull_name());
    }

    @Test
    public void aScanAfterTheAppIsSwipedAwayAndOpenedAgainIsRead() {
        int port = StandIn.server.port();
        prefs.edit().clear().commit();
        launch();
        ServiceController<BarcodeScanFlow> scanner = Robolectric.buildService(BarcodeScanFlow.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The system lists the service as running until it stops.
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), BarcodeScanFlow.class);
        shadowOf(manager).setServices(List.of(running));

        // The task is swiped away while the process stays, then the app is opened again.
        scanner.get().onTaskRemoved(null);
        // Mirrors the system: a service that stopped itself is destroyed and taken off the running
        // list.
        if (shadowOf(scanner.get()).isStoppedBySelf()) {
            scanner.destroy();
            shadowOf(manager).setServices(List.of());
        }
        // Clears the recorded starts so that the next lookup sees only what the second launch
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        launch();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The second launch may not start the service again, in which case the broadcast relies on
        // the first service instance.
        if (service != null)
            Robolectric.buildService(BarcodeScanFlow.class, service).create().startCommand(0, 1);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR")
                .putExtra("data", "$002$127.0.0.1:" + port + "$003$/wms$007$test$008$test"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored URL shows that the scan was read after the app was opened again.
        assertEquals("http://127.0.0.1:" + port + "/", prefs.getString("server_url", null));
    }
}
