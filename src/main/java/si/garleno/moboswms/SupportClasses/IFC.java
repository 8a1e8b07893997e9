/*
 * Holds the app's shared constants in one final class: integer codes for statuses, document types,
 * settings, permissions, carriers and screen rows; string keys for intent extras, preferences and
 * GS1 application identifiers; and a few enums that map ints or strings to named values. Nearly
 * all nested classes hold only compile-time constants, so callers read them as IFC.X.NAME with no
 * instance, and the values are inlined where they are used. A little process-wide mutable state
 * also lives here: a one-shot WiFi signal reading that setWiFi_RSSI fills and getWiFi_RSSI drains,
 * parser switches, a shared lock object and a minimum date built when the class loads.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import si.garleno.moboswms.BuildConfig;
import si.garleno.moboswms.R;

/**
 * Nested classes declared without static are inner classes. They compile only because every member
 * is a constant variable, meaning static final with a constant initializer, which Java before 16
 * requires of statics in inner classes. To add a static field with a computed value, or a static
 * method, to one of them, first make that nested class static.
 */
public final class IFC
{
    /**
     * The timeouts come in three tiers. The default tier is 2000 to connect, 10000 to read and
     * 4000 to write. The long tier is 15000 for read and write, and the very long tier is 60000
     * for both. Choose the tier by the slowest call expected on that request, since connect always
     * stays at the short default.
     */
    public static final int CONNECTION_TIMEOUT = 2000;
    public static final int READ_TIMEOUT = 10000;
    public static final int WRITE_TIMEOUT = 4000;
    public static final int LONG_READ_TIMEOUT = 15000;
    public static final int LONG_WRITE_TIMEOUT = 15000;
    public static final int VERY_LONG_READ_TIMEOUT = 60000;
    public static final int VERY_LONG_WRITE_TIMEOUT = 60000;
    /**
     * Flags stored as ints rather than booleans. Compare with == TRUE or == FALSE. Any integer
     * other than 1 or 0 matches neither, so an unexpected value falls through both checks.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    /**
     * Number of rows per page for paged lists. Offsets for page n are then n times 20, e.g. the
     * third page (n = 2) starts at row 40.
     */
    public static final int PAGE_LIMIT = 20;
    /**
     * The masks use date pattern letters in which MM is month, mm is minute and HH is the 24-hour
     * hour, so changing the case of a letter silently changes the field. The SQL masks put the
     * largest unit first, so their text sorts in time order.
     */
    public static final String DATE_MASK_SQL_STRING = "yyyy-MM-dd HH:mm:ss";
    /**
     * Uses underscores and hyphens instead of colons, slashes or spaces, so text formatted with
     * this mask can go straight into a file name without escaping.
     */
    public static final String DATE_MASK_LOG_STRING = "dd_MM_yyyy_HH-mm-ss";
    public static final String DATE_MASK_SQL_SHORT_STRING = "yyyy-MM-dd";
    /**
     * Six digits, year-month-day, the layout that GS1 date identifiers such as 11, 13, 15 and 17
     * carry. The long variant differs only by a four-digit year.
     */
    public static final String DATE_MASK_GS1 = "yyMMdd";
    public static final String DATE_MASK_GS1_LONG = "yyyyMMdd";
    public static final String DATE_MASK_UI = "dd.MM.yyyy";
    public static final String DATE_MASK_UI_LONG = "dd.MM.yyyy HH:mm:ss";
    public static final String HIBCFormatA = "yyddd";

    /**
     * Delays in milliseconds, going by their names: 1000 in general, 1500 for search and 2000 for
     * save.
     */
    public static final int DELAY_MILLISEC = 1000;
    public static final int DELAY_SEARCH_MILLISEC = 1500;
    public static final int DELAY_SAVE_MILLISEC = 2000;

    /**
     * Declared static, unlike most siblings, though it behaves the same because it holds only
     * constants. Its numbering (COMMISSIONING 1, SILO 2) differs from AllowedLocationUsageType
     * (COMMISSIONING 0, SILO 1), so an int from one must not be read against the other.
     */
    public static final class LocationUsageType
    {
        public static final int COMMISSIONING = 1;
        public static final int SILO = 2;
    }

    public static class HTTPResponseCodes
    {
        /**
         * 999 lies outside the 100 to 599 range of standard HTTP status codes, so it cannot be
         * mistaken for a status that a real response returned.
         */
        public static final int CustomFailure = 999;
    }

    public final class BookkeepingType
    {
        /**
         * -1 marks no bookkeeping type and sits below the positive ids 1 and 2, so a check such as
         * > 0 separates a chosen type from none.
         */
        public static final int NONE = -1;
        public static final int PRODUCTS = 1;
        public static final int SERVICES = 2;
    }

    public final class LocationType
    {
        public static final int NORMAL = 1;
        public static final int GROUND = 2;
    }

    public final class ProductStatus
    {
        /**
         * Product status codes use the 700 band. Other status groups in this class use their own
         * bands, so a raw status value shows which kind of object it belongs to.
         */
        public static final int ACTIVE = 701;
        public static final int INACTIVE = 702;
    }

    public final class ProductType
    {
        public static final int N = 1;
        public static final int K = 2;
        public static final int S = 3;
        public static final int E = 4;
    }

    public final class SsccStatus
    {
        /**
         * Status bands by object: documents 10x, proof of delivery 10xx, route plans 110x, SSCCs
         * 130x. In several bands the value ending in 9 is the closed or inactive state: 109, 1109
         * and 1309.
         */
        public static final int SSCC_ACTIVE = 1301;
        public static final int SSCC_INACTIVE = 1309;
    }

    public final class RoutePlanStatus
    {
        public static final int ACTIVE_ROUTE_PLAN = 1101;
        public static final int PREPARED_ROUTE_PLAN = 1102;
        public static final int IN_MAKING_ROUTE_PLAN = 1105;
        public static final int CLOSED_ROUTE_PLAN = 1109;
    }

    public final class ProofOfDeliveryPackageInputType
    {
        /**
         * How a proof-of-delivery package was entered: 1 typed by hand, 2 scanned, 3 taken as a
         * photo.
         */
        public static final int MANUAL = 1;
        public static final int SCANNED = 2;
        public static final int PHOTO = 3;
    }

    public final class ProofOfDeliveryStatus
    {
        /**
         * Values are not in declaration order. UNSIGNED_AND_UNDELIVERED is 1008, while the signed
         * outcomes run from 1009 to 1011, so a test such as status >= 1009 picks out only signed
         * results and leaves out 1001, 1002 and 1008.
         */
        public static final int POD_PACKAGES_ON_TRUCK = 1001;
        public static final int POD_ROUTE_PREPARED = 1002;
        public static final int POD_SIGNED_AND_FULLY_DELIVERED = 1009;
        public static final int POD_SIGNED_AND_PARTIALLY_DELIVERED = 1010;
        public static final int POD_SIGNED_AND_UNDELIVERED = 1011;
        public static final int POD_UNSIGNED_AND_UNDELIVERED = 1008;
    }

    /**
     * Filter kind ids 1 to 14. DocumentSetting holds a separate FILTER_* block of setting ids
     * (1062 to 1071) with similar names. The two numberings are unrelated, so CUSTOMER_NAME 1 is
     * not FILTER_CUSTOMER_NAME 1062.
     */
    public static class FILTER_SETTING
    {
        public static final int CUSTOMER_NAME = 1;
        public static final int ERP_HEAD= 2;
        public static final int WMS_HEAD = 3;
        public static final int CUSTOM_FIELD_1 = 4;
        public static final int CUSTOM_FIELD_2 = 5;
        public static final int DELIVERY_METHOD = 6;
        public static final int PAYMENT_METHOD = 7;
        public static final int ROUTE_PLAN = 8;
        public static final int DOCUMENT_TYPE = 9;
        public static final int DOCUMENT_BOOK = 10;
        public static final int PICKING_BOOK = 11;
        public static final int STATUS = 12;
        public static final int ORDER_DATE_FROM = 13;
        public static final int PRODUCT_CODE = 14;
    }

    /**
     * The leading zeros make 001 to 004 octal literals. They equal 1 to 4, but a value written as
     * 008 or 009 is not valid Java, so add later options without the zeros.
     */
    public final class InventoryContextMenuOptions {
        public static final int SHOW_ALL = 0;
        public static final int SHOW_LESS_THAN_EXPECTED_AMOUNT = 001;
        public static final int SHOW_MORE_THAN_EXPECTED_AMOUNT = 002;
        public static final int SHOW_UNPROCESSED_ONLY = 003;
        public static final int SHOW_FULLY_PROCESSED = 004;
    }

    /**
     * Inner class that only serves as a namespace for SortMode. Nested enums are implicitly
     * static, so SortMode is reached as IFC.StockSortStrategy.SortMode with no enclosing instance.
     */
    public class StockSortStrategy
    {
        /**
         * Each mode carries its own integer, separate from ordinal(), so code that stores
         * getValue() keeps working if the constants are reordered. Today the two happen to match:
         * FEFO 0, FIFO 1, DATE_FIFO 2.
         */
        public enum SortMode
        {
            FEFO(0),
            FIFO(1),
            DATE_FIFO(2);

            private final int value;

            SortMode(int value)
            {
                this.value = value;
            }

            public int getValue()
            {
                return value;
            }

            /**
             * Linear scan over values(). fromInt(1) returns FIFO. fromInt(3), or any negative
             * input, matches no mode and throws IllegalArgumentException instead of returning
             * null, so a caller converting an int from outside the app has to catch the exception
             * or check the value first.
             */
            public static SortMode fromInt(int value)
            {
                for (SortMode mode : values())
                {
                    if (mode.value == value)
                        return mode;
                }
                throw new IllegalArgumentException("Invalid SortMode value: " + value);
            }
        }
    }

    /**
     * Error codes 1 to 4 from SSCC checks. Callers compare a result against these constants rather
     * than the raw numbers.
     */
    public class SSCC_ERROR
    {
        public static final int MISSING_COMPANY_SSCC_CODE = 1;
        public static final int SSCC_CODE_CANT_BE_REUSED = 2;
        public static final int SCANNED_CODE_IS_NOT_SSCC = 3;
        public static final int CODE_BELONGS_TO_ANOTHER_SSCC_PARENT = 4;
    }
    /**
     * Result codes for linking a document head or package to a route plan. Callers compare a
     * returned code against these constants.
     */
    public class LINK_DOCUMENT_HEAD_TO_ROUTE_PLAN_ERROR
    {
        public static final int SCANNED_CONTENT_DOES_NOT_CONTAIN_SSCC_OR_COURIER_PACKAGE_ERROR = 1;

