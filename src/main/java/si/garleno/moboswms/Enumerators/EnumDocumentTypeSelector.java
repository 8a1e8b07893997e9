/*
 * Groups the many document type codes into a smaller set of selector categories, then gives each
 * selector a localized title and a sort weight. getSelector turns a code from EnumDocumentTypes
 * into a selector, and getSelectorTitle and getSelectorWeight take that selector, not the raw
 * document type. The two numbering schemes overlap but differ. For example, document type ISSUE is
 * 1 but selector ISSUE is 2, and document type SIMPLE_PRODUCTION is 50 but selector
 * SIMPLE_PRODUCTION is 7. A document type must therefore go through getSelector before it reaches
 * the other two methods.
 */
package si.garleno.moboswms.Enumerators;

import android.content.Context;

import si.garleno.moboswms.R;

public class EnumDocumentTypeSelector {
    /**
     * Private sentinel that getSelector returns for any document type it does not map;
     * getSelectorTitle gives it the undefined title and getSelectorWeight gives it 7.
     */
    private static final int ALL = -1;
    public static final int RECEIVE = 1;
    public static final int ISSUE = 2;
    public static final int WAREHOUSE_MOVE = 3;
    public static final int WAREHOUSE_INVENTORY = 4;
    public static final int STOCK_TRANSFER = 5;
    public static final int RECEIVE_FROM_PRODUCTION = 6;
    public static final int SIMPLE_PRODUCTION = 7;
    public static final int PROOF_OF_DELIVERY = 8;
    public static final int ROUTING_STRATEGY = 9;
    public static final int PICKING_SEARCH = 10;
    public static final int SIGNATURE = 90;
    public static final int REFUND = 100;
    /**
     * Has no case in getSelectorTitle, so its title falls through to the undefined string.
     */
    public static final int WAITING_ROOM = 9997;
    public static final int ORDER = 110;

    /**
     * Selectors without a case here get the undefined title, including WAITING_ROUTING and ALL,
     * e.g. 9997 or -1.
     */
    public static String getSelectorTitle(Context context, int selector) {
        switch (selector) {
            case RECEIVE:
                return context.getString(R.string.title_document_type_selector_receive);
            case ISSUE:
                return context.getString(R.string.title_document_type_selector_issue);
            case WAREHOUSE_MOVE:
                return context.getString(R.string.title_document_type_selector_warehouse_move);
            case WAREHOUSE_INVENTORY:
                return context.getString(R.string.title_document_type_selector_warehouse_inventory);
            case STOCK_TRANSFER:
                return context.getString(R.string.title_document_type_selector_stock_transfer);
            case RECEIVE_FROM_PRODUCTION:
                return context.getString(R.string.title_document_type_selector_receive_from_production);
            case SIMPLE_PRODUCTION:
                return context.getString(R.string.title_document_type_selector_simple_production);
            case PROOF_OF_DELIVERY:
                return context.getString(R.string.title_document_type_selector_proof_of_delivery);
            case ROUTING_STRATEGY:
                return context.getString(R.string.title_document_type_selector_routing_strategy);
            case PICKING_SEARCH:
                return context.getString(R.string.title_document_type_selector_picking_search);
            case SIGNATURE:
                return context.getString(R.string.title_document_type_selector_signature);
            case REFUND:
                return context.getString(R.string.title_document_type_selector_refund);
            case ORDER:
                return context.getString(R.string.title_document_type_selector_order);
            default:
                return context.getString(R.string.title_document_type_selector_undefined);
        }
    }

    /**
     * Several picking and batch variants collapse into one selector, e.g. RECEIVE_PICKING_BATCH
     * (17) returns RECEIVE (1). Codes with no case, such as RECEIVE_CARGO_PICKING (18) and
     * ISSUE_SHIPPING_PICKING (19), fall through to ALL (-1).
     */
    public static int getSelector(int documentType) {
        switch (documentType) {
            case EnumDocumentTypes.RECEIVE:
            case EnumDocumentTypes.RECEIVE_PICKING:
            case EnumDocumentTypes.RECEIVE_PICKING_BATCH:
            case EnumDocumentTypes.RECEIVE_PICKING_WORK_ORDER:
                return RECEIVE;
            case EnumDocumentTypes.ISSUE:
            case EnumDocumentTypes.ISSUE_PICKING:
            case EnumDocumentTypes.ISSUE_PICKING_BATCH:
            case EnumDocumentTypes.ISSUE_PICKING_WORK_ORDER:
                return ISSUE;
            case EnumDocumentTypes.WAREHOUSE_MOVE:
            case EnumDocumentTypes.WAREHOUSE_MOVE_PICKING:
                return WAREHOUSE_MOVE;
            case EnumDocumentTypes.WAREHOUSE_INVENTORY:
                return WAREHOUSE_INVENTORY;
            case EnumDocumentTypes.STOCK_TRANSFER:
            case EnumDocumentTypes.STOCK_TRANSFER_PICKING:
                return STOCK_TRANSFER;
            case EnumDocumentTypes.RECEIVE_FROM_PRODUCTION:
                return RECEIVE_FROM_PRODUCTION;
            case EnumDocumentTypes.ROUTING_STRATEGY:
                return ROUTING_STRATEGY;
            case EnumDocumentTypes.SIMPLE_PRODUCTION:
                return SIMPLE_PRODUCTION;
            case EnumDocumentTypes.PROOF_OF_DELIVERY:
                return PROOF_OF_DELIVERY;
            case EnumDocumentTypes.SIGNATURE:
                return SIGNATURE;
            case EnumDocumentTypes.REFUND:
                return REFUND;
            case EnumDocumentTypes.WAITING_ROOM:
                return WAITING_ROOM;
            // All three picking-order codes (31, 32, 33) share the single ORDER selector (110).
            case EnumDocumentTypes.PICKING_ORDER_ISSUE:
            case EnumDocumentTypes.PICKING_ORDER_RECEIVE:
            case EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE:
                return ORDER;
            case EnumDocumentTypes.PICKING_SEARCH:
                return PICKING_SEARCH;
            default:
                return ALL;
        }
    }

    /**
     * ISSUE gets the lowest weight (1) and RECEIVE the next (2). Every selector without a case,
     * including PROOF_OF_DELIVERY, ORDER and ALL, shares weight 7.
     */
    public static int getSelectorWeight(int selector) {
        switch (selector) {
            case RECEIVE:
                return 2;
            case ISSUE:
                return 1;
            case WAREHOUSE_MOVE:
                return 3;
            case STOCK_TRANSFER:
                return 4;
            case WAREHOUSE_INVENTORY:
                return 5;
            case RECEIVE_FROM_PRODUCTION:
                return 6;
            default:
                return 7;
        }
    }
}
