/*
 * Runs the picking-order screens of worker menu 31 against the store from StandIn.startLoggedIn,
 * checking both the screens and the rows they write. The first test follows the app's own path. It
 * goes from the orders list to an order's lines and turns quick mode on through shared
 * preferences. It books a shelf and two scans of a product in quick mode, books three more on the
 * line's details screen, and confirms the order. The second test puts a destination on picking
 * position 14 and checks that the line shows it. Each screen is built from the intent the screen
 * before it started, so the steps must run in this order.
 */
package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.click;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.shows;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.documents.order.OrderDocumentPositionsActivity;
import si.garleno.moboswms.documents.order.OrderDocumentsActivity;
import si.garleno.moboswms.documents.order.OrderPositionDetailsActivity;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** A picking order (type 31) is worked by quick scan and on a line's details screen, and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final Gson gson = new Gson();
    /**
     * The store that the screens read and write, which the tests also read and edit directly. It
     * is set anew in setUp for each test.
     */
    private Store store;

    @Before
    public void setUp() {
        // Starts StandIn with a worker already logged in and hands back its store.
        store = StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anOrderIsPickedByQuickScanAndConfirmed() {
        WorkerMenu orders = gson.fromJson(store.find("workerMenus", "id_worker_menu", 31), WorkerMenu.class);
        Activity list = Robolectric.buildActivity(OrderDocumentsActivity.class, new Intent().putExtra("WORKER_MENU", orders)).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_order_documents_rv_documents);
        // The orders list loads two orders after it starts, so this polls the adapter's count.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Lays out the RecyclerView so that findViewHolderForAdapterPosition finds the rows.
        layout(rv);
        // Each order shows when it came in (NR-2026-001: 15 Dec 2026, 8:00).
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new GregorianCalendar(2026, Calendar.DECEMBER, 15, 8, 0).getTime()),
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_tv_insert_dt)).getText().toString());
        // Tapping the row container of the first order, NR-2026-001, starts the lines screen with
        // that order as the PICKING_DOCUMENT extra.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("NR-2026-001", ((ResponsePickingDocument) opened.getParcelableExtra("PICKING_DOCUMENT")).erp_head);

        // Quick mode is on, as its settings screen leaves it.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("quickmode_enabled", true).commit();
        // The controller is kept so the lines screen can be paused while the details screen is
        // open and resumed afterwards.
        ActivityController<OrderDocumentPositionsActivity> positionsScreen = Robolectric.buildActivity(OrderDocumentPositionsActivity.class, opened).setup();
        Activity positions = positionsScreen.get();
        RecyclerView lines = positions.findViewById(R.id.content_order_document_positions_rv_position);
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        // The delivery data preloaded for the order (asked for by its id) shows no message.
        StandIn.waitFor(() -> PostalDeliveryFunctions.Companion.isFinishedLoading().getCount() == 0);
        // Runs any UI work the load posted, so that a message it would show is showing before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));

        // The shelf first (it becomes the quick-mode location, asked by its code), then the screw twice.
        scan("A010101");
        StandIn.waitFor(() -> Screens.latestDialog() != null && Screens.latestDialog().isShowing());
        assertTrue(shows(Screens.latestDialog().findViewById(android.R.id.message), "Use A010101 as the quick mode location?"));
        // Accepts, and the quick-mode location label then shows A010101.
        click(DialogInterface.BUTTON_POSITIVE);
        TextView quickLocation = positions.findViewById(R.id.content_order_document_positions_tv_quick_mode_destination_location_code);
        StandIn.waitFor(() -> "A010101".equals(quickLocation.getText().toString()));
        // Two scans of the same product code in quick mode each book one piece on the first line.
        scan("3830000000017");
        scan("3830000000017");
        // The adapter changes as scans are booked, so each poll lays the list out again before
        // reading the first row's amount.
        StandIn.waitFor(() -> {
            layout(lines);
            TextView amount = lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_positions_element_tv_amount);
            return amount.getText().toString().equals("2");
        });
        // Both scans land in one detail row for position 14 at location 101 with amount 2, not in
        // two rows of amount 1.
        assertEquals(1, store.where("documentPositionDetails", d -> Store.is(d, "id_picking_position", 14) && Store.is(d, "id_location", 101)
                && Store.is(d, "detail_amount", 2)).size());

        // The screw's line, tapped, is booked on its details screen: the shelf, the screw, three more.
        layout(lines);
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_positions_element_rl_rowcontainer).performClick();
        // Paused while the details screen is in front. The resume further down lets the lines
        // screen come back to the front.
        positionsScreen.pause();
        // The details screen is built from the intent the lines screen started for
        // OrderPositionDetailsActivity.
        Activity details = Robolectric.buildActivity(OrderPositionDetailsActivity.class, nextStarted(positions, OrderPositionDetailsActivity.class)).setup().get();
        scan("A010101");
        TextView detailsLocation = details.findViewById(R.id.content_order_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(detailsLocation.getText().toString()));
        scan("3830000000017");
        // The product scan sets the private productConfirmed flag, read here by reflection, before
        // the add button is used.
        StandIn.waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(details, "productConfirmed")));
        View add = details.findViewById(R.id.content_order_position_details_by_item_ib_add);
        // Three taps on add raise the line's detail from 2 to 5: the two pieces from quick mode
        // plus three.
        add.performClick();
        add.performClick();
        add.performClick();
        // Waits until the stored amount is no longer 2, then checks that it is exactly 5.
        StandIn.waitFor(() -> !Store.is(store.find("documentPositionDetails", "id_picking_position", 14), "detail_amount", 2));
        assertEquals(5, store.find("documentPositionDetails", "id_picking_position", 14).get("detail_amount").getAsInt());
        positionsScreen.resume();

        // A confirm within a second of the screen's start is refused (elapsedRealtime starts near 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Close-document asks for a confirmation. Accepting it should set picking document 5031 to
        // id_status 109.
        shadowOf(positions).clickMenuItem(R.id.action_close_document);
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> Store.is(store.find("pickingDocuments", "id", 5031), "id_status", 109));
        // After the confirmation the lines screen starts the orders list again.
        StandIn.waitFor(() -> {
            Intent next = shadowOf(positions).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(OrderDocumentsActivity.class.getName());
        });
    }

    @Test
    public void aLinesDestinationIsShownAsTheDestination() {
        // Position 14 gets destination id 102 and code A-01-02 before any screen loads it.
        store.find("pickingPositions", "id", 14).addProperty("destination_location_id", 102);
        store.find("pickingPositions", "id", 14).addProperty("destination_location_code", "A-01-02");
        WorkerMenu orders = gson.fromJson(store.find("workerMenus", "id_worker_menu", 31), WorkerMenu.class);
        Activity list = Robolectric.buildActivity(OrderDocumentsActivity.class, new Intent().putExtra("WORKER_MENU", orders)).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_order_documents_rv_documents);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        // The lines screen is built from the intent the list started when the first order was
        // tapped.
        Activity positions = Robolectric.buildActivity(OrderDocumentPositionsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lines = positions.findViewById(R.id.content_order_document_positions_rv_position);
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        layout(lines);
        // The fifth row of a line shows the destination's code after the "Destination location: "
        // label.
        assertEquals("Destination location: A-01-02",
                ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_positions_element_tv_fifth_row)).getText().toString());
    }
}