        public static final int DOCUMENT_NOT_FOUND_ERROR = 2;

        public static final int EXCEPTION = 3;

        public static final int DOCUMENT_ON_ANOTHER_ROUTE_ERROR = 4;

        public static final int PACKAGE_IS_ALREADY_ON_ROUTE_ERROR = 5;

        public static final int PARENT_SSCC_IS_ALREADY_ON_ROUTE_ERROR = 5;

    }

    /**
     * Which event started a route plan sync: login, an automatic sync, a manual sync or a
     * timer-driven sync, numbered 1 to 4.
     */
    public class ROUTE_PLAN_SYNC
    {
        public static final int LOGIN = 1;
        public static final int AUTOMATIC_SYNC = 2;
        public static final int MANUAL_SYNC = 3;
        public static final int AUTOMATIC_TIMER_SYNC = 4;
    }

    /**
     * Four confirmation modes, from 0 (none) to 3 (automatic for the whole document).
     * DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT (1098) is a setting id, not one of these
     * values.
     */
    public class AUTOMATICALLY_CONFIRM_DOCUMENT
    {
        public static final int NONE = 0;
        public static final int MANUALLY_PER_POSITION = 1;
        public static final int MANUALLY_FOR_ENTIRE_DOCUMENT = 2;
        public static final int AUTOMATICALLY_FOR_ENTIRE_DOCUMENT = 3;
    }

    /**
     * Base document types use 1 to 6. Picking, picking-order and other specialised types sit in
     * higher bands (11 to 21, 30 to 36, 50, 60, 70, 80, 90, 100), so one int says both the kind of
     * document and the kind of flow.
     */
    public final class DOCUMENT_TYPE
    {
        public static final int ISSUE = 1;
        public static final int RECEIVE = 2;

        public static final int WAREHOUSE_MOVE = 3;
        public static final int WAREHOUSE_INVENTORY = 4;
        public static final int STOCK_TRANSFER = 5;
        public static final int RECEIVE_FROM_PRODUCTION = 6;
        /**
         * REFUND is 100, far above the other types, so it falls outside both the +10 and +30
         * picking patterns below.
         */
        public static final int REFUND = 100;

        /**
         * The picking variants of the base types are 10 higher: ISSUE 1 gives ISSUE_PICKING 11,
         * RECEIVE 2 gives 12, WAREHOUSE_MOVE 3 gives 13 and STOCK_TRANSFER 5 gives 15. No constant
         * here uses 14, the slot inventory (4) would take.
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
         * Picking orders start at 30 and add the base type again: 31 issue, 32 receive, 33
         * warehouse move. Work-order picking follows at 34 to 36.
         */
        public static final int PICKING_ORDER = 30;
        public static final int PICKING_ORDER_ISSUE = 31;
        public static final int PICKING_ORDER_RECEIVE = 32;
        public static final int PICKING_ORDER_WAREHOUSE_MOVE = 33;

        public static final int PICKING_WORK_ORDER_ISSUE = 34;
        public static final int PICKING_WORK_ORDER_RECEIVE = 35;
        public static final int PICKING_WORK_ORDER = 36;

        public static final int PICKING_SEARCH = 80;


        public static final int PROOF_OF_DELIVERY = 60;

        public static final int ROUTING_STRATEGY = 70;

        public static final int SIMPLE_PRODUCTION = 50;

        public static final int SIGNATURE = 90;
    }

    /**
     * NOT_DEFINED is -1 for a status not yet known. Real states are three-digit codes in the 100
     * band, with ONHOLD at 112 above the closed state 109, so ordering by value does not follow a
     * document's life cycle.
     */
    public final class DocumentStatus
    {
        public static final int NOT_DEFINED = -1;
        public static final int ACTIVE = 101;
        public static final int IN_MAKING = 105;
        public static final int CLOSED = 109;
        public static final int REJECTED = 108;
        public static final int ONHOLD = 112;
    }

    /**
     * Same member name as DOCUMENT_TYPE.SIMPLE_PRODUCTION but a different value (23 against 50).
     * Always qualify it with its enclosing class to get the intended number.
     */
    public final class DOCUMENT_ERP_SETTING
    {
        public static final int SIMPLE_PRODUCTION = 23;
    }

    public final class ProductionType
    {
        public static final int SALE = 1;
        public static final int RECEIVE = 2;
        public static final int EXCESS = 3;
    }

    /**
     * Numeric ids of per-document settings. They are grouped by topic, not by value, and run from
     * 1001 to 1703 with gaps, so the next free id cannot be read off the last line. Search the
     * whole class for a value before giving it to a new setting.
     */
    public final class DocumentSetting
    {
        public static final int PRINTER_PRIORITY_ON_DOCUMENT = 1041;

        public static final int AUTOMATIC_PRODUCT_CONFIRM = 1034;
        public static final int AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT = 1031;
        public static final int BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED = 1035;
        public static final int ALLOW_NEGATIVE_AMOUNT_ON_POSITION = 1036;

        public static final int DOCUMENT_ADD_INFO_AUTOMATIC_CONFIRM = 1008;
        public static final int SET_NUMBER_OF_PACKAGES = 1006;
        public static final int BLOCK_EXPORT = 1007;

        public static final int HIDE_DOCUMENT_INTERNAL_NOTE = 1028;
        public static final int HIDE_DOCUMENT_NOTE = 1027;
        public static final int HIDE_POSITION_INTERNAL_NOTE = 1030;
        public static final int HIDE_POSITION_NOTE = 1029;

        public static final int LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES = 1026;

        public static final int DEFAULT_SOURCE_WAREHOUSE = 1001;
        public static final int OPTIONAL_SOURCE_WAREHOUSE = 1003; // allow empty
        public static final int OPTIONAL_DESTINATION_WAREHOUSE = 1004; // allow empty

        public static final int PANTHEON_SHOW_CERTIFICATE_WARNING = 1042;
        public static final int PANTHEON_SHOW_NOTE_WARNING = 1043;
        public static final int PANTHEON_SHOW_DESCRIPTION_WARNING = 1044;
        public static final int PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING = 1045;

        /**
         * Ids 1013 to 1017 each name one way a scan can change the position amount or echo the
         * scanned code.
         */
        public static final int SCANNED_CODE_REFLECTION = 1013;
        public static final int ADD_AMOUNT_IN_GS1_WHEN_SCANNED = 1014;
        public static final int ADD_AMOUNT_IN_PACKING_WHEN_SCANNED = 1015;
        public static final int ADD_ONE_PIECE_WHEN_SCANNED = 1016;
        public static final int FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED = 1017;

        public static final int FEFO_ISSUE_MANDATORY = 1012;

        /**
         * The 2001 to 2016 band sits apart from the 10xx ids and, like them, is listed out of
         * numeric order.
         */
        public static final int USE_CONFIRMED_COLUMN = 2007;

        public static final int ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT = 2002;

        public static final int DEFAULT_ORDER_CONFIRM_STATUS = 2005;

        public static final int ENABLE_ADD_POSITION = 2001;

        public static final int CARGO_LIST_CHECK_PRODUCT_OVERSHIP = 2003;
        public static final int ADD_PACK_AMOUNT_ON_POSITION = 2004;
        public static final int USER_LOCK_DOCUMENT = 2009;
        public static final int EXPORT_POSITION_ORDER = 1032;
        public static final int EXPORT_POSITION_NOTE_TO_SAOP_WORK_ORDER = 2010;
        public static final int EXPORT_DOCUMENT_NOTE_TO_SAOP_WORK_ORDER = 2011;

        public static final int EXPORT_USER_TO_SAOP_WORK_ORDER = 2013;

        public static final int CONVERT_RECEIVE_TO_SALE_ON_EXPORT = 2008;

        public static final int EXPORT_DOCUMENT_AS_ISSUE_WITH_CONSIGNMENT_WAREHOUSE = 2012;

        public static final int ALLOW_CONNECTING_MULTIPLE_DOCUMENTS = 1032;

        public static final int DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER = 2014;

        public static final int ORDER_DEFAULT_STATUS_AFTER_CONFIRMATION_ON_TERMINAL = 2015;

        public static final int WARNING_OF_A_WORSE_LOT_ON_RECEIVE = 2016;

        public static final int SET_POSITION_NOTE_IF_SERIAL_OR_DATE_NOT_AS_EXPECTED = 1037;
        public static final int SET_POSITION_NOTE_IF_SERIAL_DATE_SHORTER_THAN_THE_MINIMUM_FOR_CUSTOMER = 1038;
        public static final int SET_DOCUMENT_NOTE_IF_POSITION_NOTE_FOR_SERIAL_OR_DATE_EXISTS = 1039;
        public static final int WRITE_TO_DOCUMENT_NOTE = 1040;

        public static final int PRICER_ENABLED = 1047;
        public static final int JUNGHEINRICH_ENABLED = 1048;
        public static final int WMS_ORDER = 1049;
        public static final int SHOW_ROUTE_PLAN = 1051;
        public static final int NEXT_WAREHOUSE_MOVE = 1052;
        public static final int ADD_WAREHOUSE_RECEIPT_AFTER_WORK_ORDER = 1053;
        public static final int SHOW_WEIGHT_WARNING = 1054;
        public static final int PICKTOLIGHT_ENABLED = 1050;
        public static final int LOCATION_USAGE_TYPE = 1059;
        public static final int ALLOW_MIXED_PALETTES = 1084;


        /** PRINTING */
        public static final int PRINT_LABEL_SSCC = 1086;
        /**
         * Label print ids are spread across the class: quantity labels 1072 to 1075, GS1 labels
         * 1076 to 1079, PRINT_LABEL 1085 and SSCC 1086. They are not all gathered under the
         * heading above.
         */
        public static final int PRINT_LABEL_GS1 = 1076;
        public static final int PRINT_LABEL_QTY = 1072;
        public static final int PRINT_LABEL_QTY_DOCUMENT = 1075;

        public static final int PRECONFIRM_PRODUCT_AND_LOCATION_ON_DETAIL_SCREEN = 1128;


        public static final int DEFAULT_CUSTOMER = 1055;
        public static final int WMS_GET_PDF_FOR_DOCUMENT = 1056;
        public static final int WMS_GET_PDF_FOR_DOCUMENT_PRINTER = 1057;
        public static final int WMS_GET_PDF_FOR_DOCUMENT_TEMPLATE = 1058;

