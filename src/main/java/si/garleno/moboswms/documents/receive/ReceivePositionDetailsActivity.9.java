package si.garleno.moboswms.documents.receive;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class ReceivePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_receive_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_receive_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1)
    TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1_title)
    TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2)
    TextView tvUnassignedToSSCCAsPerPack2;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2_title)
    TextView tvUnassignedToSSCCAsPerPack2Title;
    @BindView(R.id.content_receive_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;

    /**
     * Only the stub matching the position product type is used: lotStub for type 2, serialStub for
     * types 3 and 4, and itemStub for type 1.
     */
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;

    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;

    int positionAction = 12;

    /**
     * Each flag limits its popup to once per activity instance. The flags are never reset here.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    BigDecimal diffAmount = BigDecimal.ZERO;

    private void checkPantheonWarnings(ResponseProduct product){
        // The note, description and technical description checks share warningWasShown, so at most
        // one product warning dialog appears per screen instance. The first enabled setting with
        // non-empty text wins. Empty strings count as no text.
        if(Session.getDocumentSetting(1043,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.note != null && !product.note.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        if(Session.getDocumentSetting(1044,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.description != null && !product.description.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        if(Session.getDocumentSetting(1045,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.technical_description != null && !product.technical_description.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        // The certificate popup has its own flag, so it can still appear after a product warning
        // has been shown.
        if(Session.getDocumentSetting(1042,getApplicationContext()).getIntValue() == 1 && !certificateWasShown && product.certificate_is_required){
            showCertificatePopup();
            certificateWasShown = true;
        }
    }

    private void checkOtherWarnings(ResponseProduct product){
        // compareTo is used rather than equals because BigDecimal.equals depends on scale. With
        // compareTo, a weight of 0.00 counts as zero just like 0, and so does a null weight.
        if(Session.getDocumentSetting(1054,getApplicationContext()).getIntValue() == 1 && !weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)){
            showWeightPopup();
            weightWarningWasShown = true;
        }
        // Any one dimension that is null or zero is enough to show the popup, e.g. length 10,
        // width 0, height 5.
        if(Session.getDocumentSetting(1131,getApplicationContext()).getIntValue() == 1 && !dimensionWarningWasShown &&
        (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)){
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        // The dialog is skipped while the activity is finishing, but the sound and vibration still
        // follow when the preference is on.
        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void showWarningDialog(ResponseProduct product) {
        // Yes opens the product info, and Cancel only closes the dialog.
        AlertDialogMessageInterface positiveAction = message -> requestShowProductInfo(product);
        AlertDialogMessageInterface negativeAction = message -> {
        };

        AlertDialog alertDialogMessageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning),
                null,
                R.drawable.ic_help_outline_white_48dp,
                activity,
                positiveAction,
                negativeAction,
                0,
                EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if (!activity.isFinishing()) {
            alertDialogMessageBox.show();
        }
    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);

    }

    private void showDimensionPopup() {

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(VISIBLE);
                // When the barcode equals the name, the name is shown once. Otherwise the text is
                // "barcode - name".
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name))
                    tvDefaultLocation.setText(String.format("%s", currentProduct.default_location_name));
                else
                    tvDefaultLocation.setText(String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
            } else {
                // A null barcode hides and clears the label. A null product leaves it untouched.
                tvDefaultLocation.setVisibility(GONE);
                tvDefaultLocation.setText("");
            }
        }

    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // A pack amount greater than one is shown without trailing zeros, e.g. 12.000
                // shows as "12". One or less makes the row INVISIBLE, which keeps its layout
                // space. A null amount leaves visibility unchanged.
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else
                    rlAmountInPack.setVisibility(INVISIBLE);
            }

            if (currentProduct.amount_in_pack_for_product != null) {
                // This shows the summed amount times the product pack amount, e.g. 3 × 12 shows
                // 36. The row is hidden when the pack amount is exactly 1 or the sum is not
                // positive. A pack amount of 0.5 is still shown.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else
                    rlAmountInPackForProduct.setVisibility(INVISIBLE);
            }
        }
    }

    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail responseDocumentPositionDetail) {

        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        getStockAmount();
        // The sum is captured before updateOrInsertDetail so the difference is only the change
        // this response caused. For example, 10 before and 14 after gives 4, which is passed to
        // UpdateAvailableStockForLOT.
        BigDecimal currentAmount = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = currentPosition.updateOrInsertDetail(responseDocumentPositionDetail, currentProduct);
        BigDecimal diffAmount = currentPosition.getSumAmount().subtract(currentAmount);

// ---------- begin sscc code
        if (responseDocumentPositionDetail.sscc != null && !responseDocumentPositionDetail.sscc.isEmpty()) {
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 &&
                            (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                        detail.setSSCCCode(responseDocumentPositionDetail.sscc);
                    }
                }
                DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
            }
        }
// ---------- end sscc code
        if (currentPosition.getIdProductType() == 2 ||
                currentPosition.getIdProductType() == 3 ||
                currentPosition.getIdProductType() == 4) {
            // keeps the previous detail when no detail matches the response serial
            for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                if (responseDocumentPositionDetail != null &&
                        responseDocumentPositionDetail.serial != null &&
                        (responseDocumentPositionDetail.serial.equals(detail.getSerial()))) {
                    currentPositionDetail = detail;
                    break;
                }
            }
        } else {
            // This relies on index 0 holding the row just touched, and it fails on an empty list.
            // The lot and serial branches below also treat row 0 as the updated row.
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }
        if (currentPosition.getIdProductType() == 2) {
            // The adapter notifications mirror the list change. An inserted row appears at index
            // 0, and an updated row is redrawn and then moved from its old index to 0.
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                lotStub.rvPosLots.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
            }
            // Scrolling to 0 keeps the touched row visible after it moves to the top.
            lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);
            this.UpdateAvailableStockForLOT(currentPositionDetail, responseDocumentPositionDetail, diffAmount);
        } else if (currentPosition.getIdProductType() == 3 ||
                currentPosition.getIdProductType() == 4) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                // An updated row already at index 0 is only redrawn, because moving it from 0 to 0
                // is not a move.
                if (detailAction.getRowIndex() == 0) {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                } else {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                    serialStub.rvPosSerials.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                }
            }
            serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
            getStockAmount();
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == 1) {
            getStockAmount();
            // Only this branch recomputes the amount on location from the details before
            // refreshing the sum views.
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);
            this.diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);
    }

    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail responseDocumentPositionDetail, BigDecimal diffAmount) {

        boolean exists = false;
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            // Objects.equals makes a null serial match a stock entry whose serial is also null.
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                // An existing stock entry is adjusted by the change in the summed amount, not by
                // the response amount.
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.add(diffAmount);
                exists = true;
                break;
            }
        }
        // An unmatched serial is appended with the response detail amount as its starting stock.
        // No entry is added when the response is null.
        if (!exists && responseDocumentPositionDetail != null) {
            ResponseStockAllSerials responseStockAllSerials = new ResponseStockAllSerials();
            responseStockAllSerials.serial = responseDocumentPositionDetail.serial;
            responseStockAllSerials.amount = responseDocumentPositionDetail.detail_amount;
            lotStub.listAdapter.getResponseStockList().add(responseStockAllSerials);
        }

        // Stock is reloaded only when newBigDecimal returns a value for the current stock text.
        if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
            this.getStockAmount();
        }

    }

    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList positionDetailList) {
        // A position created here is wired so that any change to its detail content recomputes the
        // unassigned SSCC statistics.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = () -> calculateUnassignedDetailsStatistics();
        }
        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        // Details are filled first and then collapsed by SSCC code, so the adapters and sums below
        // see the collapsed list.
        currentPosition.fillDetails(positionDetailList.documentPositionDetailList);
// ---------- begin sscc code
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
// ---------- end sscc code
        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0) {
            // positionAction is set to 12 only when the first detail already has an id. Otherwise
            // it keeps its current value.
            if (currentPosition.getDocumentPositionDetailsList().get(0).getId() != null)
                positionAction = 12;
        }

        if (currentPosition.getIdProductType() == 2) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == 3 ||
                currentPosition.getIdProductType() == 4) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == 1) {
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);
            // For this type, the current detail becomes the one without an SSCC, and the screen is
            // updated from it.
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
                updateTypeNDetails(null);
            }
        }

        // Listeners are notified last, after every view has been refreshed from the new list.
        currentPosition.notifyPropertyChanged();

    }

    private void calculateUnassignedDetailsStatistics() {
        List<ResponseProduct> currentTypedProducts = new ArrayList<>();
        // Nothing is recalculated or hidden without a current product, so the labels keep their
        // last state.
        if (currentProduct != null) {
            currentTypedProducts.add(currentProduct);

            // Every detail is stamped with the current product id before counting, except when the
            // id is 0.
            if (currentPosition.getDocumentPositionDetailsList() != null && currentProduct != null && currentProduct.id != 0) {
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    detail.setIdProduct(currentProduct.id);
                }
            }
            // currentHead must be set here, because its SSCC list is read directly.
            Map<Integer, BigDecimal> productsUnassignedAmount = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(
                    currentPosition.getDocumentPositionDetailsList(),
                    currentHead.sscc_list,
                    currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

            if (ssccAmount1Check) {
                tvUnassignedToSSCCAsPerPack1.setVisibility(VISIBLE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(VISIBLE);
                DocumentUtility.CompareDetails compare_d = DocumentUtility.checkAmountInPack1(currentTypedProducts, productsUnassignedAmount);
                // When the check succeeds but no unassigned amounts exist, a zero-amount entry
                // carrying the pack size is added so that the formatted text is built from at
                // least one entry.
                if (compare_d.getSuccess() && productsUnassignedAmount.isEmpty()) {
                    compare_d.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, currentTypedProducts.get(0).amount_in_pack_for_product));
                }
                String info = DocumentUtility.formatProductDetails(compare_d, false);
                tvUnassignedToSSCCAsPerPack1.setText(info);
                // Green marks a passed check and red a failed one.
                if (compare_d.getSuccess()) {
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                tvUnassignedToSSCCAsPerPack1.setVisibility(GONE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(GONE);
            }

            if (ssccAmount2Check) {
                tvUnassignedToSSCCAsPerPack2.setVisibility(VISIBLE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(VISIBLE);
                DocumentUtility.CompareDetails compare_d = DocumentUtility.checkAmountInPack2(currentTypedProducts, productsUnassignedAmount);
                // This mirrors the first pack check, using amount_in_pack_for_product_2 for the
                // placeholder.
                if (compare_d.getSuccess() && productsUnassignedAmount.isEmpty()) {
                    compare_d.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, currentTypedProducts.get(0).amount_in_pack_for_product_2));
                }
                String info = DocumentUtility.formatProductDetails(compare_d, false);
                tvUnassignedToSSCCAsPerPack2.setText(info);
                if (compare_d.getSuccess()) {
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                tvUnassignedToSSCCAsPerPack2.setVisibility(GONE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(GONE);
            }
        }
    }

}
