/*
 * Drives DocumentAddInfoActivity under Robolectric against the StandIn server, which each test
 * starts logged in and stops afterwards. openForReceipt fetches the add info through the real
 * RestInterface call and starts the screen with the receipt list's extras. pick answers a row's
 * picker, save taps the FAB's buttons, and startedPositions searches the queue of started screens.
 * One test saves a header and books a line into its positions, one checks the required-value
 * messages, and one scrolls the preset title list to its end.
 */
package si.garleno.moboswms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.enterAmount;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.shows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.ReceivePositionDetailsActivity;
import si.garleno.moboswms.domain.response.ResponseCustomer;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** A new document header, opened as the receipt list opens it (FAB, then getDocumentAddInfo). */
@RunWith(RobolectricTestRunner.class)
public class DocumentAddInfoActivityTest {
    private static final Gson GSON = new Gson();

    @Before
    public void setUp() {
        StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The extras ReceiveDocumentsActivity.callDocumentAddInfoActivity passes for menu 2 (receive). */
    private DocumentAddInfoActivity openForReceipt() throws Exception {
        // A plain activity serves only as the context WebService.createService needs; execute()
        // runs the call synchronously, so the add info is in hand before the screen starts.
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        ResponseDocumentAddInfo addInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", list)
                .getDocumentAddInfo(1, 2).execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentAddInfoActivity.class);
        intent.putExtra("DOCUMENT_ADD_INFO", addInfo);
        intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");
        // The cast picks which putExtra overload receives the null.
        intent.putExtra("PRODUCTION_DOCUMENT_HEAD", (ResponseDocumentHead) null);
        intent.putExtra("PRODUCTION_TYPE", -1);
        intent.putExtra("IS_PRODUCTION_DOCUMENT", 0);
        intent.putExtra("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1);
        // setup() takes the screen through create, start and resume, so its views are bound when
        // the test touches them.
        return Robolectric.buildActivity(DocumentAddInfoActivity.class, intent).setup().get();
    }

    /** Taps the row, then hands the picker's choice back under its key. */
    private static void pick(Activity activity, View row, String key, android.os.Parcelable value) {
        row.performClick();
        // This is the intent the row click started for a result; receiveResult needs it to route
        // the answer back to that same request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    private static void save(DocumentAddInfoActivity activity) {
        // Every FloatingActionButton child of the fab is clicked; the instanceof check skips
        // children of other types.
        for (int i = 0; i < activity.fab.getChildCount(); i++)
            if (activity.fab.getChildAt(i) instanceof FloatingActionButton)
                activity.fab.getChildAt(i).performClick();
    }

    /** The positions screen started, past the pickers started before it; null when none. */
    private static Intent startedPositions(Activity activity) {
        // Pickers opened by pick() are still queued ahead of the positions screen, so the loop
        // drains the queue until a class name ending in PositionsActivity comes up.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity())
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("PositionsActivity"))
                return i;
        return null;
    }