        public static final int SAOP_DOCUMENT_TYPE_FOR_ADD_DOCUMENT = 1060;
        public static final int SAOP_OVERWRITE_DELIVERY_DOCUMENT_WITH_SIGNED_POD = 1061;
        public static final int FILTER_CUSTOMER_NAME = 1062;
        public static final int FILTER_ERP_HEAD = 1063;
        public static final int FILTER_WMS_HEAD = 1064;
        public static final int FILTER_CUSTOM_FIELD_1 = 1065;
        public static final int FILTER_CUSTOM_FIELD_2 = 1066;
        public static final int FILTER_DELIVERY_METHOD = 1067;
        public static final int FILTER_PAYMENT_METHOD = 1068;
        public static final int FILTER_ROUTE = 1069;
        public static final int FILTER_DOCUMENT_TYPE = 1070;
        public static final int FILTER_ORDER_TYPE = 1071;

        public static final int PRINT_LABEL_QTY_PACK_1 = 1073;
        public static final int PRINT_LABEL_QTY_PACK_2 = 1074;

        public static final int ALLOW_PRODUCT_QUANTITY_DEVIATION = 1108;

        public static final int PRINT_LABEL_GS1_DOCUMENT = 1079;

        public static final int PRINT_LABEL_GS1_PACK_1 = 1077;
        public static final int PRINT_LABEL_GS1_PACK_2 = 1078;
        public static final int SAOP_OVERWRITE_DOCUMENT_WITH_WMS_DOCUMENT = 1080;
        public static final int WMS_GET_PDF_FOR_DOCUMENT_WHEN_TO_PRINT = 1081;
        public static final int PREVENT_RESCANNING_SAME_BARCODE = 1082;
        public static final int ALLOW_CHANGE_AFTER_SSCC_HAS_BEEN_CREATED = 1083;

        public static final int PRINT_LABEL = 1085;

        public static final int SERIAL_NUMBER_IS_OPTIONAL = 1046;

        public static final int ORDER_STOCK_OF_SERIALS_BY_FIFO_ON_PICKING_DOCUMENTS = 1091;

        public static final int CUSTOM_VIEW_ON_POSITION_AMOUNT = 1087;
        public static final int CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1 = 1088;
        public static final int CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2 = 1089;

        public static final int SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN = 1090;

        public static final int ALLOW_LOT_INFORMATION_EDIT = 1105;


        public static final int CHECK_IF_SERIAL_DUE_DATE_EXPIRED = 2006;

        public static final int DEFAULT_DESTINATION_WAREHOUSE = 1002;

        public static final int SERIAL_OR_LOT_SHOW_DESCRIPTION = 1101;
        public static final int SERIAL_OR_LOT_SHOW_NOTE = 1102;
        public static final int WMS_REPORT_NUMBER_OF_COPIES = 1103;

        public static final int SEND_SSCC_TO_ERP = 1104;

        public static final int SHOW_AMOUNT_INPUT_ON_TERMINAL = 1107;

        /**
         * Paired ids for pack levels 1 and 2 differ by one (1092 and 1093). The same holds for the
         * custom view and print-label pairs.
         */
        public static final int SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1 = 1092;
        public static final int SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2 = 1093;
        public static final int ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED = 1094;
        public static final int VASCO_ADD_POD_DOCUMENT = 1095;
        public static final int PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC = 1096;

        public static final int BREAK_ITEM_TO_COMPONENTS = 1097;

        public static final int AUTOMATICALLY_CONFIRM_DOCUMENT = 1098;

        public static final int AUTOMATICALLY_PRINT_LABEL_WHEN_100_PERCENT_PROCESSED = 1099;

        public static final int SHOW_NEXT_ORDER_BUTTON = 1100;

        public static final int SHOW_PRODUCT_ZONES = 1109;

        /**
         * The mandatory flag (1110) has a lower id than the setting it qualifies (1111), so the
         * order of the pair cannot be inferred from value order.
         */
        public static final int METHOD_OF_ISSUING_STOCK = 1111;
        public static final int METHOD_OF_ISSUING_STOCK_MANDATORY = 1110;

        public static final int WAREHOUSE_PICKING_ROUTE = 1112;

        public static final int AUTOMATICALLY_CONFIRM_LOT_OR_SERIAL_IF_ONLY_ONE_LOT_OR_SERIAL_ON_LOCATION = 1113;

        public static final int AUTOMATICALLY_ADD_PACKAGING = 1114;

        public static final int BLOCK_RECALLED_LOTS_ON_DOCUMENT = 1115;

        public static final int SAOP_OVERWRITE_CLERK_ID_WITH_WORKER_ID = 1106;

        public static final int SHOW_CUSTOMER_FROM_ORDER_ON_DETAIL_SCREEN = 1117;

        /**
         * Position detail display switches run from 1118 to 1127, and SHOW_POSITION_DATA_LOT uses
         * 1130, because 1128 and 1129 are assigned to other settings in this class.
         */
        public static final int SHOW_POSITION_DATA_PRODUCT_CODE = 1118;
        public static final int SHOW_POSITION_DATA_PRODUCT_NAME = 1119;
        public static final int SHOW_POSITION_DATA_WAREHOUSE = 1120;
        public static final int SHOW_POSITION_DATA_LOCATION = 1121;
        public static final int SHOW_POSITION_DATA_IS_DELEGATED = 1122;
        public static final int SHOW_POSITION_DATA_HARD_RESERVATION = 1123;
        public static final int SHOW_POSITION_DATA_PICKING_HEAD = 1124;
        public static final int SHOW_POSITION_DATA_CUSTOMER = 1125;
        public static final int SHOW_POSITION_DATA_SSCC = 1126;
        public static final int SHOW_POSITION_DATA_FIFO_DATE = 1127;
        public static final int SHOW_POSITION_DATA_LOT = 1130;

        public static final int AUTOMATICALLY_CREATE_POST_LABEL_FOR_ORDER = 1129;

        /**
         * Each custom field has a base: field 1 uses 1501 to 1506 and field 2 uses 1511 to 1516,
         * with the same six offsets in the same order. A field-2 id is therefore its field-1
         * counterpart plus 10, e.g. CUSTOM_FIELD_1_EDITABLE 1503 pairs with
         * CUSTOM_FIELD_2_EDITABLE 1513.
         */
        public static final int CUSTOM_FIELD_1_NAME = 1501;
        public static final int CUSTOM_FIELD_1_VISIBLE = 1502;
        public static final int CUSTOM_FIELD_1_EDITABLE = 1503;
        public static final int CUSTOM_FIELD_1_OBLIGATORY = 1504;
        public static final int CUSTOM_FIELD_1_DATE_SELECTION = 1505;
        public static final int CUSTOM_FIELD_1_OBLIGATORY_DATE_SELECTION = 1506;

        public static final int CUSTOM_FIELD_2_NAME = 1511;
        public static final int CUSTOM_FIELD_2_VISIBLE = 1512;
        public static final int CUSTOM_FIELD_2_EDITABLE = 1513;
        public static final int CUSTOM_FIELD_2_OBLIGATORY = 1514;
        public static final int CUSTOM_FIELD_2_DATE_SELECTION = 1515;
        public static final int CUSTOM_FIELD_2_OBLIGATORY_DATE_SELECTION = 1516;

        public static final int SHOW_DIMENSION_WARNING = 1131;

        /**
         * Product display custom field ids 1701 to 1703, one per display slot, in their own 1700
         * band.
         */
        public static final int PRODUCT_DISPLAY_CUSTOM_FIELD_1 = 1701;
        public static final int PRODUCT_DISPLAY_CUSTOM_FIELD_2 = 1702;
        public static final int PRODUCT_DISPLAY_CUSTOM_FIELD_3 = 1703;
    }

    /**
     * Product attributes that can be shown in a display slot, coded as digit strings "0" to "5".
     * They are compared as text, so "05" or " 5" would not match "5".
     */
    public final class ObjectDisplayCustomField
    {
        public final class Product
        {
            public static final String CODE = "0";
            public static final String NAME = "1";
            public static final String DEFAULT_BARCODE = "2";
            public static final String CATEGORY_1_NAME = "3";
            public static final String CATEGORY_2_NAME = "4";
            public static final String COMPARISON_CODE = "5";
        }
    }

    /**
     * Error codes are exact strings of the form BLX_n. The numbers are neither in member order nor
     * contiguous (e.g. 144, 145, 147), so compare the whole string with equals rather than parsing
     * or ranging the number.
     */
    public class EnumErrorMsg {
        public static final String BUSINESSLOGIC_EXCEPTION_CODE_IS_NOT_PRODUCT = "BLX_8";
        public static final String BUSINESSLOGIC_EXCEPTION_CODE_IS_NOT_LOCATION = "BLX_7";
        public static final String BUSINESSLOGIC_EXCEPTION_DOCUMENT_TYPE_NOT_DEFINED = "BLX_3";
        public static final String BUSINESSLOGIC_EXCEPTION_DOCUMENT_TYPE_UNKNOWN = "BLX_4";
        public static final String BUSINESSLOGIC_EXCEPTION_WRONG_PIN = "BLX_1";
        public static final String BUSINESSLOGIC_EXCEPTION_HEAD_NOT_INSERTED = "BLX_2";
        public static final String BUSINESSLOGIC_EXCEPTION_SERIAL_ALREADY_EXISTS_FOR_PRODUCT = "BLX_5";
		public static final String BUSINESSLOGIC_EXCEPTION_CODE_IS_NOT_PRODUCT_BUT_IT_IS_LOCATION = "BLX_25";
        public static final String BUSINESSLOGIC_USER_WITH_PIN_HAS_NO_DOCUMENTS_ASSIGNED = "BLX_26";
        public static final String BARCODE_IS_LOCATION = "BLX_22";

        public static final String DBCOMMSTOCK_INACTIVE_STOCK = "BLX_9";
        public static final String DBCOMMSTOCK_LOCKED_STOCK = "BLX_10";
        public static final String DBCOMMSTOCK_UNKNOWN_STATUS = "BLX_11";
        public static final String DBCOMMSTOCK_STOCK_DOES_NOT_EXIST = "BLX_12";
        public static final String DBCOMMSTOCK_ERROR_UPDATING_STOCK_FOR_POSTIION_DETAIL = "BLX_16";


        public static final String LOCATION_NOT_DESCENDANT_OF_WAREHOUSE = "BLX_18";
        public static final String STOCK_AMOUNT_CONSTRAINT_RAISED = "BLX_32";

        public static final String DBCOMMCOMMON_DELETE_AFFECTED_ILLEGAL_RECORD_NUMBER = "BLX_36";

