/*
 * Binds picking-document positions to RecyclerView rows, with one row for each position whose
 * is_original_product_with_components flag is false. getItemCount and getCountedPosition share
 * that counting, so each adapter position maps to a list entry that onBindViewHolder fills in. The
 * per-document display settings are read through Session on every bind. Row color and enabled
 * state come from comparing picked with expected amounts and from the allowed location usage type
 * given at construction. Listeners set through setListeners receive row, overlay and expand-button
 * clicks, and the pack-sum methods total amounts across the whole list for callers.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

/**
 * Rows and adapter positions count only entries whose is_original_product_with_components flag is
 * false, while the four pack-sum methods walk every entry, flagged ones included; keep both views
 * in mind when changing either side.
 */
public class PickingDocumentPositionsRecyclerAdapter extends RecyclerView.Adapter<PickingDocumentPositionsRecyclerAdapter.DocumentPositionsViewHolder> {

    /**
     * Used for settings lookups, strings and the type colors; row background colors are resolved
     * from parentViewGroup's context instead.
     */
    private Context mContext;
    /**
     * Captured in onCreateViewHolder, which RecyclerView runs before any holder is bound, so
     * onBindViewHolder can rely on it when resolving background colors.
     */
    private ViewGroup parentViewGroup;
    private ResponseDocumentPositionList mOriginalList;
    private OnItemClickListener mListener;
    /**
     * When null, the expand button is hidden on each row bound afterwards.
     */
    private OnExpandDetailInformationListener mExpandListener;
    /**
     * The picking-head line shows only when this is true and the position has a picking_head
     * value.
     */
    private boolean mShowPickingHeadNumberOnPosition;
    /**
     * Decides which location usage types receive a disabling overlay; COMMISSION_AND_SILO gives
     * none.
     */
    private IFC.AllowedLocationUsageType mAllowedLocationUsageType;

    public interface OnExpandDetailInformationListener {
        void onExpandDetailInformationClicked(ResponseDocumentPosition position);
    }

    public interface OnItemClickListener{
        /**
         * Fired from overlay taps, both for the missing-stock overlay and for the
         * disallowed-location overlays.
         */
        void onProductNoStock(ResponseDocumentPosition position);
        void onProductInactive(ResponseDocumentPosition position);
        /**
         * The int is the adapter position, the index among counted rows, not the index into
         * documentPositionList.
         */
        void onPositionClicked(ResponseDocumentPosition position, int value);
    }

    /**
     * Either listener may be null: a null item listener turns row and overlay taps into no-ops,
     * and a null expand listener hides the expand button on later binds.
     */
    public void setListeners(OnItemClickListener onItemClickListener, OnExpandDetailInformationListener expandDetailInformationListener)
    {
        mListener = onItemClickListener;
        mExpandListener = expandDetailInformationListener;
    }

    public PickingDocumentPositionsRecyclerAdapter(Context context, ResponseDocumentPositionList documentList, boolean showPickingHeadOnPosition, IFC.AllowedLocationUsageType allowedLocationUsageType){
        mContext = context;
        // The caller's list is stored as given, so every count and bind reads its current
        // contents.
        mOriginalList = documentList;
        mShowPickingHeadNumberOnPosition = showPickingHeadOnPosition;
        mAllowedLocationUsageType = allowedLocationUsageType;
    }

