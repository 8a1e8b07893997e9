/*
 * Drives the menu that LoginTest's login opens, with StandIn started before each test and stopped
 * after it. The tests tap rows of the menu's RecyclerView and check the row count and texts as a
 * group opens into its tasks and back closes it again. One test adds a task to the server's stored
 * menu ids, reloads through the SwipeRefreshLayout's listener, then logs out through the floating
 * action menu. Another opens the help screen from the options menu and counts its slides.
 */
package si.garleno.moboswms.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.LoginTabbedActivity;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.testing.StandIn;

/** The worker's menu after the login, its help, reload and log-out. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static RecyclerView rows(MenuActivity menu) {
        return menu.findViewById(R.id.content_menu_rv_action_menu);
    }

    /** Taps the row of the menu list that shows the text. */
    private static void tapRow(MenuActivity menu, String text) {
        // Only the children currently attached to the RecyclerView are searched, so a row that is
        // not laid out cannot be found and ends in the AssertionError below.
        RecyclerView rows = rows(menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Screen.texts(row).contains(text)) {
                row.performClick();
                // Idling the main looper runs whatever the click posted, such as the switch to the
                // group's tasks, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Screen.texts(rows));
    }

    @Test
    public void aGroupOfTasksOpensItsTasksAndBackReturnsToTheGroups() {
        MenuActivity menu = LoginTest.logInToMenu("1234");
        RecyclerView rows = rows(menu);
        // The count of group rows is kept so the back press can be checked to restore exactly that
        // many.
        int groups = rows.getAdapter().getItemCount();

        tapRow(menu, "Issue");

        // The "Issue" group is expected to hold exactly three tasks.
        assertEquals(3, rows.getAdapter().getItemCount());
        List<String> texts = Screen.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(List.of("Izdaja", "Komisioniranje izdaje", "Skupinsko komisioniranje")));

        // Back on an opened group returns to the groups instead of closing the screen, which the
        // isFinishing check confirms.
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(groups, rows.getAdapter().getItemCount());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aSwipeReloadsTheMenuAndTheFabLogsOut() throws Exception {
        MenuActivity menu = LoginTest.logInToMenu("5678");
        RecyclerView rows = rows(menu);
        assertFalse(Screen.texts(rows).contains("Warehouse move"));

        // The server gives the worker one more task; a swipe shows it.
        JsonArray ids = StandIn.server.store().object("workerMenuIds").getAsJsonArray("2");
        // Adds id 3 to the array stored under key "2" of workerMenuIds; after the reload it shows
        // as the "Warehouse move" row.
        ids.add(3);
        SwipeRefreshLayout swipe = menu.findViewById(R.id.content_menu_refresh_listener);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly runs the reload without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload's answer comes asynchronously, so the test waits until the new row shows.
        StandIn.waitFor(() -> Screen.texts(rows).contains("Warehouse move"));

        FloatingActionMenu fab = menu.findViewById(R.id.activity_menu_fab_log_out);
        // Only the FloatingActionButton children are clicked; any other child of the menu is
        // skipped.
        for (int i = 0; i < fab.getChildCount(); i++)
            if (fab.getChildAt(i) instanceof FloatingActionButton)
                fab.getChildAt(i).performClick();

        Intent next = Screen.nextStarted(menu);
        assertEquals(LoginTabbedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(menu.isFinishing());
        // Logging out clears the worker from Session, finishes the menu and starts the login
        // screen.
        assertNull(Session.getWorker(menu));
    }

    @Test
    public void helpOfTheMenuShowsItsSlides() {
        MenuActivity menu = LoginTest.logInToMenu("1234");

        shadowOf(menu).clickMenuItem(R.id.action_help);
        Intent help = Screen.nextStarted(menu);
        // The help screen learns whose slides to show from the HELP_FOR_ACTIVITY extra.
        assertEquals("MENU", help.getStringExtra("HELP_FOR_ACTIVITY"));

        // The started intent is only recorded, so the help activity is built from it here.
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        ViewPager pager = helpActivity.findViewById(R.id.container);
        // The menu's help is expected to hold two slides.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
