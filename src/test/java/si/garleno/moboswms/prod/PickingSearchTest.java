/*
 * Exercises the order search screen opened from worker menu 80, with all of worker 1's menus
 * passed along. It checks the order count, narrowing by scan, opening an order that has a
 * document, and choosing a task for an order that has none. setUp starts StandIn, logs in, starts
 * the scanner, builds the screen and waits for all 12 orders. Each test then uses that screen or
 * builds a new one from its intent. A saved filter is put into workerSearchFilters before a new
 * screen is built, so that the screen's first load uses it.
 */
package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.head;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.shows;
import static si.garleno.moboswms.testing.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Orders are searched by the worker's filter and a scan, then opened on their picking document. */
@RunWith(RobolectricTestRunner.class)
public class PickingSearchTest {
    private final Gson gson = new Gson();
    private Store store;
    /**
     * The search screen built in setUp. Tests that need another instance build it from this
     * screen's intent.
     */
    private Activity screen;
    private RecyclerView rv;

    @Before
    public void setUp() {
        store = StandIn.start().store();
        // Called after StandIn.start, and before the scanner starts and the screen is built.
        StandIn.logIn();
        StandIn.startScanner();
        // As the menu starts the task: its menu and all the worker's menus.
        ArrayList<WorkerMenu> menus = new ArrayList<>();
        // workerMenuIds maps the worker id "1" to menu ids. Each id is looked up in workerMenus
        // and parsed, and the list goes to the screen as WORKER_MENU_LIST.
        store.object("workerMenuIds").getAsJsonArray("1").forEach(id -> menus.add(gson.fromJson(store.find("workerMenus", "id_worker_menu", id.getAsInt()), WorkerMenu.class)));
        screen = Robolectric.buildActivity(PickingSearchActivity.class, new Intent()
                .putExtra("WORKER_MENU", gson.fromJson(store.find("workerMenus", "id_worker_menu", 80), WorkerMenu.class))
                .putExtra("WORKER_MENU_LIST", menus)).setup().get();
        rv = screen.findViewById(R.id.content_picking_search_rv_documents);
        // Orders arrive after the screen starts; the unfiltered search holds 12.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aScannedOrderNumberNarrowsTheSearchAndAnOrderOpensOnItsDocument() {
        // The count label shows the same 12 as the adapter.
        assertEquals("Count: 12", ((TextView) screen.findViewById(R.id.content_picking_search_tv_count)).getText().toString());
        // Each order shows when it came in (NK-2026-001: 15 Dec 2026, 8:00).
        layout(rv);
        // The first row's insert time is formatted with the default locale's MEDIUM date and time
        // style, from a GregorianCalendar.
        assertTrue(shows(rv.findViewHolderForAdapterPosition(0).itemView, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
                .format(new GregorianCalendar(2026, Calendar.DECEMBER, 15, 8, 0).getTime())));
        // A scanned prefix narrows the search from 12 orders to 5.
        scan("NK-2026");
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        layout(rv);
        // NK-2026-001 is already being picked on KIZ-0001.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The document screen may start only after more work has run, so this waits for a queued
        // intent.
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(IssuePickingDocumentPositionsActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries document head 1041 and sets PICKING_SEARCH to true.
        assertEquals(1041, ((ResponseDocumentHead) opened.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertEquals(true, opened.getBooleanExtra("PICKING_SEARCH", false));
    }

    /** The worker's saved filter from a day on keeps the orders that came in since (NK-2026-004, the refund order of NK-2026-003). */
    @Test
    public void aSavedDateFromKeepsTheOrdersSinceThatDay() {
        JsonObject saved = new JsonObject();
        saved.addProperty("worker_id", 1);
        saved.addProperty("order_date_from", "2026-12-16");
        // The saved filter holds only the worker and order_date_from, so only the date narrows the
        // search.
        store.object("workerSearchFilters").add("1/80", saved);
        Activity since = Robolectric.buildActivity(PickingSearchActivity.class, screen.getIntent()).setup().get();
        RecyclerView found = since.findViewById(R.id.content_picking_search_rv_documents);
        // With that filter, the new screen lists 2 of the 12 orders.
        StandIn.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
    }

    /** Turned (recreated), the screen keeps its task: its filter loads again and a scanned order number still narrows the search. */
    @Test
    public void aTurnedScreenStillSearchesByAScannedOrderNumber() {
        ActivityController<PickingSearchActivity> turned = Robolectric.buildActivity(PickingSearchActivity.class, screen.getIntent()).setup();
        // recreate() builds a second instance, which must load its filter again from the same
        // intent.
        turned.recreate();
        // The private filterData and isLoading fields are read by reflection, so the scan only
        // comes once the second instance has its filter loaded.
        StandIn.waitFor(() -> ReflectionHelpers.getField(turned.get(), "filterData") != null
                && !(boolean) ReflectionHelpers.getField(turned.get(), "isLoading"));
        // The same prefix as in the first test narrows the list to the same 5 orders.
        scan("NK-2026");
        RecyclerView found = turned.get().findViewById(R.id.content_picking_search_rv_documents);
        StandIn.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 5);
    }

    /** A fault in the first commit: the chosen task was reported through a method the dialog never calls. */
    @Test
    public void anOrderTwoTasksCanTakeAsksWhichAndStartsItsDocument() {
        // Lays out the list so the second row's view holder exists before it is tapped.
        layout(rv);
        // NK-2026-002 has no document yet; issue picking, batch picking and refunds can take it.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The task choice shows in an AlertDialog whose RecyclerView holds one row per task.
        RecyclerView tasks = ((AlertDialog) Screens.latestDialog()).findViewById(R.id.alert_picking_erp_setting_list_rv_list);
        // Lays out the task list so its rows can be read and tapped.
        layout(tasks);
        // Each row names the task it makes the document in.
        assertEquals(List.of("KIZ", "Komisioniranje izdaje", "SKI", "Skupinsko komisioniranje", "VRA", "Vračilo"), texts(tasks));
        // The first row is KIZ, so the document is made for issue picking.
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_alert_picking_erp_setting_rv_list_element_tr_container).performClick();
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent addInfo = shadowOf(screen).getNextStartedActivity();
        // The chosen task starts the add-info screen with the order and the source name
        // ISSUE_PICKING_DOCUMENTS.
        assertEquals(DocumentAddInfoActivity.class.getName(), addInfo.getComponent().getClassName());
        assertEquals("NK-2026-002", ((ResponsePickingDocument) addInfo.getParcelableExtra("PICKING_DOCUMENT")).erp_head);
        assertEquals("ISSUE_PICKING_DOCUMENTS", addInfo.getStringExtra("SOURCE_ACTIVITY"));
        // Saved, the new document has the order's customer.
        Activity addInfoScreen = Robolectric.buildActivity(DocumentAddInfoActivity.class, addInfo).setup().get();
        // Saving the add-info screen starts the issue-picking lines screen. head() reads the new
        // document from that screen's intent, and its customer must match the order's.
        menuButton(addInfoScreen.findViewById(R.id.fab_document_add_info)).performClick();
        assertEquals("Mizarstvo Horvat s.p.", head(nextStarted(addInfoScreen, IssuePickingDocumentPositionsActivity.class)).customer_name);
    }
}