        public static final String DBCOMMCOMMON_HEAD_HAS_POSITIONS = "BLX_33";
        public static final String DBCOMMCOMMON_HEAD_STATUS_NOT_ALLOWING_DELETE = "BLX_34";
        public static final String DBCOMMCOMMON_HEAD_LINKED_TO_PICKING_DOCUMENT = "BLX_35";
        public static final String CLIENT_VERSION_MISMATCH = "BLX_37";
        public static final String PICKING_HEAD_SORT_ORDER_TABLE_MISMATCH = "BLX_38";
        public static final String DBCOMMPOSITION_POSITION_DELETE_FAILED = "BLX_17";

        public static final String NO_STOCK_FOUND_FOR_SELECTED_SERIAL = "BLX_21";
        public static final String NO_STOCK_FOUND_FOR_SELECTED_PRODUCT = "BLX_31";
        public static final String NO_CONNECTION_STRING_FOUND = "BLX_20";
        public static final String REQUEST_HEADER_MALFORMED = "BLX_19";


        public static final String PARENT_WAREHOUSE_NOT_FOUND = "BLX_24";

        public static final String STOCK_TRANSFER_MOVE_EXECUTE_FAILED = "BLX_23";

        public static final String DBCOMMPOSITION_LESS_OR_MORE_THAN_ONE_SERIAL_UPDATED = "BLX_28";
        public static final String DBCOMMPOSITION_NEGATIVE_STOCK_NOT_ALLOWED = "BLX_27";
        public static final String DBCOMMPOSITION_NO_PRODUCT_ID_FOR_PICKING_POSITION = "BLX_29";
        public static final String DBCOMMPOSITION_CANNOT_DELETE_ORPHAN_DOCUMENT_POSITION = "BLX_30";

        public static final String LOT_OLDER_DUE_DATE_MUST_BE_ISSUED_FIRST = "BLX_144";
        public static final String LOT_CANNOT_RETURN_OLDEST_WHILE_NEWER_IS_ISSUED = "BLX_145";
        public static final String LOT_OLDER_INSERT_DT_MUST_BE_ISSUED_FIRST = "BLX_147";


    }

    /**
     * Builds an ordered key-to-label map from string resources: 0 is descending, 1 is ascending.
     * LinkedHashMap keeps insertion order, so iterating the values lists descending first, and a
     * label's position equals its key.
     */
    public static class OrderDirection
    {
        /**
         * Public and mutable, so any holder can add or remove entries after construction. Labels
         * are resolved once, in the constructor, in the language of the Context passed in.
         */
        public Map<Integer, String> direction = new LinkedHashMap<Integer, String>();

        public OrderDirection(Context c)
        {
            direction.put(0, c.getString(R.string.batch_picking_documents_filter_order_descending));
            direction.put(1, c.getString(R.string.batch_picking_documents_filter_order_ascending));
        }
    }

    /**
     * Order-by choices keyed 0 to 4: creation, WMS head, ERP head, percent completed, last change.
     * A LinkedHashMap keeps that order for iteration, so a list built from the values shows the
     * labels in the same order as their keys.
     */
    public static class OrderByParameter
    {
        public Map<Integer, String> orderBy = new LinkedHashMap<Integer, String>();

        public OrderByParameter(Context c)
        {
            orderBy.put(0, c.getString(R.string.batch_picking_documents_filter_order_by_creation));
            orderBy.put(1, c.getString(R.string.batch_picking_documents_filter_order_by_wms_head));
            orderBy.put(2, c.getString(R.string.batch_picking_documents_filter_order_by_erp_head));
            orderBy.put(3, c.getString(R.string.batch_picking_documents_filter_order_by_percent_completed));
            orderBy.put(4, c.getString(R.string.batch_picking_documents_filter_order_by_last_change));
        }
    }

    /**
     * Kinds of change to a list row. UNDEFINED covers a row with no known change, rather than
     * using null.
     */
    public enum RowAction
    {
        UPDATED, INSERTED, DELETED, UNDEFINED
    }

    /**
     * 0 is UNKNOWN, so an int field left at its default 0 already reads as an unrecognised scan.
     */
    public class ScannedObject
    {
        public static final int UNKNOWN = 0;
        public static final int PRODUCT = 1;
        public static final int LOCATION = 2;
    }

    public final class UserAgent
    {
        public static final String TITLE = "MobosWMS";
    }

    /**
     * Service path segments relative to a server base. Each ends with a slash, so an operation
     * name can be appended directly by concatenation.
     */
    public final class ApiEndPoint
    {
        public static final String MANAGER_API = "ManagerApi.svc/";
        public static final String MANAGER_DOCUMENT_SETTING = "ManagerDocumentSettingApi.svc/";
        public static final String COMMON = "AndroidCommonApi.svc/";

        public static final String DOCUMENTOVERVIEW = "AndroidDocumentOverviewApi.svc/";
        public static final String EXTERNAL = "ExternalApi.svc/";
        public static final String INVENTORY = "AndroidInventoryApi.svc/";
        public static final String ISSUE = "AndroidIssueApi.svc/";
        public static final String ISSUE_PICKING = "AndroidIssuePickingApi.svc/";
        public static final String ISSUE_PICKING_BATCH = "AndroidIssuePickingBatchApi.svc/";
        public static final String RECEIVE = "AndroidReceiveApi.svc/";
        public static final String RECEIVE_PICKING = "AndroidReceivePickingApi.svc/";
        public static final String RECEIVE_PICKING_BATCH = "AndroidReceivePickingBatchApi.svc/";

        public static final String STOCK_TRANSFER = "AndroidStockTransferApi.svc/";
        public static final String WAREHOUSE_MOVE = "AndroidWarehouseMoveApi.svc/";
    }

    /**
     * Mutable pair of what happened to a row and that row's index. The constructor goes through
     * the setters, so any logic later added to them also runs when an instance is built.
     */
    public static final class DetailAction
    {
        private RowAction rowAction;
        private int rowIndex;

        public RowAction getRowAction()
        {
            return rowAction;
        }

        public void setRowAction(RowAction rowAction)
        {
            this.rowAction = rowAction;
        }

        public int getRowIndex()
        {
            return rowIndex;
        }

        public void setRowIndex(int rowIndex)
        {
            this.rowIndex = rowIndex;
        }

        public DetailAction(RowAction rowAction, int rowIndex)
        {
            setRowAction(rowAction);
            setRowIndex(rowIndex);
        }
    }

    /**
     * Step codes 0 to 12 for handling a position. SCAN_HELPER is -1, outside that range, so an
     * array or loop indexed 0 to 12 never reaches it and it needs its own branch.
     */
    public final class PositionAction
    {
        public static final int LOCATION_INPUT = 0;
        public static final int PRODUCT_INPUT = 1;
        public static final int LOT_OR_SERIAL_INPUT = 2;
        public static final int AMOUNT_INPUT = 3;
        public static final int PRODUCT_GTIN_CHECK = 4;
        public static final int GET_PRODUCT_INFO = 5;
        public static final int SHOW_PICKING_DATA = 6;
        public static final int WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT = 7; // warehouse move input
        public static final int WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT = 8;
        public static final int WAREHOUSE_FROM_INPUT = 9; // warehouse move picking input
        public static final int WAREHOUSE_TO_INPUT = 10;
        public static final int ADD_ITEMS_TO_NEW_LOCATION = 11;
        public static final int NO_ACTION = 12;

        public static final int SCAN_HELPER = -1;
    }

    /**
     * Request codes for activities started for a result. Fragment-aware activities accept only the
     * lower 16 bits of a request code, which 1 to 20 fit easily. Each code must stay distinct so
     * the result handler can tell the replies apart.
     */
    public static final class ActivityResult
    {
        public static final int SEARCH_CUSTOMER = 1;
        public static final int SEARCH_WAREHOUSE_FROM = 2;
        public static final int SEARCH_WAREHOUSE_TO = 3;
        public static final int SEARCH_DEPARTMENT = 4;
        public static final int SETTINGS = 5;
        public static final int DOCUMENT_NOTE = 6;
        public static final int SHOW_BATCH_PICKING_DETAIL = 7;
        public static final int SEARCH_WAREHOUSES = 8;
        public static final int SHOW_POSITION_DETAILS = 9;
        public static final int QUICKMODE = 10;
        public static final int BACK_TO_MENU = 11;
        public static final int MULTIPLE_DATABASE_CONNECTION = 12;
        public static final int SEARCH_TRUCK = 13;
        public static final int SEARCH_WORKER = 14;
        public static final int LOADING_ERROR = 15;
        public static final int FALLBACK_TO_LEGACY_CLOSE_DOCUMENT = 16;
        public static final int SEARCH_POD_PRESET_TITLE = 17;
        public static final int SEARCH_DOCUMENT_TYPE = 18;
        public static final int POSITION_NAVIGATED_AUTO = 19;
        public static final int POSITION_NAVIGATED_MANUAL = 20;
    }

    /**
     * Keys for Intent extras. The string value, not the constant name, is what goes into the
     * Intent, so the sender and the receiver must use the same constant. Some values differ from
     * their member name, e.g. SPECIFIC_PRODUCT_CODE maps to "SPECIFIC_PRODUCT".
     */
    public final class ExtraKeys
    {
        public static final String SEARCH_TRUCK_PRE_FILL_SEARCH = "SEARCH_TRUCK_PRE_FILL_SEARCH";
        public static final String SEARCH_CUSTOMER_PRE_FILL_SEARCH = "SEARCH_CUSTOMER_PRE_FILL_SEARCH";
        public static final String SEARCH_WAREHOUSE_PRE_FILL_SEARCH = "SEARCH_WAREHOUSE_PRE_FILL_SEARCH";
        public static final String SEARCH_WORKER_PRE_FILL_SEARCH = "SEARCH_WORKER_PRE_FILL_SEARCH";

        public static final String REFUND = "REFUND";
        public static final String SPECIFIC_PRODUCT_CODE = "SPECIFIC_PRODUCT";
        public static final String SPECIFIC_PRODUCT_ID = "SPECIFIC_PRODUCT_ID";
        public static final String CONTINUE_TO_NEXT_ORDER  = "CONTINUE_TO_NEXT_ORDER";
        public static final String SOURCE_ACTIVITY = "SOURCE_ACTIVITY";
        public static final String WAREHOUSE_MOVE_SOURCE_LOCATION = "WAREHOUSE_MOVE_SOURCE_LOCATION";
        public static final String WAREHOUSE_MOVE_DESTINATION_LOCATION = "WAREHOUSE_MOVE_DESTINATION_LOCATION";
        public static final String LOCATION_FROM_OR_TO = "LOCATION_FROM_OR_TO";
        public static final String LOCATION_PRECONFIRMED = "LOCATION_PRECONFIRMED";
        public static final String PRODUCT_PRECONFIRMED = "PRODUCT_PRECONFIRMED";
        public static final String POSITION_ID = "POSITION_ID";
        public static final String PICKING_POSITION = "PICKING_POSITION";
        public static final String POSITION_DETAIL_ACTION = "POSITION_DETAIL_ACTION";
        public static final String DOCUMENT_POSITION = "DOCUMENT_POSITION";
        public static final String FROM_EXPANDED_VIEW = "FROM_EXPANDED_VIEW";
        public static final String CHANGED_AMOUNT = "CHANGED_AMOUNT";

