/*
 * Integer codes for document types, split into base types, picking variants (11–21) and picking
 * orders (31–33); EnumDocumentTypeSelector maps them to selectors.
 */
package si.garleno.moboswms.Enumerators;

public class EnumDocumentTypes {
    // Document type codes
    public static final int RECEIVE = 2;
    /**
     * ISSUE is 1 and RECEIVE is 2, the reverse of the selector constants with the same names.
     */
    public static final int ISSUE = 1;
    public static final int WAREHOUSE_MOVE = 3;
    public static final int WAREHOUSE_INVENTORY = 4;
    public static final int STOCK_TRANSFER = 5;
    public static final int RECEIVE_FROM_PRODUCTION = 6;
    public static final int SIMPLE_PRODUCTION = 50;
    public static final int PROOF_OF_DELIVERY = 60;
    public static final int ROUTING_STRATEGY = 70;
    public static final int PICKING_SEARCH = 80;
    public static final int SIGNATURE = 90;
    public static final int REFUND = 100;
    public static final int WAITING_ROOM = 9997;

    /**
     * Picking variants of the base types; several of them share a selector with their base type in
     * EnumDocumentTypeSelector.getSelector.
     */
    public static final int ISSUE_PICKING = 11;
    public static final int RECEIVE_PICKING = 12;
    public static final int WAREHOUSE_MOVE_PICKING = 13;
    public static final int STOCK_TRANSFER_PICKING = 15;
    public static final int ISSUE_PICKING_BATCH = 16;
    public static final int RECEIVE_PICKING_BATCH = 17;
    public static final int RECEIVE_CARGO_PICKING = 18;
    public static final int ISSUE_SHIPPING_PICKING = 19;
    public static final int ISSUE_PICKING_WORK_ORDER = 20;
    public static final int RECEIVE_PICKING_WORK_ORDER = 21;

    /**
     * Picking-order codes, which getSelector maps together to the ORDER selector.
     */
    public static final int PICKING_ORDER_ISSUE = 31;
    public static final int PICKING_ORDER_RECEIVE = 32;
    public static final int PICKING_ORDER_WAREHOUSE_MOVE = 33;
}
