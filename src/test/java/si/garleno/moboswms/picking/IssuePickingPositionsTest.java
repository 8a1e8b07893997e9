package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.rowWith;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel;
import stub.wms.Store;

/** The picking list of KIZ-0001 (order NK-2026-001): another order is linked, then the document is confirmed automatically; an SSCC is issued and returned. */
@RunWith(RobolectricTestRunner.class)
public class IssuePickingPositionsTest {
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
    public void anOrderIsLinkedAndTheDocumentConfirmedFromStock() {
        PickingIssuePositionsViewModel lines = openKiz0001();
        assertEquals("NK-2026-001", lines.getLineAt(0).getPicking_Head());

        // Link the order NK-2026-002 from the menu: its two lines join the list.
        pause();
        // Menu item 4 opens the link dialog, which lists two orders.
        menu(4).getOnClick().invoke();
        StandIn.waitFor(() -> dialogView(R.id.dialog_link_picking_document_rv_location_list) != null);
        RecyclerView orders = dialogView(R.id.dialog_link_picking_document_rv_location_list);
        StandIn.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        ((CheckBox) row(orders, 1).findViewById(R.id.rv_picking_document_element_cb_selected)).performClick();
        // Checking row 1 links order 5002 to head 1041 in the store before the dialog closes. The
        // neutral button then closes it, and the list grows from 2 to 4 lines.
        StandIn.waitFor(() -> Store.is(store.find("pickingDocuments", "id", 5002), "id_document_head", 1041));
        ((AlertDialog) dialogWith(R.id.dialog_link_picking_document_rv_location_list)).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StandIn.waitFor(() -> lines.getLinesCount() == 4);

        // Confirming takes every line's rest from the warehouse's stock.
        pause();
        menu(17).getOnClick().invoke();
        // The count is checked again because complete also returns true for an empty list.
        StandIn.waitFor(() -> lines.getLinesCount() == 4 && complete(lines));
        // stock() leaves out rows on an SSCC. After confirming, product 1 on location 101 holds
        // 470, and lot L2402 of product 3 on 103 holds 20.
        assertEquals(0, new BigDecimal(470).compareTo(stock(1, 101, null)));
        assertEquals(0, new BigDecimal(20).compareTo(stock(3, 103, "L2402")));
        // Confirming must add exactly one detail row for picking position 4.
        assertTrue(store.where("documentPositionDetails", d -> d.has("id_picking_position") && d.get("id_picking_position").getAsInt() == 4).size() == 1);
    }

    @Test
    public void anSsccIsIssuedAndReturnedAndOneOfAProductWithoutALineRefused() {
        PickingIssuePositionsViewModel lines = openKiz0001();

        // SSCC …011 (200 × P-1001 on A010101) goes onto the P-1001 line.
        pause();
        // "]C1" is the GS1-128 symbology prefix. The rest is application identifier 00 followed by
        // the SSCC, the same 003830000000000011 looked up below.
        scan("]C100003830000000000011");
        StandIn.waitFor(() -> lines.getLinesCount() == 2 && new BigDecimal(200).compareTo(lines.getLineAt(0).getQty_Already_OnDoc()) == 0);
        assertEquals(0, BigDecimal.ZERO.compareTo(onSscc(1)));

        // Return SSCC lists it; tapping it puts the 200 back on the SSCC.
        pause();
        // Menu item 3 lists the issued SSCCs. layout is called before the row is looked up by its
        // SSCC text.
        menu(3).getOnClick().invoke();
        RecyclerView ssccs = dialogView(R.id.alert_message_only_rv_additional_data);
        layout(ssccs);
        rowWith(ssccs, "003830000000000011").performClick();
        StandIn.waitFor(() -> new BigDecimal(200).compareTo(onSscc(1)) == 0 && BigDecimal.ZERO.compareTo(lines.getLineAt(0).getQty_Already_OnDoc()) == 0);

        // SSCC …028 holds P-2001, which KIZ-0001 has no line of, and setting 2001 does not let a line be added: refused.
        String before = store.table("stock").toString() + store.table("documentPositionDetails");
        pause();
        scan("]C100003830000000000028");
        StandIn.waitFor(() -> dialogSaying("Product P-2001 has no line on KIZ-0001") != null);
        assertEquals(before, store.table("stock").toString() + store.table("documentPositionDetails"));
    }