        public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

        public static final String DOCUMENT_HEAD_ID = "DOCUMENT_HEAD_ID";
        public static final String ID_DOCUMENT_POSITION = "ID_DOCUMENT_POSITION";

        public static final String PACKAGE_DATE_POSITION = "PACKAGE_DATE_POSITION";
        public static final String IS_PRODUCTION_DOCUMENT = "IS_PRODUCTION_DOCUMENT";

        public static final String WAREHOUSE_ID = "WAREHOUSE_ID";
        public static final String WAREHOUSE = "WAREHOUSE";

        public static final String ROUTE_PLAN_WORKER_ID = "ROUTE_PLAN_WORKER_ID";

        public static final String INVENTORY_LOCATION = "INVENTORY_HEAD";
        public static final String INVENTORY_HEAD = "INVENTORY_LOCATION";
        public static final String INVENTORY_POSITION = "INVENTORY_POSITION";
        public static final String DOCUMENT_ADD_INFO = "DOCUMENT_ADD_INFO";
        public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
        public static final String DOCUMENT_HEAD = "DOCUMENT_HEAD";

        public static final String LOCATION_ID = "LOCATION_ID";
        public static final String LOCATION_BARCODE = "LOCATION_BARCODE";
        public static final String LOCATION = "LOCATION";
        public static final String PRODUCT = "PRODUCT";
        public static final String FILTER_DATA = "FILTER_DATA";

        public static final String PRODUCT_NAME = "PRODUCT_NAME";
        public static final String POSITION_DETAIL_LIST = "POSITION_DETAIL_LIST";

        public static final String DOCUMENT_PRODUCT_REALISED_SUM = "DOCUMENT_PRODUCT_REALISED_SUM";

        public static final String DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT = "DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT";
        public static final String PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT = "PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT";

        public static final String SCANNED_PRODUCT_CODE = "SCANNED_PRODUCT_CODE";

        public static final String FRAGILE = "FRAGILE";

        public static final String DOCUMENT_POSITION_LIST = "DOCUMENT_POSITION_LIST";
        public static final String PICKING_POSITION_LIST = "PICKING_POSITION_LIST";
        public static final String PICKING_DOCUMENT = "PICKING_DOCUMENT";
        public static final String PICKING_SEARCH = "PICKING_SEARCH";
        public static final String WORKER_MENU = "WORKER_MENU";
        public static final String WORKER_MENU_LIST = "WORKER_MENU_LIST";
        public static final String WORKER_MENU_ID = "WORKER_MENU_ID";
        public static final String GROUP_WORKER_MENU_ID = "GROUP_WORKER_MENU_ID";

        public static final String ROUTE_PLAN_ID = "ROUTE_PLAN_ID";
        public static final String ROUTE_PLAN = "ROUTE_PLAN";

        public static final String DOCUMENT_POSITION_IS_NAVIGATED = "DOCUMENT_POSITION_IS_NAVIGATED";

        public static final String NOTE_MESSAGE = "NOTE_MESSAGE";

        public static final String PRODUCTION_TYPE = "PRODUCTION_TYPE";
        public static final String PRODUCTION_DOCUMENT_HEAD = "PRODUCTION_DOCUMENT_HEAD";
        public static final String PRODUCTION_DOCUMENT_EXCESS_AMOUNT = "PRODUCTION_DOCUMENT_EXCESS_AMOUNT";

        public static final String DIALOG_SCANNED_CODE = "DIALOG_SCANNED_CODE";

        public static final String PRINT_SSCC = "PRINT_SSCC";

        public static final String OLDEST_FIFO_INSERT_DT = "OLDEST_FIFO_INSERT_DT";
        public static final String OLDEST_FIFO_LOCATION_CODE = "OLDEST_FIFO_LOCATION_CODE";

        public static final String PRODUCT_RECEIVE_ALLOCATION = "PRODUCT_RECEIVE_ALLOCATION";


        public static final String TRUCK = "TRUCK";
        public static final String WORKER = "WORKER";
        public static final String PRESET_TITLE = "PRESET_TITLE";
        public static final String ALLOW_USERS_TO_BE_ADDED_AS_DELIVERY_MAN_TO_ROUTE = "ALLOW_USERS_TO_BE_ADDED_AS_DELIVERY_MAN_TO_ROUTE";

        public static final String PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS = "PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS";

        public static final String AUTOMATIC_ADD_AMOUNT = "AUTOMATIC_ADD_AMOUNT";
        public static final String HELP_FOR_ACTIVITY = "HELP_FOR_ACTIVITY";
        public static final String GS1_ANALYSE = "GS1_ANALYSE";

        public static final String ALLOW_ADD_ONLY_SERVICES = "ALLOW_ADD_ONLY_SERVICES";
        public static final String CRASHED = "CRASHED";

        public static final String CUSTOMER = "CUSTOMER";
        public static final String CUSTOMER_ID = "CUSTOMER_ID";
        public static final String ID_DOCUMENT_TYPE = "ID_DOCUMENT_TYPE";
        public static final String ID_DOCUMENT_ERP_SETTING = "ID_DOCUMENT_ERP_SETTING";
        public static final String SETTINGS_TITLE = "SETTINGS_TITLE";

        public static final String ID_LOCATION_ZONE = "ID_LOCATION_ZONE";

        public static final String GS1Assembler_INPUT = "GS1Assembler_INPUT";
        public static final String GS1Assembler_RESULT = "GS1Assembler_RESULT";

        public static final String HIDE_BUTTON_AMOUNT_ON_DOCUMENT = "HIDE_BUTTON_AMOUNT_ON_DOCUMENT";

        public static final String DEPARTMENT_ONLY = "DEPARTMENT_ONLY";
    }

    /**
     * Within IFC this name hides android.app.Activity, so code in this file that needs the Android
     * class must fully qualify it. The members are screen identifiers compared as strings.
     */
    public final class Activity
    {
        public static final String STOCK_TRANSFER_DETAILS = "STOCK_TRANSFER_DETAILS";
        public static final String LOGIN = "LOGIN";
        public static final String MENU = "MENU";
        public static final String HELP = "HELP";
        public static final String ISSUE_DOCUMENTS = "ISSUE_DOCUMENTS";
        public static final String RECEIVE_DOCUMENTS = "RECEIVE_DOCUMENTS";
        public static final String WAREHOUSE_MOVE_DOCUMENTS = "WAREHOUSE_MOVE_DOCUMENTS";
        public static final String ISSUE_PICKING_DOCUMENTS = "ISSUE_PICKING_DOCUMENTS";
        public static final String RECEIVE_PICKING_DOCUMENTS = "RECEIVE_PICKING_DOCUMENTS";
		public static final String WAREHOUSE_MOVE_PICKING_DOCUMENTS = "WAREHOUSE_MOVE_PICKING_DOCUMENTS";
        public static final String ISSUE_BATCH_PICKING_DOCUMENTS = "ISSUE_BATCH_PICKING_DOCUMENTS";
        public static final String REFUND_PICKING_DOCUMENTS = "REFUND_PICKING_DOCUMENTS";
        public static final String ISSUE_DOCUMENT_POSITIONS = "ISSUE_DOCUMENT_POSITIONS";
        public static final String ISSUE_PICKING_POSITION_DETAILS = "ISSUE_PICKING_POSITION_DETAILS";
        public static final String ISSUE_PICKING_DOCUMENT_POSITIONS = "ISSUE_PICKING_DOCUMENT_POSITIONS";
        public static final String ISSUE_POSITION_DETAILS = "ISSUE_POSITION_DETAILS";
        public static final String RECEIVE_PICKING_POSITION_DETAILS = "RECEIVE_PICKING_POSITION_DETAILS";
		public static final String RECEIVE_PICKING_DOCUMENT_POSITIONS = "RECEIVE_PICKING_DOCUMENT_POSITIONS";
        public static final String RECEIVE_DOCUMENT_POSITIONS = "RECEIVE_DOCUMENT_POSITIONS";
        public static final String RECEIVE_POSITION_DETAILS = "RECEIVE_POSITION_DETAILS";
        public static final String WAREHOUSE_MOVE_POSITION_DETAILS = "WAREHOUSE_MOVE_POSITION_DETAILS";
        public static final String WAREHOUSE_MOVE_PICKING_POSITION_DETAILS = "WAREHOUSE_MOVE_PICKING_POSITION_DETAILS";
		public static final String WAREHOUSE_MOVE_DOCUMENT_POSITIONS = "WAREHOUSE_MOVE_DOCUMENT_POSITIONS";
        public static final String WAREHOUSE_MOVE_PICKING_DOCUMENT_POSITIONS = "WAREHOUSE_MOVE_PICKING_DOCUMENT_POSITIONS";
        public static final String ORDER_DOCUMENTS = "ORDER_DOCUMENTS";
        public static final String DOCUMENT_ADD_INFO = "DOCUMENT_ADD_INFO";
        public static final String MULTIPLE_DATABASE_CONNECTION = "MULTIPLE_DATABASE_CONNECTION";
        public static final String INVENTORY_DOCUMENTS = "INVENTORY_DOCUMENTS";
        public static final String ORDER_DOCUMENT_POSITIONS = "ORDER_DOCUMENT_POSITIONS";
    }

    /**GS1 AIs */
    public final class GS1_AI
    {
        /**
         * AIs are strings because leading zeros matter: "00", "01" and "02" would all collapse if
         * held as ints. Lengths vary from two to four characters (e.g. "8005"), so match on the
         * full string or on a known-length prefix, never on a fixed width.
         */
        public static final String AREA = "314";
        public static final String AREA_LOGISTICS = "334";

        public static final String BEST_BEFORE_DATE = "15";

        public static final String BRUTO_VOLUME_L = "335";
        public static final String BRUTO_VOLUME_M3 = "336";

        public static final String CONTENT = "02";

        public static final String NHRN_PZN = "710";

        public static final String NHRN_CIP = "711";

        public static final String NHRN_CN = "712";

        public static final String NHRN_DRN = "713";

