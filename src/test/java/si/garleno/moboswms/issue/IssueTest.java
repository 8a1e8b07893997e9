/*
 * Drives the issue screens against the store from StandIn. The tests choose a document from the
 * menu, issue and return an SSCC, make and split an output SSCC, add a weighed product, and close
 * to FinalEdit. They also change an issued amount and check that a lot amount above its stock is
 * refused. Screens are built with Robolectric from the intents they would receive, and menu
 * actions are called through onOptionsItemSelected. Results are checked against store rows, mostly
 * by summing stock with the stock helper, so each test depends on the seeded store and on the
 * order of its steps.
 */
package si.garleno.moboswms.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.enterAmount;
import static si.garleno.moboswms.testing.Screens.click;
import static si.garleno.moboswms.testing.Screens.latestDialogView;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.head;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.fromMenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.math.BigDecimal;
import java.time.Duration;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.IssueDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.IssueDocumentsActivity;
import si.garleno.moboswms.documents.issue.IssuePositionDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Issuing goods against the WMS stand-in: IZD-0001 (1001) issues from warehouse SK1. */
@RunWith(RobolectricTestRunner.class)
public class IssueTest {
    /**
     * Id of the document head that every test but the first works on.
     */
    private static final int ISSUE = 1001;
    /**
     * Maps store records onto the app's response classes.
     */
    private final Gson gson = new Gson();
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anIssueDocumentChosenInTheMenuOpensItsPositions() {
        // fromMenu is given two labels, and the intent it leads to must be for
        // IssueDocumentsActivity.
        MenuActivity menu = fromMenu("Issue", "Izdaja");
        Intent opened = nextStarted(menu, IssueDocumentsActivity.class);

        Activity list = Robolectric.buildActivity(IssueDocumentsActivity.class, opened).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_issue_documents_rv_documents);
        // The expected row count comes from the store: every document head with
        // document_erp_setting_id 1.
        int heads = store.where("documentHeads", h -> Store.is(h, "document_erp_setting_id", 1)).size();
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == heads);
        layout(rv);
        // Row 1 is the second head, so the positions screen must receive head 1002.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1002, head(nextStarted(list, IssueDocumentPositionsActivity.class)).id);
    }

    @Test
    public void anSsccIsIssuedReturnedAndSplitAProductIsAddedByWeightAndClosingGoesToFinalEdit() {
        IssueDocumentPositionsActivity positions = Robolectric.buildActivity(IssueDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", issue())).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_issue_document_positions_rv_position);
        // Both seeded positions of head 1001 are loaded before the first scan.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // SSCC 2 holds 40 of lot L2401 of P-2001 on B-01-01: issued, its stock leaves the location.
        scan("]C100003830000000000028");
        // The SSCC record is looked up once, and its Id_status is read again at each check.
        JsonObject sscc = store.find("ssccs", "Id", 2);
        StandIn.waitFor(() -> sscc.get("Id_status").getAsInt() == 1309);
        // The comparison is zero when the stock of product 3 on location 103 on SSCC 2 has dropped
        // to nothing.
        assertEquals(0, BigDecimal.ZERO.compareTo(stock(3, 103, 2)));

        // ... and returned from the document: the stock is back.
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_sscc_items));
        // The dialog lists the document's SSCCs; tapping the first one takes it back.
        tapFirstRow((RecyclerView) latestDialogView(R.id.alert_message_only_rv_additional_data));
        StandIn.waitFor(() -> stock(3, 103, 2).compareTo(new BigDecimal(40)) == 0);
        assertEquals(1301, sscc.get("Id_status").getAsInt());

        // An output SSCC typed in (AI 00, no scanner prefix) is made on the document, then split (broken down).
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_generate_output_sscc_items));
        // The input dialog is shown by posted work, so the looper is idled before its EditText is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) latestDialogView(R.id.alert_box_et_input)).setText("00003830000000099985");
        click(DialogInterface.BUTTON_POSITIVE);
        // The wait ends once the typed SSCC can be found in the store under the code used on the
        // next line.
        StandIn.waitFor(() -> store.find("ssccs", "Code", "003830000000099985") != null);
        JsonObject output = store.find("ssccs", "Code", "003830000000099985");
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_split_sscc));
        tapFirstRow((RecyclerView) latestDialogView(R.id.alert_message_only_rv_additional_data));
        // The split dialog's first row is the output SSCC; its Breakdown flag must become true.
        StandIn.waitFor(() -> output.get("Breakdown").getAsBoolean());

        // The dispatch scale (worker 1's only one) weighs 3.75 kg of P-1002 at 1 kg a piece: 4 pieces.
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_weight_product));
        // The scale's reading comes as a message dialog, and its positive button adds the product.
        StandIn.waitFor(() -> latestDialogView(R.id.alert_message_only_tv_message) != null);
        latestDialogView(R.id.alert_message_btn_positive).performClick();
        // A third position appears for the weighed product.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Found by head 1001 and product 2; its sum_amount must be the 4 pieces.
        JsonObject added = store.where("documentPositions", p -> Store.is(p, "document_head_id", ISSUE) && Store.is(p, "product_id", 2)).get(0);
        assertEquals(0, new BigDecimal(4).compareTo(added.get("sum_amount").getAsBigDecimal()));

        // Closing hands the document on to FinalEdit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_document));
        // head reads the document head carried by the FinalEdit intent.
        assertEquals(ISSUE, head(nextStarted(positions, FinalEdit.class)).id);
    }

    @Test
    public void anIssuedAmountChangedOnAPositionLowersTheStockOfItsLocation() {
        IssueDocumentPositionsActivity positions = Robolectric.buildActivity(IssueDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", issue())).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_issue_document_positions_rv_position);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = nextStarted(positions, IssuePositionDetailsActivity.class);
        // Row 0 of the list is the position with id 1.
        assertEquals(1, (int) ((DocumentPosition) opened.getParcelableExtra("DOCUMENT_POSITION")).getId());

        Activity details = Robolectric.buildActivity(IssuePositionDetailsActivity.class, opened).setup().get();
        TextView location = details.findViewById(R.id.content_issue_position_details_common_tv_location_code);
        TextView stock = details.findViewById(R.id.content_issue_position_details_common_stock_amount_value);
        // Location and stock show once the details have loaded; 700 is the stock before the
        // change.
        StandIn.waitFor(() -> "A-01-01".equals(location.getText().toString()) && "700".equals(stock.getText().toString()));

        // 3 more issued from A-01-01: the position holds 8 and the location's stock falls by 3.
        details.findViewById(R.id.content_issue_position_details_by_item_ll_amount).performClick();
        // 3 more are issued: the location's stock goes from 700 to 700 − 3 = 697, and the
        // position's detail rises to 8, so it held 5 before.
        enterAmount("3");
        StandIn.waitFor(() -> stock(1, 101, null).compareTo(new BigDecimal(697)) == 0);
        assertEquals(0, new BigDecimal(8).compareTo(store.find("documentPositionDetails", "id", 1).get("detail_amount").getAsBigDecimal()));
        // The screen shows the lowered stock as well.
        assertEquals("697", stock.getText().toString());
    }

    @Test
    public void aLotAmountAboveItsStockGetsTheNegativeStockMessageAndIsNotIssued() {
        Activity details = Robolectric.buildActivity(IssuePositionDetailsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", issue()).putExtra("DOCUMENT_POSITION", position(2))).setup().get();
        scan("B010101");
        TextView location = details.findViewById(R.id.content_issue_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "B-01-01".equals(location.getText().toString()));

        // The lot scan asks for an amount; 30 exceeds the lot's stock of 25 named in the message.
        scan("L2402");
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        enterAmount("30");
        // The dialog stays open, and no detail row with lot L2402 is written.
        assertTrue(Screens.latestDialog().isShowing());
        assertEquals("Stock would be negative (stock 25, change 30).",
                ((TextView) Screens.latestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(store.where("documentPositionDetails", "serial", "L2402").isEmpty());

        // Dismissed so that the dialog opened by the next scan becomes the latest one.
        Screens.latestDialog().dismiss();
        // A GS1 label of P-2001 (AI 01) with lot L2402 (AI 10) asks for the lot's amount at once.
        scan("]C1010383000000003110L2402");
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        enterAmount("10");
        // The 10 issued bring the sum of product 3 on location 103 across all SSCCs down to 55,
        // and a detail row for L2402 now exists.
        StandIn.waitFor(() -> stock(3, 103, null).compareTo(new BigDecimal(55)) == 0);
        assertFalse(store.where("documentPositionDetails", "serial", "L2402").isEmpty());
    }

    // ---------------------------------------------------------------------------------------------

    private ResponseDocumentHead issue() {
        // Head 1001 in the form the positions screen receives it.
        return gson.fromJson(store.find("documentHeads", "id", ISSUE), ResponseDocumentHead.class);
    }

    /** As IssueDocumentPositionsActivity hands a position on. */
    private DocumentPosition position(int id) {
        DocumentPosition position = new DocumentPosition();
        // The position is filled from the store row mapped onto ResponseDocumentPosition.
        position.fillData(gson.fromJson(store.find("documentPositions", "id", id), ResponseDocumentPosition.class));
        return position;
    }

    /** Stock of a product on a location, of an SSCC (null: stock on no SSCC). */
    private BigDecimal stock(int productId, int locationId, Integer ssccId) {
        BigDecimal sum = BigDecimal.ZERO;
        // With ssccId null no SSCC condition is added, so every stock row of the product and
        // location is summed, on an SSCC or not; stock(3, 103, 2) adds only the rows with id_sscc
        // 2.
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", productId)
                && Store.is(s, "id_location", locationId) && (ssccId == null || Store.is(s, "id_sscc", ssccId))))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        // Zero when no row matches.
        return sum;
    }

    private static void tapFirstRow(RecyclerView rows) {
        // Laid out first so that the row's view holder exists.
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling runs what the tap posted before the caller's next wait starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