    @NonNull
    @Override
    public DocumentPositionsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each call overwrites this with the same RecyclerView; only its context is used later.
        parentViewGroup = viewGroup;
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_picking_document_positions_element, viewGroup, false);
        return new DocumentPositionsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentPositionsViewHolder documentsViewHolder, int position) {
        // The adapter position counts only positions not flagged
        // is_original_product_with_components, as getItemCount does.
        final ResponseDocumentPosition documentPosition = getCountedPosition(position);

        // Setting 1703 - defines what will be shown in third row
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext).getIntValue() == 1){
            // All three display settings are re-read from Session on each bind, so a changed
            // setting shows on the next rebind without a new adapter.
            documentsViewHolder.tvThirdRow.setText(CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext));
            documentsViewHolder.tvThirdRow.setVisibility(View.VISIBLE);
        }
        else
            documentsViewHolder.tvThirdRow.setVisibility(View.GONE);

        // Settings 1702 (product name)
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext).getIntValue() == 1)
        {
            String productDisplayName = CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext);
            documentsViewHolder.tvProductName.setText(productDisplayName);
        }
        else
        {
            documentsViewHolder.tvProductName.setText(documentPosition.product_name);
        }

        // Settings 1701 (product code)
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext).getIntValue() == 1)
        {
            String productDisplayCode = CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext);
            documentsViewHolder.tvProductCode.setText(productDisplayCode);
        }
        else {
            documentsViewHolder.tvProductCode.setText(documentPosition.product_code);
        }

        // tvType gets the short type code here, and its colors further down by product_type_id;
        // types other than N, K, S and E leave the colors the holder already had.
        documentsViewHolder.tvType.setText(documentPosition.product_type_short_code);

        // Source warehouse
        if (documentPosition.source_warehouse_id != null) {
            // Shown whenever source_warehouse_id is set, regardless of the name field.
            documentsViewHolder.tvWarehouse.setText(mContext.getString(R.string.source_warehouse) + " " + documentPosition.source_warehouse_name);
            documentsViewHolder.tvWarehouse.setVisibility(View.VISIBLE);
        } else {
            documentsViewHolder.tvWarehouse.setVisibility(View.GONE);
        }

        // Source location
        if (documentPosition.source_location_id != null && !documentPosition.source_location_id.equals(documentPosition.source_warehouse_id)) {
            // Hidden when the location id is null or equals the warehouse id, so the two lines
            // never repeat the same id.
            documentsViewHolder.tvLocation.setText(mContext.getString(R.string.source_location) + " " + documentPosition.source_location_code);
            documentsViewHolder.tvLocation.setVisibility(View.VISIBLE);
        } else {
            documentsViewHolder.tvLocation.setVisibility(View.GONE);
        }

        // hard reservation
        if (documentPosition.hard_reservation != null && documentPosition.hard_reservation.compareTo(BigDecimal.ZERO) > 0) {
            // A null, zero or negative reservation hides the line.
            documentsViewHolder.tvHardReservation.setText(mContext.getString(R.string.hard_reservation) + " " + documentPosition.hard_reservation);
            documentsViewHolder.tvHardReservation.setVisibility(View.VISIBLE);
        } else {
            documentsViewHolder.tvHardReservation.setVisibility(View.GONE);
        }

        // Picking head
        if (mShowPickingHeadNumberOnPosition && documentPosition.picking_head != null) {
            documentsViewHolder.tvPickingHead.setText(mContext.getString(R.string.picking_head) + " " + documentPosition.picking_head);
            documentsViewHolder.tvPickingHead.setVisibility(View.VISIBLE);
        } else {
            documentsViewHolder.tvPickingHead.setVisibility(View.GONE);
        }

        // Picking head customer code
        if ((documentPosition.picking_head_customer_code != null && !documentPosition.picking_head_customer_code.isEmpty()) ||
                (documentPosition.picking_head_customer_name != null && !documentPosition.picking_head_customer_name.isEmpty())) {
            // Builds "code - name" when both are non-empty, or only the non-empty one; e.g. code
            // "C01" with an empty name gives "C01".
            StringBuilder customerInfo = new StringBuilder();

            if (documentPosition.picking_head_customer_code != null && !documentPosition.picking_head_customer_code.isEmpty()) {
                customerInfo.append(documentPosition.picking_head_customer_code);
            }

            if (documentPosition.picking_head_customer_code != null && !documentPosition.picking_head_customer_code.isEmpty() &&
                documentPosition.picking_head_customer_name != null && !documentPosition.picking_head_customer_name.isEmpty()) {
                customerInfo.append(" - ");
            }

            if (documentPosition.picking_head_customer_name != null && !documentPosition.picking_head_customer_name.isEmpty()) {
                customerInfo.append(documentPosition.picking_head_customer_name);
            }

            documentsViewHolder.tvPickingHeadCustomerCode.setText(customerInfo.toString());
            documentsViewHolder.tvPickingHeadCustomerCode.setVisibility(View.VISIBLE);
        } else {
            documentsViewHolder.tvPickingHeadCustomerCode.setVisibility(View.GONE);
        }

        // sum amount and general ubinded sum amount accumulated
        BigDecimal sumAmount = documentPosition.sum_amount != null ? documentPosition.sum_amount : BigDecimal.ZERO;
        // Null amounts count as zero, and the picked total is sum_amount plus unbinded_sum_amount,
        // e.g. 3 plus 2 shows 5 against the expected amount.
        BigDecimal ubindedSum = documentPosition.unbinded_sum_amount != null ? documentPosition.unbinded_sum_amount : BigDecimal.ZERO;
        BigDecimal totalSum = sumAmount.add(ubindedSum);

        // Both formatted strings are kept because the background coloring further down compares
        // them directly.
        String formattedMyAmount = CommonFunctions.getFormatedValue(totalSum);
        String formattedExpectedAmount = CommonFunctions.getFormatedValue(documentPosition.expected_amount != null ? documentPosition.expected_amount : BigDecimal.ZERO);

        // The plain amount shows when CUSTOM_VIEW_ON_POSITION_AMOUNT is 1, or when it is 0 and
        // both pack settings are also 0, so with all three at 0 a row still shows an amount; other
        // combinations hide it.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 1 ||
                (Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 0 &&
                        (Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 0 &&
                                Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 0))) {

            documentsViewHolder.tvAmount.setVisibility(View.VISIBLE);
            documentsViewHolder.tvAmount.setText(String.format("%s/%s", formattedMyAmount, formattedExpectedAmount));
        }
        else {
            documentsViewHolder.tvAmount.setVisibility(View.GONE);
        }

        // A null or zero pack size skips the pack line, which also keeps the divisions below from
        // dividing by zero.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 1 && documentPosition.product_amount_in_pack_1 != null &&
                documentPosition.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) != 0){
            // Both sides are divided by the pack size to two decimals with HALF_UP, e.g. expected
            // 25 and picked total 10 with pack size 12 give 2.08 and 0.83.
            BigDecimal expectedValue = documentPosition.expected_amount != null ? documentPosition.expected_amount.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            BigDecimal valuePackInPack = totalSum.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP);

            String formattedExpectedAmountPackInPack = CommonFunctions.getFormatedValue(expectedValue);
            String formattedMyAmountPackInPack = CommonFunctions.getFormatedValue(valuePackInPack);

            documentsViewHolder.tvAmountInPack1.setVisibility(View.VISIBLE);
            documentsViewHolder.tvAmountInPack1.setText(String.format("%s/%s", formattedMyAmountPackInPack, formattedExpectedAmountPackInPack));

            // When neither the plain amount nor pack 2 is set to 1, this is the only amount line
            // and it is enlarged to 22sp.
            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() != 1 && Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() != 1){
                documentsViewHolder.tvAmountInPack1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        }
        else {
            documentsViewHolder.tvAmountInPack1.setVisibility(View.GONE);
        }

        // Same scheme as pack 1, using product_amount_in_pack_2 and the PACK_2 setting.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 1 && documentPosition.product_amount_in_pack_2 != null &&
                documentPosition.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) != 0){
            BigDecimal expectedValue = documentPosition.expected_amount != null ? documentPosition.expected_amount.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            BigDecimal valuePackInPack = totalSum.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP);

            String formattedExpectedAmountPackInPack = CommonFunctions.getFormatedValue(expectedValue);
            String formattedMyAmountPackInPack = CommonFunctions.getFormatedValue(valuePackInPack);
            documentsViewHolder.tvAmountInPack2.setVisibility(View.VISIBLE);
            documentsViewHolder.tvAmountInPack2.setText(String.format("%s/%s", formattedMyAmountPackInPack, formattedExpectedAmountPackInPack));

            // Enlarged to 22sp only when the plain amount and pack 1 are not set to 1.
            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() != 1 && Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() != 1){
                documentsViewHolder.tvAmountInPack2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        }
        else {
            documentsViewHolder.tvAmountInPack2.setVisibility(View.GONE);
        }

        // Colors by product type
        if(documentPosition.product_type_id == IFC.ProductType.N)
        {
            documentsViewHolder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            documentsViewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        }
        else if(documentPosition.product_type_id == IFC.ProductType.K)
        {
            documentsViewHolder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            documentsViewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        }
        else if(documentPosition.product_type_id == IFC.ProductType.S)
        {
            documentsViewHolder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            documentsViewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }
        else if(documentPosition.product_type_id == IFC.ProductType.E)
        {
            documentsViewHolder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            documentsViewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // SILOS SHOW INFO
        if (documentPosition.id_location_usage_type != null && documentPosition.id_location_usage_type == 2)
            documentsViewHolder.tvSilosLocation.setVisibility(View.VISIBLE);
        else
            documentsViewHolder.tvSilosLocation.setVisibility(View.GONE);

        // SSCC
        if(documentPosition.sscc != null && !documentPosition.sscc.isEmpty()){
            // sscc is a list; the line shows how many codes there are and the last four characters
            // of each, joined by concatenateLastFour.
            documentsViewHolder.tvSSCC.setVisibility(View.VISIBLE);
            documentsViewHolder.tvSSCC.setText(String.format(mContext.getString(R.string.document_positions_tv_sscc), Integer.toString(documentPosition.sscc.size()), concatenateLastFour(documentPosition.sscc)));
        }
        else {
            documentsViewHolder.tvSSCC.setVisibility(View.GONE);
        }

        /* Default state */
        documentsViewHolder.rlContainer.setEnabled(true);
        // These resets run first because the holder may be a recycled row that last showed an
        // overlay or warning rows.
        documentsViewHolder.tvOverlayForMissingStock.setVisibility(View.GONE);
        documentsViewHolder.tvWarningEmptyRow.setVisibility(View.GONE);
        documentsViewHolder.tvWarningEmptyRow2.setVisibility(View.GONE);

        // The usage-type checks run before the amount coloring below, and each branch of that
        // coloring sets the container background again.
        if (mAllowedLocationUsageType == IFC.AllowedLocationUsageType.COMMISSION_AND_SILO) {
            // all location usage types are allowed
        } else if (mAllowedLocationUsageType == IFC.AllowedLocationUsageType.COMMISSIONING && documentPosition.id_location_usage_type != null && documentPosition.id_location_usage_type == 2) {
            // For usage type 2 under COMMISSIONING: two blank warning rows, the silo-not-allowed
            // text on the overlay, gray background, container disabled, and an overlay tap reports
            // onProductNoStock.
            if (documentsViewHolder.tvOverlayForMissingStock.getVisibility() != View.VISIBLE) {
                documentsViewHolder.tvWarningEmptyRow.setText(R.string.empty_string);
                documentsViewHolder.tvWarningEmptyRow.setVisibility(View.VISIBLE);

                documentsViewHolder.tvWarningEmptyRow2.setText(R.string.empty_string);
                documentsViewHolder.tvWarningEmptyRow2.setVisibility(View.VISIBLE);

                documentsViewHolder.tvOverlayForMissingStock.setText(R.string.picking_document_silo_locations_not_allowed_message);
                documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.background_light_gray_overlay));
                documentsViewHolder.rlContainer.setEnabled(false);
                documentsViewHolder.tvOverlayForMissingStock.setVisibility(View.VISIBLE);
                documentsViewHolder.tvOverlayForMissingStock.setOnClickListener(v -> {
                    if (mListener != null)
                        mListener.onProductNoStock(documentPosition);
                });
            }
        } else if (mAllowedLocationUsageType == IFC.AllowedLocationUsageType.SILO && documentPosition.id_location_usage_type != null && documentPosition.id_location_usage_type == 1) {
            // Mirror of the branch above for usage type 1 under SILO, with the
            // commission-not-allowed text.
            if (documentsViewHolder.tvOverlayForMissingStock.getVisibility() != View.VISIBLE) {
                documentsViewHolder.tvWarningEmptyRow.setText(R.string.empty_string);
                documentsViewHolder.tvWarningEmptyRow.setVisibility(View.VISIBLE);

                documentsViewHolder.tvWarningEmptyRow2.setText(R.string.empty_string);
                documentsViewHolder.tvWarningEmptyRow2.setVisibility(View.VISIBLE);

                documentsViewHolder.tvOverlayForMissingStock.setText(R.string.picking_document_commission_locations_not_allowed_message);
                documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.background_light_gray_overlay));
                documentsViewHolder.rlContainer.setEnabled(false);
                documentsViewHolder.tvOverlayForMissingStock.setVisibility(View.VISIBLE);
                documentsViewHolder.tvOverlayForMissingStock.setOnClickListener(v -> {
                    if (mListener != null)
                        mListener.onProductNoStock(documentPosition);
                });
            }
        }

        // Compares the formatted strings rather than the BigDecimal values, so whether a row
        // counts as complete (green) follows whatever precision getFormatedValue prints.
        if (formattedMyAmount.compareTo(formattedExpectedAmount) == 0)
        {
            documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_dark_green));
        }
        else if (formattedMyAmount.compareTo(formattedExpectedAmount) != 0 && documentPosition.sum_amount != null && BigDecimal.ZERO.compareTo(documentPosition.sum_amount) != 0) // don't set background to red if nothing has been taken yet
        {
            // Red needs a non-zero sum_amount; an amount held only in unbinded_sum_amount counts
            // toward the shown total but does not turn the row red.
            documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_dark_red));
        }
        else if(documentPosition.id_location_navigated == null && (documentPosition.expected_amount == null || documentPosition.expected_amount.compareTo(BigDecimal.ZERO) >= 0) && documentPosition.product_bookkeeping_type_id != IFC.BookkeepingType.SERVICES)
        {
            // Reached only when the amounts differ and sum_amount is null or zero; then no
            // navigated location, a missing or non-negative expected amount and a non-service
            // product gray the row, disable it and show the no-stock overlay.
            documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.background_light_gray_overlay));
            documentsViewHolder.rlContainer.setEnabled(false);
            documentsViewHolder.tvOverlayForMissingStock.setVisibility(View.VISIBLE);
            documentsViewHolder.tvWarningEmptyRow.setVisibility(View.VISIBLE);
            documentsViewHolder.tvWarningEmptyRow.setText(R.string.empty_string);

            // stock_is_reservation_capped picks the reservation variant of the no-stock message.
            if (documentPosition.stock_is_reservation_capped)
                documentsViewHolder.tvOverlayForMissingStock.setText(R.string.picking_document_no_stock_reservation_message);
            else
                documentsViewHolder.tvOverlayForMissingStock.setText(R.string.picking_document_no_stock_message);

            documentsViewHolder.tvOverlayForMissingStock.setOnClickListener(v -> {
                if(mListener != null)
                    mListener.onProductNoStock(documentPosition);
            });
        }
        else
        {
            // Every other case, e.g. a service product or one with a navigated location and
            // nothing picked yet, is black and enabled.
            documentsViewHolder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.background_black));
            documentsViewHolder.rlContainer.setEnabled(true);
        }

        // The lambda captures this bind's documentPosition and position, so a recycled holder
        // reports the entry it was last bound to.
        documentsViewHolder.rlContainer.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            if(mListener != null) {
                if(documentPosition.product_id_status == IFC.ProductStatus.INACTIVE)
                    mListener.onPositionClicked(documentPosition, position);
                else{
                    mListener.onPositionClicked(documentPosition, position);
                }
            }
        });

        // Expand information button
        documentsViewHolder.ibExpandDetails.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);

            // Products with INACTIVE status do not open the expanded details even when the button
            // is visible.
            if (mExpandListener != null && documentPosition.product_id_status != IFC.ProductStatus.INACTIVE)
                mExpandListener.onExpandDetailInformationClicked(documentPosition);
        });

        // Show the button only when an expand listener is set
        if (mExpandListener != null)
            documentsViewHolder.ibExpandDetails.setVisibility(View.VISIBLE);
        else
            documentsViewHolder.ibExpandDetails.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list or null inner list gives zero rows, so RecyclerView never binds and
        // getCountedPosition never walks a missing list.
        if(mOriginalList == null || mOriginalList.documentPositionList == null)
            return 0;

        int counter = 0;
        for (ResponseDocumentPosition position: mOriginalList.documentPositionList)
        {
            // Flagged entries are not rows; this count must match the skipping in
            // getCountedPosition.
            if (!position.is_original_product_with_components)
                counter ++;
        }

        return counter;
    }

    /**
     * Decrements idx only for counted entries and returns the one reached at zero; e.g. with [A
     * flagged, B, C] and idx 1, A is skipped without decrementing because && short-circuits, B
     * takes idx to 0, and C is returned. If idx is past the counted entries, the method returns
     * null.
     */
    private ResponseDocumentPosition getCountedPosition(int idx) {
        for (ResponseDocumentPosition position : mOriginalList.documentPositionList) {
            if (!position.is_original_product_with_components && idx-- == 0)
                return position;
        }
        return null;
    }

    /**
     * Adds sum_amount divided by product_amount_in_pack_1 for each entry with a positive pack
     * size, flagged entries included. Each quotient is rounded to two decimals before adding, so
     * two entries of 7 with pack size 3 give 2.33 plus 2.33, 4.66, not 4.67. unbinded_sum_amount
     * is not included.
     */
    public BigDecimal getSumAmountInPack1(){
        BigDecimal sum = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition dP : mOriginalList.documentPositionList){
            if(dP.product_amount_in_pack_1 != null && dP.sum_amount != null && dP.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0){
                BigDecimal valueInPack1 = dP.sum_amount.divide(dP.product_amount_in_pack_1, 2, RoundingMode.HALF_UP);
                sum = sum.add(valueInPack1);
            }
        }

        return sum;
    }

    /**
     * Same per-entry rounding as the picked sum, but over expected_amount; e.g. expected 25 with
     * pack size 12 adds 2.08.
     */
    public BigDecimal getExpectedSumAmountInPack1(){
        BigDecimal sum = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition dP : mOriginalList.documentPositionList){
            if(dP.product_amount_in_pack_1 != null && dP.expected_amount != null && dP.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0){
                BigDecimal valueInPack1 = dP.expected_amount.divide(dP.product_amount_in_pack_1, 2, RoundingMode.HALF_UP);
                sum = sum.add(valueInPack1);
            }
        }

        return sum;
    }

    /**
     * Expected amounts in pack 2 units; only entries with a positive product_amount_in_pack_2 and
     * a non-null expected_amount contribute.
     */
    public BigDecimal getExpectedSumAmountInPack2(){
        BigDecimal sum = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition dP : mOriginalList.documentPositionList){
            if(dP.product_amount_in_pack_2 != null && dP.expected_amount != null && dP.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0){
                BigDecimal valueInPack1 = dP.expected_amount.divide(dP.product_amount_in_pack_2, 2, RoundingMode.HALF_UP);
                sum = sum.add(valueInPack1);
            }
        }

        return sum;
    }

    /**
     * Picked sum_amount in pack 2 units, rounded per entry to two decimals HALF_UP before adding.
     */
    public BigDecimal getSumAmountInPack2(){
        BigDecimal sum = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition dP : mOriginalList.documentPositionList){
            if(dP.product_amount_in_pack_2 != null && dP.sum_amount != null && dP.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0){
                BigDecimal valueInPack1 = dP.sum_amount.divide(dP.product_amount_in_pack_2, 2, RoundingMode.HALF_UP);
                sum = sum.add(valueInPack1);
            }
        }

        return sum;
    }

    /**
     * Prefixes each code's last four characters, or the whole code if it has four or fewer, with
     * ", *", then strips only the leading comma; e.g. ["ABCDEFG", "12"] gives " *DEFG, *12" with
     * its leading space kept. An empty list gives an empty string.
     */
    public static String concatenateLastFour(List<String> input) {
        StringBuilder concatenatedString = new StringBuilder();

        for (String str : input) {
            if (str.length() > 4) {
                String lastFour = str.substring(str.length() - 4);
                concatenatedString.append(", *").append(lastFour);
            } else {
                concatenatedString.append(", *").append(str);
            }
        }

        return trimPrefix(String.valueOf(concatenatedString), ",");
    }

    /**
     * Removes pattern once when input starts with it; otherwise input is returned unchanged.
     */
    public static String trimPrefix(String input, String pattern) {
        if (input.startsWith(pattern)) {
            return input.substring(pattern.length());
        } else {
            return input;
        }
    }

    /**
     * An inner class holding a reference to the adapter; the view lookups run once per inflated
     * row and are reused across binds.
     */
    class DocumentPositionsViewHolder extends RecyclerView.ViewHolder{
        TextView tvProductCode, tvProductName, tvAmount, tvThirdRow, tvAmountInPack1, tvAmountInPack2, tvType, tvWarehouse, tvLocation, tvHardReservation, tvPickingHead, tvPickingHeadCustomerCode, tvOverlayForMissingStock, tvWarningEmptyRow, tvWarningEmptyRow2, tvSilosLocation, tvSSCC;
        LinearLayout rlContainer;
        ImageButton ibExpandDetails;

        /**
         * Each id is looked up in the inflated rv_picking_document_positions_element row; an id
         * missing from that layout leaves its field null, and binding then fails on it.
         */
        DocumentPositionsViewHolder(View itemView){
            super(itemView);
            tvProductCode = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_product_code);
            tvProductName = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_product_name);
            tvThirdRow = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_third_row);
            tvAmount = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_amount);
            tvAmountInPack1 = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_amount_in_pack_1);
            tvAmountInPack2 = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_amount_in_pack_2);
            tvType = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_type);
            // tvWarehouse is bound to the location_from view and tvLocation to the location_to
            // view.
            tvWarehouse = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_location_from);
            tvLocation = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_location_to);
            tvHardReservation = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_hard_reservation);
            tvPickingHead = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_picking_head);
            tvPickingHeadCustomerCode = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_picking_head_customer_code);
            tvWarningEmptyRow = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_warning_empty_row);
            tvWarningEmptyRow2 = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_warning_empty_row_2);
            rlContainer = itemView.findViewById(R.id.rv_picking_document_positions_element_rl_rowcontainer);
            tvOverlayForMissingStock = itemView.findViewById(R.id.rv_picking_document_positions_overlay);
            ibExpandDetails = itemView.findViewById(R.id.rv_picking_document_positions_expand_details);
            tvSilosLocation = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_silos_location);
            tvSSCC = itemView.findViewById(R.id.rv_picking_document_positions_element_tv_sscc);
        }
    }
}