        public static final String NHRN_AIM = "714";
        public static final String NHRN_NDC = "715";


        public static final String CONSIGMENT = "401";
        public static final String COUNTRY_CODE = "422";

        public static final String COUNT_LOGISTICS = "37";
        public static final String CUSTOMER_PART_NUMBER = "241";

        public static final String DUE_DATE = "12";

        public static final String EXPIRATION_DATE = "17";
        public static final String GROSS_WEIGHT = "330";
        /**
         * The GTIN that follows AI 01 is 14 digits long.
         */
        public static final String GTIN = "01";

        public static final String HEIGHT = "313";
        public static final String HEIGTH_LOGISTICS = "333";

        /**
         * In the GS1 standard, 90 to 99 are reserved for data agreed between trading partners or
         * for a company's internal use, so their content has no global meaning.
         */
        public static final String INTERNAL_90 = "90";

        public static final String INTERNAL_FIRM_91 = "91";
        public static final String INTERNAL_FIRM_92 = "92";
        public static final String INTERNAL_FIRM_93 = "93";
        public static final String INTERNAL_FIRM_94 = "94";
        public static final String INTERNAL_FIRM_95 = "95";
        public static final String INTERNAL_FIRM_96 = "96";
        public static final String INTERNAL_FIRM_97 = "97";
        public static final String INTERNAL_FIRM_98 = "98";
        public static final String INTERNAL_FIRM_99 = "99";


        public static final String LENGTH = "311";
        public static final String LENGTH_LOGISTICS = "331";
        public static final String LOT = "10";
        public static final String NET_VOLUME_L = "315";
        public static final String NET_VOLUME_M3 = "316";

        /**
         * The 31nn to 36nn measure AIs take a fourth digit that gives the decimal-point position,
         * so these three-digit strings are prefixes. For example, 3102 followed by 001250 reads as
         * a net weight of 12.50.
         */
        public static final String NET_WEIGHT = "310";
        public static final String ORDER_NUMBER = "400";
        public static final String PACK_DATE = "13";

        /** Price per unit of measure */
        public static final String PRICE_PER_UNIT = "8005";
        public static final String PROD_DATE = "11";

        public static final String SECONDARY_SERIAL = "250";

        public static final String SERIAL = "21";
        public static final String SHIPMENT_NO = "402";
        public static final String SHIP_TO_POST = "420";

        /**
         * "1P" and "1T" contain a letter and are not GS1 AIs. They follow the MH10 data identifier
         * form named in their members, so they cannot be parsed as numbers.
         */
        public static final String SPECIAL_MH10_PRODUCT_CODE = "1P";

        public static final String SPECIAL_MH10_LOT_CODE = "1T";

        /**
         * The SSCC that follows AI 00 is 18 digits long.
         */
        public static final String SSCC = "00";


        public static final String VARIANT = "20";

        public static final String VAR_COUNT = "30";
        public static final String WIDTH = "312";
        public static final String WIDTH_LOGISTICS = "332";
        public static final String ADDITIONAL_ID = "240";
    }

    /**
     * 0 ignore, 1 block, 2 warning. CargoListProductOvership uses the same three-way scale, but as
     * separate constants, so either can change without affecting the other.
     */
    public final class CheckIfSerialDueDateExpired
    {
        public static final int IGNORE = 0;
        public static final int BLOCK = 1;
        public static final int WARNING = 2;
    }

    public final class CargoListProductOvership
    {
        public static final int IGNORE = 0;
        public static final int BLOCK = 1;
        public static final int WARNING = 2;
    }

    /**
     * Holds at most one pending reading. null means nothing has been stored since the last get.
     */
    private static Integer WiFi_RSSI = null;

    /** Returns the last stored RSSI value and clears it. */
    public static Integer getWiFi_RSSI()
    {
        // Read, then clear: a second call with no setWiFi_RSSI in between returns null, so each
        // reading is consumed once. For example, after a set stores -55, the first get returns -55
        // and the next returns null.
        Integer temp = WiFi_RSSI;
        WiFi_RSSI = null;
        return temp;
    }

