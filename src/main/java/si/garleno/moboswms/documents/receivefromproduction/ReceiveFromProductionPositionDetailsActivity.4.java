package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;

public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity{

    
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;

    private long mLastClickTime;

    /////////////////////// GS1
    private GS1 gs1AnalyseResult = new GS1();
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    public ResponseDocumentPositionList mDocumentPositionList;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    int currentProductId = -1; // Z backenda
    int currentLocationId = -1; // Z backenda

    Activity activity;


    /**
     * Handles exactly one stage per call. It takes the first stage off the list and removes it, so
     * the list shrinks by one each time and an empty list does nothing. PROCESS_GTIN only starts a
     * product lookup.
     */
    private void processGS1(GS1 gs, List<IFC.GS1ProcessStage> stages) {
        if (stages.size() > 0) {
            IFC.GS1ProcessStage currentProcessStage = stages.get(0);
            stages.remove(0);
            switch (currentProcessStage) {
                case PROCESS_GTIN:
                    requestGetProduct(null, gs.getGtin());
                    break;
                case PROCESS_SERIAL:
                    // A serial or lot is accepted only after both the location and the product are
                    // in the InputAccepted style. Before that, a PROCESS_SERIAL stage is consumed
                    // without effect.
                    if (locationConfirmed &&  productConfirmed) {
                        // SERIAL
                        BigDecimal newAmount = null;
                        // Product type 1 carries no serial or lot, so no amount is derived and
                        // nothing is requested.
                        if(currentProduct.id_product_type == 1) {
                            break;
                        }
                        // The amount is taken from the first rule that applies. With setting 1014,
                        // a GS1 count above zero wins. With setting 1015, the product's pack
                        // amount is used when it is above one. With setting 1016, the amount is
                        // one. For example, with 1014 off, 1015 on and a pack amount of 12, the
                        // count becomes "12".
                        if(Session.getDocumentSetting(1014, this.getApplicationContext()).getIntValue() == 1
                        && gs1AnalyseResult.isGS1()
                        && gs1AnalyseResult.getCount() != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount())!=null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        }else if(Session.getDocumentSetting(1015, this.getApplicationContext()).getIntValue() == 1
                                && !(currentProduct.amount_in_pack_for_barcode == null) && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0){
                            newAmount = currentProduct.amount_in_pack_for_barcode;
                        }else if(Session.getDocumentSetting(1016, this.getApplicationContext()).getIntValue() == 1){
                            newAmount = BigDecimal.ONE;
                        }
                        if(newAmount != null){
                            // toPlainString keeps the count free of exponent notation, so a value
                            // of 1E+1 is stored as "10".
                            gs1AnalyseResult.setCount(newAmount.toPlainString());
                        }
                        // Types 3 and 4 read the serial and type 2 reads the lot. Both pass the
                        // scanned serial due date.
                        if ((currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) && gs1AnalyseResult.getSerial() != null) {
                            processSerialOrLOTInput(gs.getSerial(), gs.getSerialDueDate());
                        } else if (currentProduct.id_product_type == 2 && gs1AnalyseResult.getLot() != null) {
                            // LOT
                            processSerialOrLOTInput(gs.getLot(), gs.getSerialDueDate());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Type 2 only asks for the due date. Type 3 posts a quantity of one per serial, with the
     * serial as both key and lot. Type 4 asks for more input first.
     */
    private void processSerialOrLOTInput(String serialOrLot, final Date mDueDate) {
        if(currentProduct.id_product_type == 2){
            requestGetSerialDueDate(currentProduct.id, serialOrLot, false, null);
        } else if(currentProduct.id_product_type == 3){
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);
            requestCreateNewDocumentPosition(BigDecimal.ONE, serialOrLot, serialOrLot, null, null);
        } else if(currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);
            final String mSerialLot = currentPositionDetail.getSerialLot();
            final Date currDueDate = currentPositionDetail.getSerialDueDate();
            // Empty or null input closes the dialog without effect. The due date from the scan is
            // preferred, and the existing detail's date is the fallback.
            InputDetailDialog.DialogListener dialogListener = input -> {
                Date dueDate = mDueDate;
                if (input != null && !input.isEmpty()) {
                    if (dueDate == null) {
                        dueDate = null;
                    }
                    showSerialLotDateInput(serialOrLot, dueDate != null ? dueDate : currDueDate, input);
                }
            };
            InputDetailDialog inputDetailDialog = new InputDetailDialog(this, currentProduct, dialogListener);
            inputDetailDialog.setPredefinedValue(mSerialLot);
            inputDetailDialog.show();

        }

    }

    @BindView(R.id.content_receive_from_production_position_details_common_tv_action) TextView tvAction;

    @BindView(R.id.content_receive_from_production_position_details_common_ll_location) LinearLayout llLocation;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_title) TextView tvLocationTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_code) TextView tvLocationCode;

    @BindView(R.id.content_receive_from_production_position_details_common_rl_item) RelativeLayout rlItem;
    @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_item_title) TextView tvItemTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_name) TextView tvItemName;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_1_title) TextView tvProductZone1;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_2_title) TextView tvProductZone2;

    @BindView(R.id.content_receive_from_production_position_details_common_tv_measure_unit) TextView tvMeasureUnit;
    ItemStub itemStub;


    public void updateScreenWithCurrentLocation(ResponseLocation location){
        if(location != null){
            tvLocationCode.setText(location.barcode);
            // Location type 2 is a ground location, and its barcode is remembered. Any other type
            // clears the remembered barcode.
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, location.barcode, activity);
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, activity);
            }
            currentLocationId = location.id;
            // Stock is fetched only when both ids are known. Each update method checks the other
            // id, so whichever scan arrives second triggers the fetch.
            if (currentProductId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }
        }
        // This runs even when location is null, so the location is marked confirmed either way.
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    public void updateScreenWithCurrentProduct(ResponseProduct product){
        if(product != null) {
            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);
            // Settings 1701, 1702 and 1703 replace the title, code and name with the configured
            // custom product field.
            if(Session.getDocumentSetting(1701, this.getApplicationContext()).getIntValue() ==1){
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, 1701, this.getApplicationContext()));
            }
            if(Session.getDocumentSetting(1702, this.getApplicationContext()).getIntValue() ==1){
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product,1702, this.getApplicationContext()));
            }
            if(Session.getDocumentSetting(1703, this.getApplicationContext()).getIntValue() ==1){
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product,1703,this.getApplicationContext()));
            }
            currentProductId = product.id;
            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }
            updateScreenWithDefaultProductZones(product);
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct product) {
        // Zones are shown only when setting 1109 is on and the product has at least one default
        // zone. Otherwise the zone views keep their current state.
        if(Session.getDocumentSetting(1109, this.getApplicationContext()).getIntValue() == 1
                && currentHead != null
                && product != null
                && product.productDefaultZoneList != null
                && !product.productDefaultZoneList.isEmpty()){
            // Both zone views are hidden first, so zones from an earlier product do not stay
            // visible. If several entries match, the last one wins.
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);
            for(ResponseProductDefaultZone zone : product.productDefaultZoneList){
                // Only zones whose root is the document's target location apply. intValue()
                // requires location_to_id to be set.
                if(zone.getId_location_root() == currentHead.location_to_id.intValue()){
                    if(zone.getLocation_zone_1() != null){
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(zone.getLocation_zone_1().getName());
                        int color;
                        if(zone.getLocation_zone_1().getColor() != null) {
                            color = zone.getLocation_zone_1().getColor();
                        }else {
                            // A zone without its own color gets the default whitish background.
                            // The text color is then picked for contrast.
                            color = getResources().getColor(R.color.default_whitish);
                        }
                        tvProductZone1.setBackgroundColor(color);
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));
                    }
                    if(zone.getLocation_zone_2() != null){
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(zone.getLocation_zone_2().getName());
                        int color;
                        if(zone.getLocation_zone_2().getColor() != null) {
                            color = zone.getLocation_zone_2().getColor();
                        }else {
                            color = getResources().getColor(R.color.default_whitish);
                        }
                        tvProductZone2.setBackgroundColor(color);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));
                    }
                }
            }
        }
    }

    private void setActionText(){
        if(currentLocation != null && currentProduct != null){
            if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 2 || currentProduct.id_product_type == 4){
                if( currentProduct.id_product_type == 3 || currentPosition.getIdProductType() == 4){
                    tvAction.setText(R.string.action_scan_serial);
                }else{
                    tvAction.setText(R.string.action_scan_lot);
                }
            }else if(currentProduct.id_product_type == 1){
                tvAction.setText(R.string.action_scan_product);
            }
        }
    }

    /**
     * Only InputAccepted sets locationConfirmed. Every other style clears it, which blocks serial
     * handling in processGS1.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle){
        switch(locationStyle){
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;
                case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;

            case AwaitingConfirmation:
            case Focused:
                locationConfirmed = false;
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
        }
        // perceived brightness of the background decides the text color
        double temp = Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.114;
        // This compares weighted luminance against 186 out of 255. Pure yellow (255,255,0) gives
        // 225.9, so the text is black. Pure red gives 76.2, so the text is white.
        if (temp > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));

        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle){
        switch(productStyle) {
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;

            case AwaitingConfirmation:
            case Focused:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
        }
        // After setBackgroundColor the background is always a ColorDrawable, so the cast holds.
        // The value is darkness, from 0 to 1. Below 0.5 means luminance above 127.5, which gives
        // black text. This is a lower cut-off than the 186 used for the location.
        double temp =1- ((double) (Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.114)) / 255;
        if (temp < 0.5) {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void callDocumentsActivity() {
        Intent intent = new Intent(this, ReceiveFromProductionDocumentsActivity.class);
        // CLEAR_TOP finishes activities above an existing documents screen, so going back returns
        // to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
        startActivity(intent);
    }

    private void clearScannAction(){
        tvAction.setText(this.getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    /**
     * When allow_decimal is 0, only whole amounts pass. With no product, every amount passes.
     */
    private boolean checkAllowDecimal(BigDecimal changedAmount){
        if(currentProduct != null && currentProduct.allow_decimal == 0){
            return CommonFunctions.isIntegerValue(changedAmount);
        }
        return true;
    }

    private boolean positionHasDetails(){
        return currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0;
    }

    /**
     * Returns the first saved detail, meaning one with an id, that has no SSCC. It never returns
     * null: when nothing matches, a new empty detail is returned.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail details : documentPositionDetails) {
                if ((details.getSSCCCode() == null || details.getSSCCCode().isEmpty()) && (details.getId() != null)) {
                    return details;
                }
            }
        }
        return new DocumentPositionDetail();
    }

    //--------------------remove the deleted detail and a zero-amount detail, then refresh the SSCC list
    private void updateTypeNDetails(Integer currentDetailId) {
        ////////////if an id is given, remove that detail
        if(currentDetailId != null){
            // Removes only the first detail with the given id. The break avoids index shifts after
            // the removal.
            for(int i= 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++){
                if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), currentDetailId)){
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        for(int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++){
            // Objects.equals uses BigDecimal.equals, which checks scale too. So 0 matches here but
            // 0.00 does not. Only the first such detail is removed.
            if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)){
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }
        ObservableList<DocumentPositionItemSSCC> positionItemSSCCS = new ObservableArrayList<>();
        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(detail.getDetailAmount());
            item.setSSCCCode(detail.getSSCCCode());
            if (detail.getSSCCCode() != null && !detail.getSSCCCode().isEmpty()) {
                // Details with an SSCC code use the SSCC row view and all others use NONE. This
                // view type is also the sort key.
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }
            positionItemSSCCS.add(item);
            //sort by viewtype
            Collections.sort(positionItemSSCCS, (o1, o2) -> Integer.compare(o1.getViewType(), o2.getViewType()));
            //show positionItemSSCCS
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, positionItemSSCCS));
        }
        // For type 1, the working detail becomes the saved one without an SSCC, or a new empty
        // detail.
        if (currentPosition.getIdProductType() == 1) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // The list stays hidden when it is empty or holds a single detail without an SSCC, since
        // that row would only repeat the position amount.
        if (positionItemSSCCS.isEmpty() || (positionItemSSCCS.size() == 1 && positionItemSSCCS.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }
    }
    ///////////////////////


    public void onCloseDocumentClick() {
        // Taps within 1000 ms of the last accepted tap are ignored. elapsedRealtime is unaffected
        // by wall-clock changes. mLastClickTime starts at 0, so the first tap passes once the
        // device has been up for more than a second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (currentHead != null) {
            closeDocument();
        }
    }


    /**
     * future.get() blocks the calling thread until the request finishes. The wait message is shown
     * before that.
     */
    public void requestGetDocumentPositionList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit((Callable<Object>) () -> {
            RestInterface rest = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
            // currentProductId is -1 when no product has been accepted yet.
            Call<ResponseDocumentPositionList> call = rest.getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return false;
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseDocumentPositionList response = (ResponseDocumentPositionList) future.get();
            // A null body leaves the previous list in place. Failures are only reported, and the
            // list stays unchanged.
            if(response != null){
                mDocumentPositionList = response;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

}