    /** With setting 2001 on, P-1002 is scanned, then the scale's 3.75 kg of it (4 pieces) weighed onto KIZ-0001: the booking carries the scan. */
    @Test
    public void aProductWeighedAfterItsScanIsBookedWithTheScan() {
        // Adds setting 2001 with value 1 to task 11's stored settings, then loads them into
        // Session so the app uses them without a new login.
        store.object("documentSettings").getAsJsonObject("11").getAsJsonArray("settingList").add(GSON.fromJson("{\"idSettingType\": 2001, \"intValue\": 1}", com.google.gson.JsonObject.class));
        Session.setDocumentSettings(GSON.fromJson(store.object("documentSettings").get("11"), ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        openKiz0001();

        pause();
        // The product is scanned before the weighing, and the booking must carry that scan.
        scan("3830000000024");
        pause();
        // Menu item 10 opens the weighing dialog, and its positive button books the weight.
        menu(10).getOnClick().invoke();
        StandIn.waitFor(() -> dialogView(R.id.alert_message_btn_positive) != null);
        dialogView(R.id.alert_message_btn_positive).performClick();
        // The weighed booking is found as product 2 from location 100; exactly one such row must
        // exist.
        StandIn.waitFor(() -> store.where("documentPositionDetails", d -> Store.is(d, "id_product", 2) && Store.is(d, "id_location_from", 100)).size() == 1);
        com.google.gson.JsonObject weighed = store.where("documentPositionDetails", d -> Store.is(d, "id_product", 2) && Store.is(d, "id_location_from", 100)).get(0);
        assertEquals(0, new BigDecimal(4).compareTo(weighed.get("detail_amount").getAsBigDecimal()));
        assertTrue("booked without the scan", weighed.has("scans"));
        // The first entry of scans must hold the full barcode scanned above.
        assertEquals("3830000000024", weighed.getAsJsonArray("scans").get(0).getAsJsonObject().get("scanned_barcode_full").getAsString());
    }

    /** The KIZ-0001 list opened from the picking documents, once its two lines are there. */
    private PickingIssuePositionsViewModel openKiz0001() {
        IssuePickingDocumentPositionsActivity positions = Robolectric.buildActivity(IssuePickingDocumentPositionsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", head(store, 1041)).putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")).setup().get();
        PickingIssuePositionsViewModel lines = new ViewModelProvider(positions).get(PickingIssuePositionsViewModel.class);
        StandIn.waitFor(() -> lines.getLinesCount() == 2);
        return lines;
    }

    /**
     * Sums the amounts of every stock row with this SSCC id. The result is zero when none are
     * left.
     */
    private BigDecimal onSscc(int ssccId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (com.google.gson.JsonObject s : store.where("stock", s -> Store.is(s, "id_sscc", ssccId)))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }

    /**
     * True when each line's already-on-document quantity equals its normalized ordered quantity.
     * compareTo makes 60 and 60.00 equal, and an empty list gives true.
     */
    private static boolean complete(PickingIssuePositionsViewModel lines) {
        for (int i = 0; i < lines.getLinesCount(); i++) {
            DocumentPositionViewLine line = lines.getLineAt(i);
            if (line.getQty_Already_OnDoc().compareTo(line.getQty_Ordered_Normalized()) != 0) return false;
        }
        return true;
    }

    /**
     * Sums stock for one product and location with the given serial, leaving out rows that have an
     * id_sscc, so stock on an SSCC is not counted.
     */
    private BigDecimal stock(int product, int location, String serial) {
        BigDecimal sum = BigDecimal.ZERO;
        for (com.google.gson.JsonObject s : store.where("stock", s -> Store.is(s, "id_product", product) && Store.is(s, "id_location", location)
                && Store.is(s, "serial", serial) && !s.has("id_sscc")))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }
}
