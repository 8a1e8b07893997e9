/*
 * Exercises the settings screen that the login's options menu opens, plus the wifi ping test and
 * the database connection chooser. Each test runs with StandIn started and checks effects through
 * the default SharedPreferences, the server store's tables, toasts and dialogs. Started screens
 * are only recorded, so each test builds the next activity from Screen.nextStarted, and the main
 * looper is idled after taps so posted work runs before assertions. The wifi tests count pings in
 * flight through the OkHttp dispatcher of the app's WebService client.
 */
package si.garleno.moboswms.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import si.garleno.moboswms.LoginTabbedActivity;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.MultipleDatabaseConnectionActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SettingsActivity;
import si.garleno.moboswms.SettingsServerFragment;
import si.garleno.moboswms.WifiTest;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** The settings that the login's menu opens, and the database connections. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The app's default preferences, used to seed values such as the wifi test address before a
     * screen opens and to read what the settings stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
        StandIn.closeDeliveryDatabase();
    }

    /** The settings as the login's ⋮ menu opens them. */
    private static SettingsActivity openSettings(LoginTabbedActivity login) {
        // Tapping the item only records the intent; the activity is built from it and idled so its
        // fragment is attached before shown() looks it up.
        shadowOf(login).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Screen.nextStarted(login)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static PreferenceFragment shown(SettingsActivity settings) {
        // The fragment in settings_frame changes when a header opens a sub-screen, so callers look
        // it up again after each navigation.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_frame);
    }

    private static void enter(PreferenceFragment fragment, String key, String value) {
        // The entry's tap opens its edit dialog; the text is set in its EditText and the positive
        // button confirms it, as a user would, so the summary updates.
        Screen.tapPreference(fragment, key);
        EditTextPreference preference = (EditTextPreference) fragment.findPreference(key);
        preference.getEditText().setText(value);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to the AndroidX AlertDialog, so it suits only dialogs built with that class, unlike
     * the platform dialog that enter confirms.
     */
    private static void tapDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) Screens.latestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServerEnteredByHandIsTheOneTheLoginReaches() {
        int port = StandIn.server.port();
        // Clearing all preferences leaves the typed entries as the only source of the server
        // address.
        prefs.edit().clear().commit();
        LoginTabbedActivity login = LoginTest.launch();
        SettingsActivity settings = openSettings(login);

        Screen.tapPreference(shown(settings), "pref_header_server");
        // Runs the pending fragment transaction so shown() returns the server fragment rather than
        // the headers.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment server = shown(settings);
        assertTrue(server instanceof SettingsServerFragment);
        enter(server, "server_url", "http://127.0.0.1:" + port);
        enter(server, "server_path", "wms");
        enter(server, "username", "test");
        enter(server, "password", "test");
        assertEquals("http://127.0.0.1:" + port, server.findPreference("server_url").getSummary());
        // The password's summary shows asterisks, not the typed text.
        assertEquals("****", server.findPreference("password").getSummary());

        LoginTest.logIn(login, "1234");
        // The login answers asynchronously, so the test waits until a started screen is recorded
        // before taking it.
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MenuActivity.class.getName(), Screen.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void turningOnTheOfflineDeliveryShowsTheDriversTab() {
        ActivityController<LoginTabbedActivity> controller = Robolectric.buildActivity(LoginTabbedActivity.class).setup();
        View tabs = controller.get().findViewById(R.id.login_tab_layout);
        assertEquals(View.GONE, tabs.getVisibility());

        SettingsActivity settings = openSettings(controller.get());
        // Tapping the checkbox entry turns pref_offline_proof_of_delivery_enabled on.
        Screen.tapPreference(shown(settings), "pref_offline_proof_of_delivery_enabled");
        settings.onBackPressed();
        // Tab visibility is checked after a pause and resume of the login, as happens on returning
        // from settings.
        controller.pause().resume();

        assertTrue(prefs.getBoolean("pref_offline_proof_of_delivery_enabled", false));
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void collectedLogsAreSentToTheServerAndTurningCollectionOffDeletesThem() throws IOException {
        // The files are written into the app's external files folder, where two files make the
        // summary read "Collected logs: 2".
        File logs = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        write(new File(logs, "logcat_1.txt"), "first log");
        write(new File(logs, "logcat_2.txt"), "second log");
        SettingsActivity settings = openSettings(LoginTest.launch());
        assertEquals("Collected logs: 2", shown(settings).findPreference("pref_header_collect_log").getSummary());

        Screen.tapPreference(shown(settings), "pref_header_collect_log");
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // An empty folder marks that the upload has finished.
        StandIn.waitFor(() -> logs.listFiles().length == 0);

        Set<String> sent = new HashSet<>();
        // Contents go into a set, so the order of the uploads does not matter.
        for (JsonElement file : StandIn.server.store().table("uploadedFiles"))
            sent.add(file.getAsJsonObject().get("content").getAsString());
        assertEquals(Set.of("first log", "second log"), sent);
        assertEquals(settings.getString(R.string.settings_logcat_web_sent_success), ShadowToast.getTextOfLatestToast());

        // A third file gives the next upload something to send while the server is stopped.
        write(new File(logs, "logcat_3.txt"), "third log");
        // With the server gone the upload fails; "Show debug information" adds the failure's class and message.
        StandIn.stop();
        // The first run has debug output off; the second turns debug_info_output_on_screen on
        // first, and only then must the detail show.
        for (boolean debug : new boolean[]{false, true}) {
            if (debug) Screen.tapPreference(shown(settings), "debug_info_output_on_screen");
            // Resetting the toasts lets the wait see this run's failure toast, not one left from
            // an earlier run.
            ShadowToast.reset();
            Screen.tapPreference(shown(settings), "pref_header_collect_log");
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            StandIn.waitFor(() -> settings.getString(R.string.settings_logcat_web_sent_failure).equals(ShadowToast.getTextOfLatestToast()));
            TextView detail = Screens.latestDialog().findViewById(R.id.alert_message_only_tv_detail);
            // The detail must be visible and read as a class name, a colon and a message, e.g.
            // "java.io.IOException: closed"; (?s) lets the message span lines.
            assertEquals(debug, detail.getVisibility() == View.VISIBLE && detail.getText().toString().matches("(?s)[\\w.]+Exception: .+"));
        }
        Screen.tapPreference(shown(settings), "pref_header_collect_log_enabled");
        // Turning collection off asks for confirmation; yes deletes the remaining log.
        Screen.tapInDialog(settings.getString(R.string.yes));
        assertEquals(0, logs.listFiles().length);
    }

    @Test
    public void theOfflineDeliveryDatabaseIsExportedToTheServer() {
        SettingsActivity settings = openSettings(LoginTest.launch());

        Screen.tapPreference(shown(settings), "pref_export_db");
        // The export runs off the main thread, so the test waits for the stored export, then for
        // its toast.
        StandIn.waitFor(() -> StandIn.server.store().table("podDatabaseExports").size() == 1);
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        JsonObject export = StandIn.server.store().table("podDatabaseExports").get(0).getAsJsonObject();
        assertEquals(Session.getDeviceId(settings), export.get("Device_id").getAsString());
        // DbBytes as JSON must be longer than an empty array "[]" or an empty string, each 2
        // characters.
        assertTrue(export.get("DbBytes").toString().length() > 2);
        assertEquals(settings.getString(R.string.success_proof_of_delivery_export_db), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExportThatCannotReadTheDatabaseShowsItsError() throws IOException {
        SettingsActivity settings = openSettings(LoginTest.launch());
        // The delivery database's folder is taken by a file, so the database cannot be opened.
        write(new File(settings.getExternalFilesDir(null), "data"), "");

        Screen.tapPreference(shown(settings), "pref_export_db");
        // The message is formatted with an empty detail and matched as a prefix, so any detail the
        // failure adds after it is accepted.
        String failed = String.format(settings.getString(R.string.error_proof_of_delivery_export_db), "");
        StandIn.waitFor(() -> Screen.dialogTexts().stream().anyMatch(t -> t.startsWith(failed)));
        assertEquals(0, StandIn.server.store().table("podDatabaseExports").size());
    }

    @Test
    public void theWifiTestPingsTheServerAndDrawsTheAnswersPerSecond() {
        prefs.edit().putString("pref_wifi_test_address", "127.0.0.1").commit();
        SettingsActivity settings = openSettings(LoginTest.launch());
        Screen.tapPreference(shown(settings), "pref_wifi_test");
        WifiTest wifi = Robolectric.buildActivity(WifiTest.class, Screen.nextStarted(settings)).setup().get();

        wifi.findViewById(R.id.wifi_test_btnToggleScan).performClick();
        BarChart chart = wifi.findViewById(R.id.wifi_test_chart);
        BarDataSet bars = chart.getData().getDataSetByIndex(0);
        // Three rounds, each spending about 300 ms of real time while answers arrive, then
        // advancing the main looper's clock one second.
        for (int second = 0; second < 3; second++) {
            // The pings of a second: each answer posts the next one to the main looper.
            long end = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < end)
                StandIn.waitFor(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        wifi.findViewById(R.id.wifi_test_btnToggleScan).performClick();

        // At least one bar per advanced second; summing the bar heights counts answers, which must
        // be above zero.
        assertTrue(bars.getEntryCount() >= 3);
        float answered = 0;
        for (int i = 0; i < bars.getEntryCount(); i++)
            answered += bars.getEntryForIndex(i).getY();
        assertTrue(answered > 0);
        // The latency label must read like "Latency: 12 ms".
        assertTrue(((TextView) wifi.findViewById(R.id.wifi_test_txtLatency)).getText().toString().matches("Latency: \\d+ ms"));
    }

    @Test
    public void aPingAnsweredAfterTheWifiTestIsLeftSendsNoMore() {
        prefs.edit().putString("pref_wifi_test_address", "127.0.0.1").commit();
        SettingsActivity settings = openSettings(LoginTest.launch());
        Screen.tapPreference(shown(settings), "pref_wifi_test");
        ActivityController<WifiTest> wifi = Robolectric.buildActivity(WifiTest.class, Screen.nextStarted(settings)).setup();
        wifi.get().findViewById(R.id.wifi_test_btnToggleScan).performClick();
        // Idling sends the first ping.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen is left while the first ping is still on its way.
        wifi.pause().stop().destroy();
        okhttp3.Dispatcher calls = si.garleno.moboswms.Communication.WebService.clientBuilderStatic.dispatcher();
        // Waits for the ping in flight to end, then idles so anything its answer posts can run;
        // afterwards no call may be running or queued.
        StandIn.waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.runningCallsCount() + calls.queuedCallsCount());
    }

    @Test
    public void scanningStoppedAndStartedWhileAPingIsOnItsWayKeepsOnePingGoing() throws InterruptedException {
        prefs.edit().putString("pref_wifi_test_address", "127.0.0.1").commit();
        SettingsActivity settings = openSettings(LoginTest.launch());
        Screen.tapPreference(shown(settings), "pref_wifi_test");
        WifiTest wifi = Robolectric.buildActivity(WifiTest.class, Screen.nextStarted(settings)).setup().get();
        View toggle = wifi.findViewById(R.id.wifi_test_btnToggleScan);
        // The app's client sends on one thread: while it is held, the pings wait their turn.
        okhttp3.Dispatcher calls = si.garleno.moboswms.Communication.WebService.getClientBuilderStatic(wifi, 15_000, 15_000).dispatcher();
        java.util.concurrent.CountDownLatch first = new java.util.concurrent.CountDownLatch(1), then = new java.util.concurrent.CountDownLatch(1);
        // This task occupies the dispatcher's executor until first is counted down.
        calls.executorService().execute(() -> { try { first.await(); } catch (InterruptedException e) { } });
        try {
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Stopped and started again while the first ping is still on its way.
            toggle.performClick();
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A second blocker, queued after the pings already on their way, holds the pings that
            // their answers post.
            calls.executorService().execute(() -> { try { then.await(); } catch (InterruptedException e) { } });
            // Both answers come in; the pings that they post are held again.
            first.countDown();
            // Polls up to 750 times at 20 ms, about 15 seconds, until no call runs.
            for (int i = 0; i < 750 && calls.runningCallsCount() > 0; i++) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            toggle.performClick();
            // Exactly one call is running after the final stop, so stopping and starting did not
            // leave two chains of pings.
            assertEquals(1, calls.runningCallsCount());
        } finally {
            // Both latches are released in finally, so the blocked executor tasks end even if an
            // assertion fails.
            first.countDown();
            then.countDown();
        }
    }

    @Test
    public void aChosenDatabaseConnectionBecomesTheCurrentOne() {
        LoginTabbedActivity login = LoginTest.launch();
        shadowOf(login).clickMenuItem(R.id.action_multiple_db_connection);
        Intent next = Screen.nextStarted(login);
        MultipleDatabaseConnectionActivity connections = Robolectric.buildActivity(MultipleDatabaseConnectionActivity.class, next).setup().get();
        View list = connections.findViewById(R.id.content_multiple_database_connection_rv_databases);
        // The connections load asynchronously; the test waits for one name, then checks the other.
        StandIn.waitFor(() -> Screen.texts(list).contains("Baza Maribor"));
        assertTrue(Screen.texts(list).contains("Baza Ljubljana"));

        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) list;
        // Taps the second row; confirming its dialog makes that connection current.
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The second row's connection is stored with id "2", and choosing it finishes the screen.
        assertEquals("2", prefs.getString("multiple_db_connection_id", null));
        assertTrue(connections.isFinishing());
    }

    private static void write(File file, String text) throws IOException {
        // try-with-resources closes the writer; writing "" leaves an empty file.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
