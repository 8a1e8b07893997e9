/*
 * Exercises the issue picking line-details screen against the stub store. Each test reaches the
 * screen through searchedLine, which opens a document's positions list and searches for a product.
 * The test then drives the screen with simulated scans, dialog buttons and menu actions, and
 * checks the rows the app wrote to documentPositionDetails and stock. The lot tests use
 * openLotInformation to reach the lot information dialog, which needs the country list placed in
 * Session first. Tests that need other data change the stored rows before any screen is built.
 */
package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import si.garleno.moboswms.LotInformationDialogFragmentRefactored;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingPositionDetailsActivityRefactored;
import si.garleno.moboswms.domain.GS1AssemblerActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel;
import stub.wms.Store;

/**
 * The line of P-1002 (60 ordered, from A010101) is picked step by step; a wrong product or
 * location gets the app's message; a lot is picked. Beside it the auto-confirm of a line picked in
 * part, the line's notes (from the details' menu) and a pick's lot information.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePickingPositionDetailsTest {
    /**
     * Store from start(11) in setUp. Rows found in it are edited directly when a test needs
     * different data.
     */
    private Store store;

    @Before
    public void setUp() {
        store = start(11);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aLineIsPickedByLocationProductAndAmount() {
        // searchedLine opens head 1041, waits for its two lines and searches for P-1002, so the
        // details start on that line.
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1041, 2, "P-1002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        // No scan is sent until the location label shows A010101, the line's source shelf.
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));

        // A barcode for P-1001 gets the app's not-on-this-document message, and the dialog is
        // dismissed before picking goes on.
        scan("3830000000017");
        StandIn.waitFor(() -> dialogSaying("Product P-1001 is not on this document.") != null);
        dialogSaying("Product P-1001 is not on this document.").dismiss();

        // Scanning a location other than the line's asks whether to switch. The negative button
        // keeps A010101.
        scan("A010102");
        StandIn.waitFor(() -> dialogSaying("Pick from another location?") != null);
        ((AlertDialog) dialogSaying("Pick from another location?")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Location first, then product. After both, the action label asks to scan the product for
        // the amount.
        scan("A010101");
        scan("3830000000024");
        TextView action = details.findViewById(R.id.content_issue_picking_position_details_common_tv_action);
        // Location and product confirmed: the screen asks for the amount by scanning the product.
        StandIn.waitFor(() -> "Scan product".equals(action.getText().toString()));
        // Tapping the amount area opens the manual amount dialog, so 25 is entered without
        // scanning each piece.
        details.findViewById(R.id.content_issue_picking_position_details_by_item_ll_amount).performClick();
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("25");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The booking shows up as a documentPositionDetails row for picking position 2, and the
        // test polls for it.
        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 2) != null);
        JsonObject picked = store.find("documentPositionDetails", "id_picking_position", 2);
        assertEquals(0, new BigDecimal(25).compareTo(picked.get("detail_amount").getAsBigDecimal()));
        // Stock row 3 falls from 1000 to 975 (1000 − 25). The 1000 is confirmed by the 940 after
        // the top-up below (1000 − 60).
        assertEquals(101, picked.get("id_location_from").getAsInt());
        assertEquals(0, new BigDecimal(975).compareTo(store.find("stock", "id", 3).get("amount").getAsBigDecimal()));

        // Confirming the list automatically tops the line up to its 60 from the same shelf.
        pause();
        // Menu item 17 confirms the list, so the line with 25 of its 60 picked gets the remaining
        // 35.
        menu(17).getOnClick().invoke();
        StandIn.waitFor(() -> new BigDecimal(60).compareTo(store.find("documentPositionDetails", "id_picking_position", 2).get("detail_amount").getAsBigDecimal()) == 0);
        // The top-up raises the same detail row to 60 instead of adding a second row, and stock
        // row 3 falls by a further 35 to 940.
        assertEquals(1, store.where("documentPositionDetails", "id_picking_position", 2).size());
        assertEquals(0, new BigDecimal(940).compareTo(store.find("stock", "id", 3).get("amount").getAsBigDecimal()));

        // ▶ steps round to the document's other line, P-1001's.
        details.findViewById(R.id.content_issue_picking_position_details_common_ib_right).performClick();
        // The right arrow starts a new details screen whose DOCUMENT_POSITION must be order
        // position 1.
        assertEquals(1, (int) nextStarted(details, IssuePickingPositionDetailsActivityRefactored.class).<DocumentPositionViewLine>getParcelableExtra("DOCUMENT_POSITION").getId_Order_Position());
    }

    /** An amount entered and ▶ tapped within the second after it: the amount is still booked, then the next line opens. */
    @Test
    public void anAmountEnteredJustBeforeTheNextLineIsStillBooked() {
        // Same path as the previous test up to the amount of 25.
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1041, 2, "P-1002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        scan("A010101");
        scan("3830000000024");
        TextView action = details.findViewById(R.id.content_issue_picking_position_details_common_tv_action);
        StandIn.waitFor(() -> "Scan product".equals(action.getText().toString()));
        details.findViewById(R.id.content_issue_picking_position_details_by_item_ll_amount).performClick();
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("25");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The arrow is pressed right after OK, with no wait, so the checks below pass only if the
        // amount is booked anyway.
        details.findViewById(R.id.content_issue_picking_position_details_common_ib_right).performClick();

        // Both results are checked after the click: the booked 25 and the start of order position
        // 1's details.
        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 2) != null);
        assertEquals(0, new BigDecimal(25).compareTo(store.find("documentPositionDetails", "id_picking_position", 2).get("detail_amount").getAsBigDecimal()));
        assertEquals(1, (int) nextStarted(details, IssuePickingPositionDetailsActivityRefactored.class).<DocumentPositionViewLine>getParcelableExtra("DOCUMENT_POSITION").getId_Order_Position());
    }

    /** The line's note and internal note, as the order holds them, on the note screen the details' menu opens; its GS1 assembler item opens the assembler. */
    @Test
    public void theLinesNotesAreShown() {
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1041, 2, "P-1002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        // Menu actions are fired on the toolbar's menu directly by item id.
        Menu menu = ((Toolbar) details.findViewById(R.id.activity_issue_picking_position_details_toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_show_note, 0);
        // The note screen is built from the intent the details started, so it shows exactly what
        // the details passed on.
        Activity notes = Robolectric.buildActivity(PickingPositionNoteActivity.class, nextStarted(details, PickingPositionNoteActivity.class)).setup().get();

        JsonObject line = store.find("pickingPositions", "id", 2);
        // Both texts must equal the note and internal_note of pickingPositions row 2.
        assertEquals(line.get("note").getAsString(), ((TextView) notes.findViewById(R.id.content_position_note_tv_note)).getText().toString());
        assertEquals(line.get("internal_note").getAsString(), ((TextView) notes.findViewById(R.id.content_position_note_tv_internal_note)).getText().toString());

        // The menu's GS1 assembler item opens the assembler.
        menu.performIdentifierAction(R.id.action_gs1_assembler, 0);
        // The same menu's GS1 item must start GS1AssemblerActivity.
        nextStarted(details, GS1AssemblerActivity.class);
    }

    /** A lot of P-2002 is picked on KIZ-0002, then its pick row opens the lot's information. */
    @Test
    public void aLotIsPickedAndItsInformationOpens() {
        // The countries the login loads, which the lot information offers.
        Session.setCountries(Arrays.asList(GSON.fromJson(store.table("countries"), ResponseCountries[].class)), RuntimeEnvironment.getApplication());
        // Head 1042 has a single line, for P-2002, to be picked from A010102.
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1042, 1, "P-2002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));
        scan("A010102");
        scan("3830000000048");
        // After the location and the product, the lot code LP-77 is scanned, and the amount dialog
        // then opens without a tap.
        scan("LP-77");
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("2");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 19) != null);
        JsonObject picked = store.find("documentPositionDetails", "id_picking_position", 19);
        // The lot is stored in the detail's serial field. Stock row 7 drops by 2 to 10.5, so it
        // held 12.5 before.
        assertEquals("LP-77", picked.get("serial").getAsString());
        assertEquals(0, new BigDecimal(2).compareTo(picked.get("detail_amount").getAsBigDecimal()));
        assertEquals(0, new BigDecimal("10.5").compareTo(store.find("stock", "id", 7).get("amount").getAsBigDecimal()));

        // The picked row: held, it asks to update or delete; Update opens the lot's information.
        RecyclerView lots = details.findViewById(R.id.content_issue_picking_position_details_by_lot_rv_position_details);
        StandIn.waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getItemCount() > 0);
        // A long press on the first lot row asks whether to update or delete, and the positive
        // button chooses Update.
        row(lots, 0).findViewById(R.id.content_picking_position_details_rv_position_lots_cl_container).performLongClick();
        StandIn.waitFor(() -> dialog() != null);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lot dialog is found by its fragment tag lotInfoDialog and must be a
        // LotInformationDialogFragmentRefactored.
        StandIn.waitFor(() -> ((AppCompatActivity) details).getSupportFragmentManager().findFragmentByTag("lotInfoDialog") instanceof LotInformationDialogFragmentRefactored);
    }

    /** A line with an internal note and no note: the note screen still shows the internal note. */
    @Test
    public void anInternalNoteWithoutANoteIsShown() {
        // The note field is removed from the stored row before the screen loads, so the line keeps
        // only its internal note.
        store.find("pickingPositions", "id", 2).remove("note");
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1041, 2, "P-1002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        ((Toolbar) details.findViewById(R.id.activity_issue_picking_position_details_toolbar)).getMenu().performIdentifierAction(R.id.action_show_note, 0);
        Activity notes = Robolectric.buildActivity(PickingPositionNoteActivity.class, nextStarted(details, PickingPositionNoteActivity.class)).setup().get();
        // The internal note is compared with the literal text held in pickingPositions row 2.
        assertEquals("Stranka reklamirala zadnjo dobavo", ((TextView) notes.findViewById(R.id.content_position_note_tv_internal_note)).getText().toString());
    }

    /** A worker without the right to edit lot information can't change the lot's expiry date either. */
    @Test
    public void withoutTheRightToEditLotsTheExpiryDateIsLocked() {
        // Sets bit_value to false on user 1's permission of type 29. logIn is called after the
        // change so the login reads the edited worker.
        for (JsonElement permission : store.find("workers", "id_user", 1).getAsJsonArray("permissions"))
            if (permission.getAsJsonObject().get("id_permission_type").getAsInt() == 29) permission.getAsJsonObject().addProperty("bit_value", false);
        StandIn.logIn();
        openLotInformation();
        // Both date fields of the lot dialog must be disabled.
        assertFalse(dialogView(R.id.editTextDateOfManufacture).isEnabled());
        assertFalse(dialogView(R.id.editTextDateOfExpiry).isEnabled());
    }

    /** A country picked in the lot information, then typed over: OK asks for a country from the list instead of saving the earlier one. */
    @Test
    public void aCountryTypedOverAfterItsPickIsNotSaved() {
        openLotInformation();
        AutoCompleteTextView country = dialogView(R.id.autoCompleteCountryCode);
        // Shows the dropdown and lets queued work run before the first entry is selected and
        // completed.
        country.showDropDown();
        idle();
        country.setListSelection(0);
        country.performCompletion();
        // The completion fills "SI - Slovenia", which is then replaced by typed text.
        assertEquals("SI - Slovenia", country.getText().toString());
        country.setText("Avstrija");
        ((AlertDialog) dialogWith(R.id.autoCompleteCountryCode)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK must show the select-country toast and leave the dialog open.
        assertEquals(country.getContext().getString(R.string.lot_information_select_country_code), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogWith(R.id.autoCompleteCountryCode) != null);
    }

    /** As in aLotIsPickedAndItsInformationOpens: a lot of P-2002 picked on KIZ-0002, then its pick row's Update opens the lot's information. */
    private void openLotInformation() {
        // The lot dialog offers countries from Session, so they are loaded from the store's
        // countries table first.
        Session.setCountries(Arrays.asList(GSON.fromJson(store.table("countries"), ResponseCountries[].class)), RuntimeEnvironment.getApplication());
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine(1042, 1, "P-2002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));
        scan("A010102");
        scan("3830000000048");
        scan("LP-77");
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("2");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 19) != null);
        RecyclerView lots = details.findViewById(R.id.content_issue_picking_position_details_by_lot_rv_position_details);
        StandIn.waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getItemCount() > 0);
        row(lots, 0).findViewById(R.id.content_picking_position_details_rv_position_lots_cl_container).performLongClick();
        StandIn.waitFor(() -> dialog() != null);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns once the country field exists and queued work has run, so callers can read the
        // dialog's views right away.
        StandIn.waitFor(() -> dialogView(R.id.autoCompleteCountryCode) != null);
        idle();
    }

    /** The picking list of the document (with this many lines) searched for a product with one line opens that line's details. */
    private Intent searchedLine(int headId, int lineCount, String product) {
        // Opens the positions list for the head. lineCount must match what the document loads, or
        // the wait below is never met.
        IssuePickingDocumentPositionsActivity positions = Robolectric.buildActivity(IssuePickingDocumentPositionsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", head(store, headId)).putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")).setup().get();
        PickingIssuePositionsViewModel lines = new ViewModelProvider(positions).get(PickingIssuePositionsViewModel.class);
        StandIn.waitFor(() -> lines.getLinesCount() == lineCount);
        // Menu items are read from a list in MenuItemsComposableKt. For the one with id 1, the
        // product is set as its search text and its action is run.
        for (ActionItem item : MenuItemsComposableKt.getMenuItems()) {
            if (item.getId() == 1) {
                item.getSearchText().setValue(product);
                item.getOnClick().invoke();
            }
        }
        // Returns the details intent the search started, which opens the only line that matches
        // the product.
        return nextStarted(positions, IssuePickingPositionDetailsActivityRefactored.class);
    }
}