    @Test
    public void aHeaderSavedFromPickedValuesOpensItsPositions() throws Exception {
        DocumentAddInfoActivity activity = openForReceipt();
        // Customer 3 and location 200 are read from the store, so the screen gets the same records
        // the server holds.
        pick(activity, activity.llCustomer, "CUSTOMER", GSON.fromJson(StandIn.server.store().find("customers", "customer_id", 3), ResponseCustomer.class));
        pick(activity, activity.llLocationTo, "WAREHOUSE", GSON.fromJson(StandIn.server.store().find("locations", "id", 200), ResponseLocation.class));
        activity.etCustomField1.setText("DOB-77");
        // The customer's name on screen shows that the picker's result was taken.
        assertEquals("Dobavitelj Kovina d.d.", activity.tvCustomerName.getText().toString());

        save(activity);
        // Saving goes through the server, so the test waits for the screen to finish before it
        // reads the store.
        StandIn.waitFor(activity::isFinishing);

        // Exactly one stored header must carry the new number, with the picked customer, the
        // picked location and the typed field.
        List<JsonObject> heads = StandIn.server.store().where("documentHeads", "document_wms_head", "PRE-0003");
        assertEquals(1, heads.size());
        JsonObject head = heads.get(0);
        assertEquals(3, head.get("customer_id").getAsInt());
        assertEquals(200, head.get("location_to_id").getAsInt());
        assertEquals("DOB-77", head.get("custom_field_1").getAsString());
        Intent opened = startedPositions(activity);
        assertEquals("si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity", opened.getComponent().getClassName());
        ResponseDocumentHead openedHead = opened.getParcelableExtra("DOCUMENT_HEAD");
        // The positions screen gets the header just stored, matched by its id.
        assertEquals(head.get("id").getAsInt(), openedHead.id);
        assertEquals("RECEIVE_DOCUMENTS", opened.getStringExtra("SOURCE_ACTIVITY"));

        // A line is booked into the new receipt: the positions' FAB, then product, location and amount.
        Activity positions = Robolectric.buildActivity(ReceiveDocumentPositionsActivity.class, opened).setup().get();
        // menuButton finds the add button inside the positions' FAB menu; nextStarted gives the
        // intent that click queued for the details screen.
        menuButton(positions.findViewById(R.id.fab_receive_document_positions)).performClick();
        Activity details = Robolectric.buildActivity(ReceivePositionDetailsActivity.class, nextStarted(positions, ReceivePositionDetailsActivity.class)).setup().get();
        scan("3830000000017");
        TextView product = details.findViewById(R.id.content_receive_position_details_common_tv_item_code);
        // The server looks up each scan, so the test waits for the code to appear before the next
        // scan.
        StandIn.waitFor(() -> "P-1001".equals(product.getText().toString()));
        scan("C010101");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "C010101".equals(location.getText().toString()));
        details.findViewById(R.id.content_receive_position_details_by_item_ll_amount).performClick();
        enterAmount("4");
        // The booked detail is expected under location id 201, with the amount 4 that was typed
        // in.
        StandIn.waitFor(() -> !StandIn.server.store().where("documentPositionDetails", "id_location_to", 201).isEmpty());
        assertEquals(4, StandIn.server.store().find("documentPositionDetails", "id_location_to", 201).get("detail_amount").getAsInt());
    }

    @Test
    public void aMissingRequiredValueShowsTheMessageAndSavesNothing() throws Exception {
        DocumentAddInfoActivity activity = openForReceipt();
        // The header count is taken first so the end can show that no header was added.
        int heads = StandIn.server.store().table("documentHeads").size();

        save(activity);
        // With no customer picked, the first save is refused with the customer message.
        Dialog dialog = Screens.latestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.document_add_info_customer_required_message)));

        // Customer 1 fills the first requirement; the next save then names the missing custom
        // field "Dobavnica".
        pick(activity, activity.llCustomer, "CUSTOMER", GSON.fromJson(StandIn.server.store().find("customers", "customer_id", 1), ResponseCustomer.class));
        save(activity);
        dialog = Screens.latestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), String.format(activity.getString(R.string.document_add_info_custom_field_required_message), "Dobavnica")));
        assertEquals(heads, StandIn.server.store().table("documentHeads").size());
        // No positions screen is started, since nothing was saved.
        assertNull(startedPositions(activity));
    }

    @Test
    public void scrollingToTheEndOfThePresetTitlesListsEachTitleOnce() {
        // Twenty titles are added on top of what the store already holds, and the wait below
        // expects 23 items in all.
        for (int i = 1; i <= 20; i++) {
            JsonObject title = new JsonObject();
            title.addProperty("title", "Naslov " + i);
            StandIn.server.store().insert("presetTitles", "id", title);
        }
        SearchPODPresetTitleActivity activity = Robolectric.buildActivity(SearchPODPresetTitleActivity.class).setup().get();
        StandIn.waitFor(() -> activity.mPresetTitleAdapter != null && activity.mPresetTitleAdapter.getItemCount() == 23);

        // Index 22 is the last of 23 items; scrolling there may ask the server for more.
        activity.rvworkerList.smoothScrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until OkHttp has no call running, so any page the scroll asked for has come back;
        // the idle that follows delivers it to the list.
        StandIn.waitFor(() -> WebService.clientBuilderStatic.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A count still at 23 after the scroll means no title was listed twice.
        assertEquals(23, activity.mPresetTitleAdapter.getItemCount());
    }
}