    /** Stores the current WiFi RSSI; any failure is ignored. */
    public static void setWiFi_RSSI(Context context)
    {
        try
        {
            // Goes through the application Context so that the service lookup does not hold on to
            // an Activity. getSystemService can return null and getConnectionInfo can throw. Any
            // such exception lands in the empty catch and leaves WiFi_RSSI at its previous value.
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // Signal strength in dBm, a negative number such as -55. Boxed into an Integer, it
            // stays distinct from the null no-reading state.
            WiFi_RSSI = wifiInfo.getRssi();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Process-wide switch that starts true. Any code can turn it off, and every reader sees the
     * last value written.
     */
    public static boolean scanDispatchHookEnabled = true;

    /**
     * Built from the application id, so debug and release builds with different ids get different
     * authorities. FileProvider lookups need it to match the authority declared for the provider.
     */
    public static String fileProviderAuthority = BuildConfig.APPLICATION_ID + ".provider";


    /**
     * Process-wide ints that start at 0, which equals FALSE. They are mutable statics, so every
     * screen sees the last value written.
     */
    public static int ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE = 0;


    public static int USE_PROD_DATE_AS_BEST_BEFORE_DATE = 0;

    public static int USE_LOT_AS_ORDER_NUMBER = 0;

    /**
     * Start as null until assigned. GeneralSetting declares keys with the same member names
     * (parser_add_ai_to_lot, parser_add_ai_to_serial).
     */
    public static String PARSER_ADD_AI_TO_LOT = null;
    public static String PARSER_ADD_AI_TO_SERIAL = null;

    /**
     * A single final monitor object, so every synchronized block on it excludes all the others
     * across the process.
     */
    public static final Object globalLock = new Object();

    /**
     * Built once, when IFC is first loaded, from the text "1900-01-01" through
     * CommonFunctions.getDateFromString, and shared by every caller.
     */
    public static final Date minDate = CommonFunctions.getDateFromString("1900-01-01");

    /**
     * Lowercase string keys for general settings. They are compared exactly, so a key's case and
     * underscores must not change.
     */
    public final class GeneralSetting
    {
        public static final String PARSER_ADD_AI_TO_LOT = "parser_add_ai_to_lot";
        public static final String PARSER_ADD_AI_TO_SERIAL = "parser_add_ai_to_serial";

        public static final String SHOW_CUSTOMER_PAYER = "show_customer_payer";

        public static final String POD_MANDATORY_SCAN_OF_COURIER_PACKAGE_NUMBER =
                "pod_mandatory_scan_of_courier_package_number";

        public static final String USE_SCALE_FOR_AMOUNT = "use_scale_for_amount";
    }

    /**
     * Uppercase keys for settings kept out of the normal settings list. Each value equals its
     * member name.
     */
    public final class GeneralSettingsHidden
    {
        public static final String DPD_ADD_NOTE_TO_DELIVERY = "DPD_ADD_NOTE_TO_DELIVERY";
        public static final String CARGO_LIST_ADD_ITEM = "CARGO_LIST_ADD_ITEM";
        public static final String USE_DEPARTMENT_FOR_INVENTORY_DOCUMENT = "USE_DEPARTMENT_FOR_INVENTORY_DOCUMENT";

        public static final String SHOW_MISSING_PRODUCT_WEIGHT_WARNING = "SHOW_MISSING_PRODUCT_WEIGHT_WARNING";
        public static final String SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING= "SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING";
        public static final String SEND_TO_ERP_SCANNED_BARCODE_FULL = "SEND_TO_ERP_SCANNED_BARCODE_FULL";
        public static final String USE_SERVICE_PRODUCT_TYPE_FOR_PICKING_AVAILABLE_STOCK_DELEGATION="USE_SERVICE_PRODUCT_TYPE_FOR_PICKING_AVAILABLE_STOCK_DELEGATION";
        public static final String SAVE_PRODUCT_CODES_TO_POSTA_SLOVENIJE_NOTE="SAVE_PRODUCT_CODES_TO_POSTA_SLOVENIJE_NOTE";
        public static final String FILL_NOTE_WITH_CLIENT_OR_COD_REFERENCE="FILL_NOTE_WITH_CLIENT_OR_COD_REFERENCE";

        public static final String INTEREUROPA_MANIFEST_TYPE="INTEREUROPA_MANIFEST_TYPE";

        public static final String OVERRIDE_PICKING_WAREHOUSE_WITH_DEFAULT = "OVERRIDE_PICKING_WAREHOUSE_WITH_DEFAULT";

        public static final String ERP_PRODUCT_MANAGEMENT_SPLITTER_FOR_TYPE_O="ERP_PRODUCT_MANAGEMENT_SPLITTER_FOR_TYPE_O";
        public static final String PRINT_FROM_PDFTOPRINTER="PRINT_FROM_PDFTOPRINTER";
        public static final String ADD_CUSTOMER_CODE_TO_PAYMENT_REFERENCE="ADD_CUSTOMER_CODE_TO_PAYMENT_REFERENCE";
        public static final String INVOICING_METHOD_PREVENTS_CREATION_OF_RECEIPT ="INVOICING_METHOD_PREVENTS_CREATION_OF_RECEIPT";

        public static final String KEFO_INTEREUROPA_MULTIPLE_DEPARTMENTS="KEFO_INTEREUROPA_MULTIPLE_DEPARTMENTS";
        public static final String SAOP_UNLOADING_DISPATCH_ADVICE_SEND_STATUS_RECEIVED="SAOP_UNLOADING_DISPATCH_ADVICE_SEND_STATUS_RECEIVED";

        public static final String KEFO_READ_FROM_UC_WAREHOUSE_RECEIVE = "KEFO_READ_FROM_UC_WAREHOUSE_RECEIVE";

        public static final String FILL_PRODUCT_CODE_AND_AMOUNT_IN_POSTA_SLOVENIA_NOTE ="FILL_PRODUCT_CODE_AND_AMOUNT_IN_POSTA_SLOVENIA_NOTE";

        public static final String SAVE_XML_SENT_TO_GLS = "SAVE_XML_SENT_TO_GLS";

        public static final String USE_RECEIVE_AS_INVENTORY="USE_RECEIVE_AS_INVENTORY";
        public static final String WORK_ORDER_DISSABLE_RECEIVE= "WORK_ORDER_DISSABLE_RECEIVE";
        public static final String WORK_ORDER_DISSABLE_WAREHOUSE_MOVE = "WORK_ORDER_DISSABLE_WAREHOUSE_MOVE";

        public static final String ISSUE_BATCH_PICKING_ALWAYS_GO_TO_POSITIONS_ON_PRODUCT_SCAN="ISSUE_BATCH_PICKING_ALWAYS_GO_TO_POSITIONS_ON_PRODUCT_SCAN";

        public static final String PRICER_FLASH_LED="PRICER_FLASH_LED";

        public static final String PANTHEON_CONNECTOR_TIMEOUT="PANTHEON_CONNECTOR_TIMEOUT";

        public static final String PROCESS_PICKING_HEAD_IS_ENABLED="PROCESS_PICKING_HEAD_IS_ENABLED";
    }

    /**
     * Keys under which values are persisted. Changing a key's string orphans whatever earlier runs
     * stored under the old one.
     */
    public final class Preferences
    {
        public static final String DEVICE_ID = "pref_device_id";
        public static final String COMPANY_ID = "company_id";
        public static final String MULTIPLE_DB_CONNECTION_ID = "multiple_db_connection_id";
        public static final String LAST_USED_APPLICATION_MODULE = "last_used_application_module";

        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String SERVER_URL = "server_url";
        public static final String SERVER_PATH = "server_path";
        public static final String STOCK_OVERVIEW_WAREHOUSE = "stock_overview_warehouse";
        public static final String AUTOMATICALLY_COMBINE_GS1_CODES = "automatically_combine_gs1_codes";
        public static final String AUTOMATICALLY_FILL_EXPECTED_AMOUNT = "automatically_fill_expected_amount";

        public static final String EMPTY_LOCATIONS_SETTING = "empty_locations_setting";

        public final static String LOCATION_INVENTORY_CURRENT_WAREHOUSE_ID = "location_inventory_current_warehouse_id";
        public final static String LOCATION_INVENTORY_CURRENT_WAREHOUSE_NAME = "location_inventory_current_warehouse_name";

        public final static String LOCATION_INVENTORY_CURRENT_WEIGHT_VALUE = "location_inventory_current_weight_value";

        public static final String AUTOMATICALY_SELECTED_PRODUCT_CODE = "automaticaly_selected_product_code";
        public static final String QUICKMODE_ENABLED = "quickmode_enabled";
        public static final String QUICKMODE_WAREHOUSE_ID = "quickmode_warehouse_id";
        public static final String QUICKMODE_LOCATION_ID = "quickmode_location_id";
        public static final String QUICKMODE_LOCATION_BARCODE = "quickmode_location_barcode";

        public static final String QUICKMODE_SHOW_ALL_ROWS = "quickmode_show_all_rows";

        public static final String QUICKMODE_USE_AMOUNT_IN_PACKAGE = "quickmode_use_amount_in_package";
        public static final String QUICKMODE_USE_AMOUNT_FROM_GS1 = "quickmode_use_amount_from_gs1";

        public static final String QUICKMODE_SORT_BY_SCAN_HISTORY = "quickmode_scan_sort_by_scan_history";
        public static final String DEBUG_INFO_OUTPUT_ON_SCREEN = "debug_info_output_on_screen";
        public static final String ROUTE_PLAN = "route_plan";
        public static final String FINAL_EDIT_CONTENT = "final_edit_content";

        public static final String SCALE = "scale";

        public static final String POD_COLLECT_LOG = "pod_collect_log";


        public static final String SHOW_AMOUNT_INPUT = "show_amount_input";

        public static final String PREF_HEADER_SERVER = "pref_header_server";
        public static final String PREF_LANGUAGE = "pref_header_language";
        public static final String PREF_HEADER_COLLECT_LOG = "pref_header_collect_log";
        public static final String PREF_HEADER_COLLECT_LOG_ENABLED = "pref_header_collect_log_enabled";
        public static final String PREF_WIFI_TEST = "pref_wifi_test";
        public static final String PREF_EXPORT_DATABASE = "pref_export_db";
        public static final String PREF_AUTO_SEARCH = "pref_header_auto_search";
        public static final String PREF_SOUND_NOTIFICATIONS = "pref_header_sound_notifications";

        public static final String PREF_PROOF_OF_DELIVERY_ENABLED = "pref_offline_proof_of_delivery_enabled";
    }

    /**
     * Display durations for dialogs: 2000 for long and 500 for short.
     */
    public class DialogShowTime
    {
        public static final int LENGTH_LONG = 2000;
        public static final int LENGTH_SHORT = 500;
    }

    /**
     * Row ids for the product edit screen. EMPTY_LINE (8) separates the weight and ADR rows (4 to
     * 7) from the dimension rows (9 to 11).
     */
    public static final class PRODUCT_EDIT_SCREEN
    {
        public static final int GROUP_NAME = 1;
        public static final int PRODUCT_NAME = 2;
        public static final int PRODUCT_CODE = 3;
        public static final int WEIGHT = 4;
        public static final int NET_WEIGHT = 5;

        public static final int ADR_UN_NUMBER = 6;
        public static final int ADR_PACKING_GROUP = 7;

        public static final int EMPTY_LINE = 8;

        public static final int HEIGHT = 9;
        public static final int WIDTH = 10;
        public static final int LENGTH = 11;
    }

    /**
     * Row ids 1 to 16 for the final document screen. Each custom field has a text row and a date
     * row, with the date row one higher (7 and 8, 9 and 10).
     */
    public static final class FINAL_SCREEN
    {
        public static final int GROUP_NAME = 1;

        public static final int BASIC_ORDER_INFORMATION = 2;

        public static final int NOTE = 3;

        public static final int INTERNAL_NOTE = 4;

        public static final int NUMBER_OF_PACKAGES = 5;

        public static final int DELIVERY_METHOD = 6;

        public static final int CUSTOM_FIELDS_1 = 7;

        public static final int CUSTOM_FIELDS_1_DATE = 8;

        public static final int CUSTOM_FIELDS_2 = 9;

        public static final int CUSTOM_FIELDS_2_DATE = 10;

        public static final int SIGNATURE = 11;

        public static final int WEIGHT_OF_PACKAGE = 12;

        public static final int DELIVERY_ADDRESS = 13;

        public static final int PRINT_FROM_WMS = 14;
        public static final int PRINT_FROM_ERP = 15;
        public static final int PRINT_DECLARATION_LABEL = 16;
    }

    public final class PostaSlovenije
    {
        /**
         * These values contain non-ASCII letters, so the source must be compiled as UTF-8 for the
         * strings to match text received elsewhere. ID_DELIVERY_CARRIER equals carrier id 3 in
         * DeliveryCarrier.
         */
        public static final String ROCNA_MANIPULACIJA = "Ročna manipulacija";
        public static final String PAZLJIVEJSE_RAVNANJE = "Pazljivejše ravnanje";
        public static final String UPN = "UPN";

        public static final int ID_DELIVERY_CARRIER = 3;
    }

    public final class PostaSlovenijeDeliveryServices
    {
        /**
         * Service codes compared as exact strings. They include dots, plus signs and hyphens, so
         * any trimming or case change breaks the match.
         */
        public static final String D1 = "D+1";
        public static final String D0 = "D+0";
        public static final String D1820U = "D.18-20.U";

        public static final String POD = "POD";

        public static final String DO10URE = "DO10.URE";
        public static final String PO16URI = "PO16.URI";

        public static final String ENAURALJ = "1URALJ";

        public static final String JAV = "JAV";

        public static final String KLIC2 = "KLIC2";


        public static final String ODK = "ODK";
        public static final String ODKBN = "ODKBN";
        public static final String ORB= "ORB";

        public static final String OSB = "OSB";

        public static final String RMA= "RMA";

        public static final String OS= "OS";

        public static final String OSEMDNI = "8DNI";

        public static final String PPN = "PPN";

        public static final String PNP = "PNP";

        public static final String DVS = "DVS";

        public static final String NBO = "NOB";

        public static final String A = "A";

        public static final String AR = "AR";

        public static final String V = "V";

        public static final String VPLPG = "VPLPG";

        public static final String DOB = "DOB";

        public static final String ORBDVS = "ORBDVS";

        public static final String OSBDVS= "OSBDVS";

        public static final String PR = "PR";

    }

    /**
     * Carrier ids are not contiguous: 7 and 9 have no constant. Do not size arrays by the highest
     * id or assume every number from 1 to 20 is a carrier.
     */
    public final class DeliveryCarrier
    {
        public static final int GLS_SLOVENIJA = 1;

        public static final int DPD = 2;
        public static final int POSTA_SLOVENIJA = 3;

        public static final int GLS_ROMANIA = 4;

        public static final int GLS_CZECH = 5;
        public static final int GLS_SLOVAKIA = 6;

        public static final int GLS_ITALY = 8;
        public static final int GLS_FRANCE = 10;
        public static final int MYGLS = 11;
        public static final int GLS_POLAND = 12;
        public static final int TNT = 13;
        public static final int GLS_AUSTRIA = 14;
        public static final int PPL_CZ = 15;
        public static final int GLS_SPAIN = 16;

        public static final int DHL = 17;

        public static final int INTERNA_DOSTAVA = 18;

        public static final int INTEREUROPA = 19;

        public static final int POSTA_SLOVENIJA_MOJPAKET = 20;
    }

    /**
     * Package type codes fall in bands (1xx, 3xx, 401) and are not listed in value order.
     */
    public final class PostaSlovenijePackageTypes
    {
        public static final int HITRA_POSTA_PO_SLOVENIJI = 401;

        public static final int VREDNOSTNO_PISMO_NOTRANJI = 303;

        public static final int VREDNOSTNO_PISMO_MEDNARODNI = 304;

        public final static int TISKOVINA_NOTRANJI = 309;

        public final static int TISKOVINA_MEDNARODNI = 311;

        public final static int PPIN_NOTRANIJ = 104;
        public final static int PPIN_MEDNARODNI = 105;


        public final static int POSLOVNO_VREDNOSTNO_PISMO_NOTRANJI = 317;

        public final static int BLAGOVNO_PISMO_BREZ_SLEDENJA_NOTRANJI = 326;



        public final static int POSLOVNI_PAKET_NOTRANJI = 101;
        public final static int POSLOVNI_PAKET_MEDNARODNI = 103;

        public static final int MOJPAKET_MINI = 138;
        public static final int MOJPAKET_MAXI = 135;
        public static final int MOJPAKET_MIDI = 133;
    }

    /**
     * Permission ids 1 to 31 are listed by topic, not by value, so look for the next free id
     * across the whole class.
     */
    public final class PERMISSION_TYPE
    {
        public static final int ASSIGN_USERS_TO_ORDER = 8;

        public static final int MOVE_DOCUMENT_FROM_COMPLETED_TO_WAITING_ROOM = 5;
        public static final int MOVE_DOCUMENT_FROM_WAITING_ROOM_TO_TERMINAL = 4;

        public static final int UNLOCK_ORDER_IN_ERP = 6;
        public static final int CHANGE_WORKER_GROUP = 3;

        public static final int CREATE_RECEIVE_DOCUMENT_ON_GROUND_LOCATION_FROM_ORDER_SCREEN = 9;

        public static final int DISPLAY_SYSTEM_SETTINGS_TAB = 2;
        public static final int DISPLAY_SETTINGS_TAB = 1;

        public static final int MAKE_CHANGES_ON_CARGO_LIST_SCREEN = 11;

        public static final int MAKE_CHANGES_ON_INVENTORY_SCREEN = 10;

        public static final int RECREATE_POSTAL_LABEL_AND_CANCEL_EXISTING_ONES = 12;

        public static final int CREATE_NEW_DOCUMENT_FROM_VIEW_STOCK = 13;

        public static final int PICKING_POSITION_DETAILS_CHANGE_AVAILABLE_AMOUNT = 14;

        public static final int PICKING_HEAD_CHANGE_CONFIRMED_STATUS = 15;

        public static final int PICKING_POSITION_CHANGE_CONFIRMED_STATUS = 16;


        public static final int CHANGE_SERIAL_NUMBER_LOT = 17;

        public static final int CHANGE_WAITING_DOCUMENTS = 18;

        public static final int CHANGE_LOCATION_STATUS = 19;

        public static final int ALLOW_CHANGE_ORDER_DELIVERY = 21;

        public static final int ALLOW_LICENSE_EDIT = 22;

        public static final int ALLOW_USERS_TO_BE_ADDED_AS_DELIVERY_MAN_TO_ROUTE = 20;

        public static final int ALLOW_PRODUCT_EDIT = 26;

        public static final int ACCESS_LOCATION_REGISTRY = 27;


        public static final int VIEW_CUSTOM_PROCEDURES = 23;
        public static final int MANUALLY_ADD_PRODUCTS = 24;
        public static final int MANUALLY_ADD_CUSTOMERS = 25;

        public static final int PREFILL_THE_PRODUCT_ON_ANDROID_PRODUCT_SEARCH = 28;

        public static final int CHANGE_DUE_DATE_FOR_LOT = 7;

        public static final int ALLOW_EDIT_OF_LOT_INFORMATION = 29;

        public static final int BLOCK_MANUAL_LOCATION_SELECT = 30;

        public static final int ALLOW_SSCC_BREAKDOWN = 31;

    }

    /**
     * The private name field holds the lowercase text. It is separate from the enum's built-in
     * name(), which still returns the constant identifier, e.g. PROCESS_GTIN.
     */
    public enum GS1ProcessStage
    {
        PROCESS_GTIN("process_gtin"),
        PROCESS_SERIAL("process_serial"),
        PROCESS_SSCC("process_sscc");

        private final String name;

        GS1ProcessStage(String name)
        {
            this.name = name;
        }
    }

    /**
     * How a warehouse move is carried out: 1 normal, 2 quick, 3 a whole location, 4 a whole item.
     */
    public final class MOVE_TYPE
    {
        public static final int NORMAL_MOVE = 1;
        public static final int QUICK_MOVE = 2;
        public static final int COMPLETE_LOCATION_TRANSFER = 3;
        public static final int COMPLETE_ITEM_TRANSFER = 4;
    }

    /**
     * Menu item ids 1 to 26. Each must stay unique among the items added to the same menu so that
     * the selection handler can tell them apart.
     */
    public class MenuItemIds
    {
        public static final int ACTION_SEARCH = 1;
        public static final int ACTION_CLOSE_DOCUMENT = 2;
        public static final int ACTION_REMOVE_SSCC_ITEMS = 3;
        public static final int ACTION_SHOW_LINK = 4;
        public static final int ACTION_DEFAULT_LOCATION_ASSIGNMENT = 5;
        public static final int ACTION_ADD_ITEM_WITHOUT_ORDER_LINK = 6;
        public static final int ACTION_QUICK_OPERATION_MODE = 7;
        public static final int ACTION_GO_BACK_TO_POSITIONS_WHEN_POSITION_PROCESSED = 8;
        public static final int ACTION_GO_FORWARD_WHEN_POSITION_PROCESSED = 9;
        public static final int ACTION_ADD_WEIGHT_PRODUCT = 10;
        public static final int ACTION_SPLIT_SSCC = 11;
        public static final int ACTION_INFO = 12;
        public static final int ACTION_GS1_ASSEMBLER = 13;
        public static final int ACTION_HELP = 14;
        public static final int ACTION_SHOW_NOTE = 15;
        public static final int ACTION_AUTO_FILL = 16;
        public static final int MANUALLY_CONFIRM_DOCUMENT = 17;
        public static final int ACTION_GENERATE_OUTPUT_SSCC_ITEMS = 18;
        public static final int ACTION_BREAKDOWN_SSCC = 19;
        public static final int ACTION_SSCC_DETAILS = 20;
        public static final int ACTION_PRINT_SSCC_LABEL = 21;
        public static final int ACTION_DELETE_SELECTED_SSCCS = 22;
        public static final int ACTION_UNSELECT_SSCCS = 23;
        public static final int ACTION_SELECT_ALL_SSCCS = 24;
        public static final int ACTION_CREATE_NEW_SSCC_LABEL = 25;
        public static final int ACTION_PRINT_SSCC_CONTENTS = 26;
    }

    /**
     * Has the same constants as DocumentOverviewLocationType, but the two are distinct types, so a
     * value of one cannot be passed or switched on where the other is expected.
     */
    public enum WarehouseMoveLocationType
    {
        SOURCE_LOCATION,
        DESTINATION_LOCATION
    }

    public enum DocumentOverviewLocationType
    {
        SOURCE_LOCATION,
        DESTINATION_LOCATION
    }

    /**
     * Wraps integer codes -1 to 2 in an enum, with Undefined at -1 for a code not yet set.
     */
    public enum AllowedLocationUsageType
    {
        Undefined(-1),
        COMMISSIONING(0),
        SILO(1),
        COMMISSION_AND_SILO(2);

        /**
         * Enum constants are created before this field is initialised, so the constructor cannot
         * add itself to the map because it is still null. The static block below fills the map
         * after all constants exist.
         */
        private static final Map<Integer, AllowedLocationUsageType> map = new HashMap<>();

        private final int locationType;

        AllowedLocationUsageType(int allowedLocationUsageType)
        {
            locationType = allowedLocationUsageType;
        }

        static
        {
            for (AllowedLocationUsageType val : values())
                map.put(val.getAllowedLocationUsageType(), val);
        }

        public int getAllowedLocationUsageType() { return locationType; }

        /**
         * An overload next to the built-in valueOf(String), looked up by code. valueOf(2) gives
         * COMMISSION_AND_SILO. A code with no constant, such as 5, returns null rather than
         * throwing, so callers must check for null.
         */
        public static AllowedLocationUsageType valueOf(int allowedLocationUsageType) {
            return map.get(allowedLocationUsageType);
        }
    }

    /**
     * Within IFC this name hides android.location.Location. The unary plus in +1 and +2 has no
     * effect, and NO_LOCATION is -1.
     */
    public static class Location
    {
        public static final int NO_LOCATION = -1;
        public static final int FROM = +1;
        public static final int TO = +2;
    }

    /**
     * Within IFC this name hides android.content.SharedPreferences, so code in this file must
     * fully qualify the Android type. The members are keys for values persisted between runs.
     */
    public final class SharedPreferences
    {
        public static final String PREF_INVENTORY_STATISTIC_ONLY_MY_HISTORY = "pref_inventory_statistic_only_my_history";

        public static final String CLOSE_DOCUMENT_WHEN_PROCESSED = "close_document_when_processed";
        public static final String SHOW_END_LOCATIONS_ONLY = "show_end_locations_only";
        public static final String SHOW_POSITION_HISTORY_ONLY = "show_position_history_only";
        public static final String SEARCH_ALSO_BY_ITEM = "search_also_by_item";
        public static final String SCAN_HELPER = "scan_helper";
        public static final String GO_FORWARD_WHEN_POSITION_PROCESSED = "go_forward_when_position_processed";
        public static final String GO_BACK_TO_POSITIONS_WHEN_POSITION_PROCESSED = "go_back_to_positions_when_position_processed";

        public static final String ALLOW_COMPLETE_LOCATION_MOVE = "allow_complete_location_move";
        public static final String ALLOW_COMPLETE_ITEM_MOVE = "allow_complete_item_move";

        public static final String LOGCAT_WRITER = "logcat_writer";

        public static final String PRINT_LABEL_SELECTED_PRINTER = "print_label_selected_printer";

        public static final String PRODUCT_LOCATION_FILTER = "product_location_filter";
    }

    /**
     * Each constant carries the exact preference key text in its private name field. The built-in
     * name() still returns the constant identifier, not this key.
     */
    public enum GroundLocationSharedPreferences
    {
        RECEIVE_GROUND_LOCATION_BARCODE("receive_ground_location_barcode"),

        /**
         * This key starts with a capital I. Keys are case-sensitive, so values stored under it can
         * only be read back with this exact spelling.
         */
        ISSUE_GROUND_LOCATION_BARCODE("Issue_ground_location_barcode"),

        ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE("issue_batch_picking_ground_location_barcode"),
        ISSUE_PICKING_GROUND_LOCATION_BARCODE("issue_picking_ground_location_barcode"),

        RECEIVE_PICKING_GROUND_LOCATION_BARCODE("receive_picking_ground_location_barcode"),

        WAREHOUSE_MOVE_GROUND_SOURCE_LOCATION_BARCODE("warehouse_move_ground_source_location_barcode"),
        WAREHOUSE_MOVE_GROUND_DESTINATION_LOCATION_BARCODE("warehouse_move_ground_destination_location_barcode"),

        WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE("warehouse_move_picking_ground_source_location_barcode"),
        WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE("warehouse_move_picking_ground_destination_location_barcode"),

        INVENTORY_GROUND_LOCATION_BARCODE("inventory_ground_location_barcode"),

        STOCK_TRANSFER_SOURCE_LOCATION_BARCODE("stock_transfer_source_location_barcode"),

        /** ID */
        ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID("issue_batch_picking_ground_location_warehouse_id"),
        /**
         * The warehouse id keys follow the barcode keys in the same enum, keeping each ground
         * location's barcode and warehouse id under related keys.
         */
        ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID("issue_picking_ground_location_warehouse_id");

        private final String name;

        GroundLocationSharedPreferences(String name)
        {
            this.name = name;
        }
    }
}
