/*
 * Drives the proof-of-delivery screens under Robolectric and checks both what they show and what
 * reaches the store behind StandIn.server. The routes test lists two routes and deletes the empty
 * one. It then starts a new route through the add-info screen, whose pickers are answered with
 * store rows, and sees the route come back on the list. The documents test adds documents to route
 * 1 by scan, gets a refusal for an open one, unlinks one and closes the route. setUp must run
 * first in every test, since each test needs the login, the parser settings and the menu it loads.
 */
package si.garleno.moboswms.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.rowWith;
import static si.garleno.moboswms.testing.Screens.visibleTexts;
import static si.garleno.moboswms.testing.Screens.menuButton;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.databinding.RvProofOfDeliveryDocumentElementBinding;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.documents.proofofdelivery.online.ProofOfDeliveryDocumentActivity;
import si.garleno.moboswms.documents.proofofdelivery.online.ProofOfDeliveryDocumentPositionsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseRoutePlan;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Delivery routes (menu task 60) and the documents on a route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class ProofOfDeliveryOnlineTest {
    /**
     * Robolectric's application, used to build intents and to resolve the expected strings from
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    /**
     * Worker menu 60, read from the store's workerMenus table in setUp. Each screen of the first
     * two tests gets it as the WORKER_MENU extra.
     */
    private WorkerMenu menu;

    @Before
    public void setUp() {
        // Called ahead of logIn and ahead of every StandIn.server.store() read in this class.
        StandIn.start();
        StandIn.logIn();
        // The GS1 AIs that a login on this device stored, which every scan is parsed with.
        si.garleno.moboswms.domain.Session.setGS1ParserSettings(new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                StandIn.server.store().table("gs1ParserAiSettings"), si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting[].class))), app);
        // Gson maps the stored JSON row straight onto WorkerMenu, so the fields of the row must
        // match the names the class uses.
        menu = gson.fromJson(StandIn.server.store().find("workerMenus", "id_worker_menu", 60), WorkerMenu.class);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so StandIn is stopped after each test.
        StandIn.stop();
    }

    @Test
    public void routesAreListedAnEmptyOneDeletedAndANewOneStarted() {
        // setup() takes the screen through create, start and resume. The controller is kept so the
        // test can pause and resume the screen later to make the list load again.
        org.robolectric.android.controller.ActivityController<ProofOfDeliveryDocumentActivity> routesScreen = Robolectric.buildActivity(ProofOfDeliveryDocumentActivity.class,
                new Intent(app, ProofOfDeliveryDocumentActivity.class).putExtra("WORKER_MENU", menu)).setup();
        ProofOfDeliveryDocumentActivity routes = routesScreen.get();
        RecyclerView list = routes.findViewById(R.id.content_proof_of_delivery_documents_rv_documents);
        // The rows arrive after the screen starts, so this polls until both route names are on
        // screen.
        StandIn.waitFor(() -> visibleTexts(list).containsAll(List.of("Ljubljana center", "Gorenjska")));

        // Only the empty route offers its delete button.
        assertEquals(View.GONE, rowWith(list, "Ljubljana center").findViewById(R.id.rv_document_head_element_ib_delete_head).getVisibility());
        // Gorenjska is the route whose delete button shows. Tapping it asks for a confirmation,
        // which positive() accepts.
        rowWith(list, "Gorenjska").findViewById(R.id.rv_document_head_element_ib_delete_head).performClick();
        positive(AlertDialog.BUTTON_POSITIVE);
        StandIn.waitFor(() -> !visibleTexts(list).contains("Gorenjska"));
        // Gorenjska is route plan 2, so once it leaves the list its row must also be gone from
        // routePlans.
        assertEquals(null, StandIn.server.store().find("routePlans", "id_route_plan", 2));

        // The add button is reached through menuButton, which takes the floating button's view.
        menuButton(routes.findViewById(R.id.fab_proof_of_delivery_documents)).performClick();
        // The next screen may start only after work that runs later, so this waits until a started
        // intent is queued before taking it.
        StandIn.waitFor(() -> shadowOf(routes).peekNextStartedActivity() != null);
        Intent next = shadowOf(routes).getNextStartedActivity();
        assertEquals(DocumentAddInfoActivity.class.getName(), next.getComponent().getClassName());
        // The add-info request carries document type 60, the same number as the menu task.
        assertEquals(60, ((ResponseDocumentAddInfo) next.getParcelableExtra("DOCUMENT_ADD_INFO")).document_type_id);

        // The new route's title, truck and driver, chosen with the pickers of the add-info screen.
        DocumentAddInfoActivity addInfo = Robolectric.buildActivity(DocumentAddInfoActivity.class, next).setup().get();
        // Saved empty, the screen asks for the route's title and creates no route.
        int plans = StandIn.server.store().table("routePlans").size();
        // First save, with nothing picked yet.
        menuButton(addInfo.findViewById(R.id.fab_document_add_info)).performClick();
        // Runs the main looper two seconds ahead, so the tasks queued by the save have run before
        // the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The expected text is the required-field message filled with the route-name label. The
        // dialog text is the failure message, so a mismatch shows what appeared instead.
        assertTrue(dialogText(), dialogText().contains(String.format(app.getString(R.string.document_add_info_custom_field_required_message),
                app.getString(R.string.document_add_info_route_name_title))));
        // Closed, so that latestDialog() later returns the date dialog and not this one.
        Screens.latestDialog().dismiss();
        assertEquals(plans, StandIn.server.store().table("routePlans").size());
        // Each choose() answers a picker as its screen would: preset title 2, truck 2 and the
        // worker whose id_user is 4.
        choose(addInfo, R.id.sale_doc_add_info_ib_search_route_name, "PRESET_TITLE", gson.fromJson(
                StandIn.server.store().find("presetTitles", "id", 2), si.garleno.moboswms.domain.response.ResponsePresetTitle.class));
        choose(addInfo, R.id.sale_doc_add_info_ib_search_truck, "TRUCK", gson.fromJson(
                StandIn.server.store().find("trucks", "id_truck", 2), si.garleno.moboswms.domain.response.ResponseTruck.class));
        choose(addInfo, R.id.sale_doc_add_info_ib_search_delivery_worker, "WORKER", gson.fromJson(
                StandIn.server.store().find("workers", "id_user", 4), ResponseWorker.class));
        // Opens the date dialog. The idle that follows lets it show before its DatePicker is
        // looked up. updateDate takes a zero-based month, so 0 is January.
        addInfo.findViewById(R.id.sale_doc_add_info_ib_search_route_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePicker) Screens.latestDialog().findViewById(R.id.alert_box_date_picker_dp_value)).updateDate(2027, 0, 15);
        // Accepts the picked day.
        positive(AlertDialog.BUTTON_POSITIVE);
        // The expected route name is read from preset title 2 rather than written out, so the
        // check follows the store's data.
        String title = StandIn.server.store().find("presetTitles", "id", 2).get("title").getAsString();
        menuButton(addInfo.findViewById(R.id.fab_document_add_info)).performClick();
        // Polls until a route plan with that name is in the store, which shows the second save
        // went through.
        StandIn.waitFor(() -> StandIn.server.store().find("routePlans", "route_name", title) != null);
        com.google.gson.JsonObject created = StandIn.server.store().find("routePlans", "route_name", title);
        // Picked truck 2 and user 4 come back as id_truck 2 and id_worker 4.
        assertEquals(2, created.get("id_truck").getAsInt());
        assertEquals(4, created.get("id_worker").getAsInt());

        // Back on the list, which reloads, the new route shows with its date.
        StandIn.waitFor(addInfo::isFinishing);
        // The list loads its routes again on resume, so a pause and resume brings in the route
        // saved on the other screen.
        routesScreen.pause().resume();
        // The expected date is formatted with the JVM's default locale in SHORT style, from a
        // GregorianCalendar whose month is zero-based.
        String date = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.GregorianCalendar(2027, 0, 15).getTime());
        StandIn.waitFor(() -> visibleTexts(list).contains(title));
        // The row's texts are the failure message, so a wrong date format shows what was on
        // screen.
        assertTrue(visibleTexts(rowWith(list, title)).toString(), visibleTexts(rowWith(list, title)).contains(date));
    }

    @Test
    public void documentsAreAddedByScanUnlinkedAndTheRouteClosed() {
        // Route plan 1 is the route whose documents the second test works on.
        ResponseRoutePlan route = gson.fromJson(StandIn.server.store().find("routePlans", "id_route_plan", 1), ResponseRoutePlan.class);
        // The BarcodeScanFlow service is created and given a start command (flags 0, start id 1)
        // before the screen is built.
        Robolectric.buildService(BarcodeScanFlow.class, new Intent(app, BarcodeScanFlow.class)).create().startCommand(0, 1);
        ProofOfDeliveryDocumentPositionsActivity documents = Robolectric.buildActivity(ProofOfDeliveryDocumentPositionsActivity.class,
                new Intent(app, ProofOfDeliveryDocumentPositionsActivity.class).putExtra("ROUTE_PLAN", route).putExtra("WORKER_MENU", menu)).setup().get();
        RecyclerView list = documents.findViewById(R.id.content_proof_of_delivery_documents_positions_rv_documents);
        // IZD-0003 and IZD-0004 are already on route 1 when the screen opens.
        StandIn.waitFor(() -> visibleTexts(list).containsAll(List.of("IZD-0003", "IZD-0004")));

        // A scan of a document number links that document to the open route.
        scan("IZD-0005");
        StandIn.waitFor(() -> visibleTexts(list).contains("IZD-0005"));
        // IZD-0005 is document head 1083, and after the scan its route_plan_id is 1.
        assertEquals(1, StandIn.server.store().find("documentHeads", "id", 1083).get("route_plan_id").getAsInt());
        // An open document is refused with the screen's own message.
        scan("IZD-0001");
        // Waits for the refusal text taken from the link-to-route error string, then closes it so
        // the next dialog can be found.
        StandIn.waitFor(() -> dialogText().contains(app.getString(R.string.link_document_head_to_route_plan_error_2)));
        Screens.latestDialog().dismiss();

        // Deleting a document from the route only unlinks it.
        rowWith(list, "IZD-0004").findViewById(R.id.rv_document_head_element_ib_delete_head).performClick();
        positive(AlertDialog.BUTTON_POSITIVE);
        StandIn.waitFor(() -> !visibleTexts(list).contains("IZD-0004"));
        // Head 1082 (IZD-0004) loses the route_plan_id key altogether; a null or zero value would
        // fail this check.
        assertFalse(StandIn.server.store().find("documentHeads", "id", 1082).has("route_plan_id"));

        // The menu ignores a tap within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Closing the route asks for a confirmation, which positive() accepts.
        shadowOf(documents).clickMenuItem(R.id.action_close_document);
        positive(AlertDialog.BUTTON_POSITIVE);
        StandIn.waitFor(() -> shadowOf(documents).peekNextStartedActivity() != null);
        // After the close the screen returns to the routes list.
        assertEquals(ProofOfDeliveryDocumentActivity.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
        // Route 1's id_status must now read 1102.
        assertEquals(1102, StandIn.server.store().find("routePlans", "id_route_plan", 1).get("id_status").getAsInt());
    }

    @Test
    public void aRouteRowWithoutItsRouteIsShownEmpty() {
        // The row binding is inflated alone, with no screen around it, so only its bound values
        // are tested.
        RvProofOfDeliveryDocumentElementBinding row = RvProofOfDeliveryDocumentElementBinding.inflate(android.view.LayoutInflater.from(app));
        // A null row item makes the bound views fall back: the package count reads "0" and the
        // route name is empty.
        row.setRowItem(null);
        row.executePendingBindings();
        assertEquals("0", row.rvDocumentHeadElementTvNumberOfPackages.getText().toString());
        assertEquals("", row.rvDocumentHeadElementTvRouteName.getText().toString());
    }

    /** Taps a picker of the screen and hands back the item as the picker screen returns it. */
    private static void choose(android.app.Activity screen, int button, String key, android.os.Parcelable item) {
        // The picker is expected to be started for a result. If the button starts nothing,
        // getNextStartedActivityForResult() returns null and the next line throws.
        screen.findViewById(button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with the item under the given extra key, the way the picker screen
        // would hand it back.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra(key, item));
        // Lets the screen finish handling the result before the next picker is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Despite its name, this clicks whichever button it is given. It idles before the click, so
     * the dialog is showing, and after it, so the click's handler has run. The latest dialog must
     * be an androidx AlertDialog, or the cast fails.
     */
    private static void positive(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) Screens.latestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "" when no dialog was shown, so the contains checks fail or keep waiting rather than
     * throw. Otherwise it returns the visible texts of the dialog's window as one List.toString()
     * string.
     */
    private static String dialogText() {
        android.app.Dialog dialog = Screens.latestDialog();
        return dialog == null ? "" : visibleTexts(dialog.getWindow().getDecorView()).toString();
    }
}
