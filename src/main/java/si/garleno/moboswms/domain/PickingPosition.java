/*
 * Holds one picking position and its detail rows so they can be passed between activities as a
 * Parcelable. fillData copies the header fields from a server response, fillDetails rebuilds the
 * detail list, and updateOrInsertDetail merges one returned detail at a time, moving the touched
 * row to index 0 and reporting what happened through an IFC.DetailAction. The details live in an
 * ObservableList whose structural changes are forwarded to the single
 * PositionDetailContentChangedListener field. Totals such as amountOnLocation are recomputed from
 * the details after list changes. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponsePickingPosition;
import si.garleno.moboswms.domain.response.ResponsePickingPositionDetail;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Model class of transfer between activities of the position detail data for picking activity
 */

public class PickingPosition implements Parcelable {
    /**
     * Parcelable factory the platform uses to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor, which expects the field order written by writeToParcel.
     */
    public static final Creator<PickingPosition> CREATOR = new Creator<PickingPosition>() {
        @Override
        public PickingPosition createFromParcel(Parcel in) {
            return new PickingPosition(in);
        }

        @Override
        public PickingPosition[] newArray(int size) {
            return new PickingPosition[size];
        }
    };
    /**
     * Single receiver for detail changes; it is called from every list callback and from
     * notifyPropertyChanged, and a null value simply silences all notifications.
     */
    public OnPositionDetailContentChangedListener PositionDetailContentChangedListener;
    private Integer id;
    private Integer productId;
    private String productCode;
    private BigDecimal expectedAmount;
    private Integer pickingPositionId;
    private String pickingHead;
    private BigDecimal sumAmount;
    private BigDecimal unbindedSumAmount;
    private BigDecimal completePositionSumAmount;
    private BigDecimal amountOnLocation;
    /**
     * Null until fillDetails or setDocumentPositionDetailsList assigns a list, since the field has
     * no initializer and the constructor does not create one.
     */
    private ObservableList<PickingPositionDetail> documentPositionDetailsList;
    private int idProductType;
    private int productIdStatus;
    /**
     * Navigation location ids are boxed so null can mean no location; clear() resets both to null.
     */
    private Integer idLocationNavigated;
    private Integer idSourceWarehouse;
    private Integer idLocationNavigatedTo;
    private String note;
    private String internalNote;
    private boolean virtualPickingPosition;
    private BigDecimal ordersProductSumExpectedAmount;
    private BigDecimal ordersProductSumRealisedAmount;
    private int idBookkeepingType;
    /**
     * Public and also reachable through its getter and setter; clear() resets it to zero rather
     * than null.
     */
    public BigDecimal hardReservation;
    private boolean containsDelegatedDetails;

    private Integer idLocationUsageType;

    /**
     * Reference to the callback most recently registered, kept so AttachDetailsChangedListener can
     * unregister it before registering a replacement.
     */
    private ObservableList.OnListChangedCallback<ObservableList<PickingPositionDetail>> detailsChangedCallback;

    /**
     * Lets a caller raise the same notification after editing fields of a detail in place, which
     * an ObservableList does not report because only adds, removes, moves and sets count as list
     * changes.
     */
    public void notifyPropertyChanged() {
        if (PositionDetailContentChangedListener != null) {
            PositionDetailContentChangedListener.onPositionDetailContentChanged();
        }
    }

    /**
     * Copies every header field from the response; a null response leaves the object untouched.
     * The detail list and amountOnLocation are not changed here, so fillDetails or
     * updateOrInsertDetail must run to bring them in line.
     */
    public void fillData(ResponsePickingPosition responseDocumentPosition) {
        if (responseDocumentPosition != null) {
            this.setId(responseDocumentPosition.id);
            this.setPickingPositionId(responseDocumentPosition.id_picking_position);
            this.setPickingHead(responseDocumentPosition.picking_head);
            this.setExpectedAmount(responseDocumentPosition.expected_amount);
            this.setSumAmount(responseDocumentPosition.sum_amount);
            this.setUnbindedSumAmount(responseDocumentPosition.unbinded_sum_amount);
            this.setProductId(responseDocumentPosition.product_id);
            this.setProductCode(responseDocumentPosition.product_code);
            this.setIdProductType(responseDocumentPosition.product_type_id);
            this.setProductIdStatus(responseDocumentPosition.product_id_status);
            this.setIdLocationNavigated(responseDocumentPosition.id_location_navigated);
            this.setIdLocationNavigatedTo(responseDocumentPosition.id_location_navigated_to);
            this.setNote(responseDocumentPosition.note);
            this.setInternalNote(responseDocumentPosition.internal_note);
            this.setVirtualPickingPosition(responseDocumentPosition.virtual_picking_position);
            this.setOrdersProductSumExpectedAmount(responseDocumentPosition.orders_product_sum_expected_amount);
            this.setOrdersProductSumRealisedAmount(responseDocumentPosition.orders_product_sum_realised_amount);
            this.setCompletePositionSumAmount(responseDocumentPosition.complete_position_sum_amount);
            this.setIdBookkeepingType(responseDocumentPosition.product_bookkeeping_type_id);
            this.setHardReservation(responseDocumentPosition.hard_reservation);
            this.setContainsDelegatedDetails(responseDocumentPosition.contains_delegated_details);
            this.setIdLocationUsageType(responseDocumentPosition.id_location_usage_type);
            // The response's list object itself is stored, because setScanList only assigns the
            // reference.
            this.setScanList(responseDocumentPosition.scanList);
            this.setIdSourceWarehouse(responseDocumentPosition.source_warehouse_id);
        }
    }

    /**
     * Resets the header to defaults and empties the detail list in place, so the registered
     * callback stays attached and the listener is told about the removal. productIdStatus goes
     * back to the fixed value 701 rather than zero.
     */
    public void clear() {
        this.id = null;
        this.productId = null;
        this.productCode = null;
        this.expectedAmount = null;
        this.pickingPositionId = null;
        this.pickingHead = null;
        this.sumAmount = null;
        this.unbindedSumAmount = null;
        this.amountOnLocation = null;
        this.documentPositionDetailsList.clear();
        // -1 for both type ids means getAmountOnLocation no longer takes its bookkeeping type 2
        // branch and returns the detail total.
        this.idProductType = -1;
        this.idBookkeepingType = -1;
        this.hardReservation = BigDecimal.ZERO;
        this.productIdStatus = 701;
        this.note = "";
        this.internalNote = "";
        this.setIdLocationNavigated(null);
        this.setIdLocationNavigatedTo(null);
        // Chained assignment: idSourceWarehouse is set to 0 first and idLocationUsageType then
        // receives the same 0.
        this.idLocationUsageType = this.idSourceWarehouse = 0;
        this.scanList.clear();
    }

    /**
     * Replaces the detail rows with those from the response and recomputes amountOnLocation as the
     * sum of their detail_amount, e.g. amounts 2 and 3.5 give 5.5. A null or empty response keeps
     * the current rows and total; either way the listener is attached again afterwards.
     */
    public void fillDetails(List<ResponsePickingPositionDetail> positionDetailsList) {
        if (positionDetailsList != null && positionDetailsList.size() > 0) {
            // The position id is taken from the first row, assuming all rows belong to the same
            // picking position.
            this.setId(positionDetailsList.get(0).id_picking_position);

            // An existing list is cleared in place rather than replaced, so its registered
            // callback and any UI bound to it keep working.
            if (documentPositionDetailsList != null)
                documentPositionDetailsList.clear();
            else {
                documentPositionDetailsList =  new ObservableArrayList<>();
            }

            amountOnLocation = BigDecimal.ZERO;
            for (ResponsePickingPositionDetail responseDocumentPositionDetail : positionDetailsList) {
                documentPositionDetailsList.add(mapResponseDocumentPositionDetail(responseDocumentPositionDetail));
                amountOnLocation = amountOnLocation.add(responseDocumentPositionDetail.detail_amount);
            }
        }

        // Runs even when nothing was loaded, so a list created just above gets its callback.
        AttachDetailsChangedListener();
    }

    /**
     * Same replacement for a navigation response, with the position id supplied once by the
     * wrapper instead of per row. Unlike the other overload, amountOnLocation is not recomputed
     * here; updateAmountOnLocation can be called for that.
     */
    public void fillDetails(ResponseNavigationPositionDetailList positionDetailsList) {
        if (positionDetailsList != null && positionDetailsList.responseNavigationPositionDetailList.size() > 0) {
            this.setId(positionDetailsList.id_document_position);
            documentPositionDetailsList.clear();

            for (ResponseNavigationPositionDetail responseNavigationPositionDetail : positionDetailsList.responseNavigationPositionDetailList) {
                documentPositionDetailsList.add(mapResponseNavigatePositionDetail(responseNavigationPositionDetail, positionDetailsList.id_document_position));
            }
        }

        AttachDetailsChangedListener();
    }

    /**
     * Adds up getDetailAmount over the given rows; a null list yields zero, and an empty one also
     * yields zero because the loop never runs.
     */
    private BigDecimal getSumOnLocation(List<PickingPositionDetail> positionDetailList) {
        BigDecimal sum = BigDecimal.ZERO;
        if (positionDetailList != null) {
            for (PickingPositionDetail positionDetail : positionDetailList) {
                sum = sum.add(positionDetail.getDetailAmount());
            }
        }
        return sum;
    }

    /**
     * Lets callers refresh the cached total from any row list, not only from this position's own
     * list.
     */
    public void updateAmountOnLocation(List<PickingPositionDetail> positionDetailList) {
        amountOnLocation = getSumOnLocation(positionDetailList);
    }

    /**
     * Merges one detail returned by the server into the list. A matching row (same id, or the id
     * given as idDetailDeleted) is updated and moved to index 0, giving UPDATED with its former
     * index; otherwise a new row is inserted at index 0, giving INSERTED with index 0. A null
     * detail yields UNDEFINED with -1. Example: rows with ids 5, 7, 9 and detail id 7 update the
     * row at index 1, reorder the list to 7, 5, 9 and return UPDATED with 1.
     */
    public IFC.DetailAction updateOrInsertDetail(ResponsePickingPositionDetail detail, ResponseProduct currentProduct) {
        IFC.DetailAction rt = new IFC.DetailAction(IFC.RowAction.UNDEFINED, -1);
        if (detail != null) {
            // The first detail for a position without an id also fixes the position's identity and
            // product fields, so currentProduct must be non-null in that case.
            if (id == null) {
                id = detail.id_picking_position;
                sumAmount = detail.position_sum_amount;
                productId = currentProduct.id;
                productCode = currentProduct.code;
                idProductType = currentProduct.id_product_type;
                idBookkeepingType = currentProduct.id_bookkeeping_type;
                productIdStatus = currentProduct.id_status;
            } else {
                sumAmount = detail.position_sum_amount;
            }
            // Each existing row receives the new position total before matching, so rows that are
            // not the matched one also show the updated sum.
            if (documentPositionDetailsList != null) {
                for (PickingPositionDetail detailBind : documentPositionDetailsList) {
                    detailBind.setPositionSumAmount(detail.position_sum_amount);
                }
            }
            PickingPositionDetail existingDetail = null;
            // Tracks the index of the row being checked; it only matters when a match is found,
            // because the insert path ignores it.
            int deletedIndex = 0;
            int i = 0;

            if (getDocumentPositionDetailsList() != null) {

                for (i = 0; i < getDocumentPositionDetailsList().size(); i++) {
                    PickingPositionDetail ppd = getDocumentPositionDetailsList().get(i);

                    // A row without an id whose serial matches the response is a locally scanned
                    // placeholder; it takes the server id and serial metadata. The id it now holds
                    // lets the id check below match it within the same pass.
                    if (ppd.getId() == null && detail.serial != null && ppd.getSerial() != null
                            && ppd.getSerial().equals(detail.serial)) {
                        ppd.setId(detail.id);
                        ppd.setDueDateAcceptable(detail.dueDateAcceptable);
                        ppd.setDescription(detail.serial_description);
                        ppd.setNote(detail.serial_note);
                    } else if (ppd.getId() == null && ppd.getSerial() == null && detail.serial != null) {
                        ppd.setId(detail.id);
                        ppd.setSerial(detail.serial);
                        ppd.setSerialDueDate(detail.getSerialDueDate());
                        ppd.setSerialLot(detail.serial_lot);
                        ppd.setDueDateAcceptable(detail.dueDateAcceptable);
                        ppd.setDescription(detail.serial_description);
                        ppd.setNote(detail.serial_note);
                    }

                    // Besides the id itself, a row carrying the id named in idDetailDeleted also
                    // counts as the row to update; its id is left as it was.
                    if (ppd.getId() != null && (ppd.getId().equals(detail.id) || ppd.getId().equals(detail.idDetailDeleted))) {
                        // The response is mapped once, and only amount, due date, lot, expected
                        // amount, description and note are copied into the existing row, so its
                        // other fields, such as locations and worker, are kept.
                        PickingPositionDetail newDetail = mapResponseDocumentPositionDetail(detail);
                        getDocumentPositionDetailsList().get(i).setDetailAmount(newDetail.getDetailAmount());
                        getDocumentPositionDetailsList().get(i).setSerialDueDate((newDetail.getSerialDueDate()));
                        getDocumentPositionDetailsList().get(i).setSerialLot(newDetail.getSerialLot());
                        getDocumentPositionDetailsList().get(i).setDetailExpectedAmount(newDetail.getDetailExpectedAmount());
                        getDocumentPositionDetailsList().get(i).setDescription(newDetail.getDescription());
                        getDocumentPositionDetailsList().get(i).setNote(newDetail.getNote());
                        existingDetail = getDocumentPositionDetailsList().get(i);
                        deletedIndex = i;
                        break;
                    }
                    deletedIndex = i;
                }
            } else {
                // With no list yet, a new one is set through the setter so it gets the change
                // callback; the loop is skipped and the detail is inserted below.
                setDocumentPositionDetailsList(new ObservableArrayList<PickingPositionDetail>());
            }

            if (existingDetail == null) {
                PickingPositionDetail newMappedDetail = mapResponseDocumentPositionDetail(detail);
                // Index 0 keeps the most recently changed row at the top, and the total is
                // recomputed from all rows after each insert or move.
                getDocumentPositionDetailsList().add(0, newMappedDetail);
                amountOnLocation = getSumOnLocation(documentPositionDetailsList);
                rt = new IFC.DetailAction(IFC.RowAction.INSERTED, 0);
            } else {
                // Removing and re-adding the same object moves it to the top and fires a removed
                // and an inserted notification.
                getDocumentPositionDetailsList().remove(deletedIndex);
                getDocumentPositionDetailsList().add(0, existingDetail);
                amountOnLocation = getSumOnLocation(documentPositionDetailsList);
                rt = new IFC.DetailAction(IFC.RowAction.UPDATED, deletedIndex);
            }
        } else {
            rt = new IFC.DetailAction(IFC.RowAction.UNDEFINED, -1);
        }

        return rt;
    }

    /**
     * Builds a new detail from a picking detail response, copying every field it maps including
     * stock and location data; it assumes a non-null response.
     */
    public PickingPositionDetail mapResponseDocumentPositionDetail(ResponsePickingPositionDetail responseDetail){
        PickingPositionDetail pickingPositionDetail = new PickingPositionDetail();
        pickingPositionDetail.setId(responseDetail.id);
        pickingPositionDetail.setIdPickingPosition(responseDetail.id_picking_position);
        pickingPositionDetail.setIdProduct(responseDetail.id_product);
        pickingPositionDetail.setProductCode(responseDetail.product_code);
        pickingPositionDetail.setDetailAmount(responseDetail.detail_amount);
        pickingPositionDetail.setDetailExpectedAmount(responseDetail.detail_expected_amount);
        pickingPositionDetail.setPositionSumAmount(responseDetail.position_sum_amount);
        pickingPositionDetail.setPositionExpectedAmount(responseDetail.position_expected_amount);
        pickingPositionDetail.setAmountInPack(responseDetail.amount_in_pack);
        pickingPositionDetail.setSerial(responseDetail.serial);
        pickingPositionDetail.setSerialDueDate(responseDetail.getSerialDueDate());
        pickingPositionDetail.setDueDateAcceptable(responseDetail.dueDateAcceptable);
        pickingPositionDetail.setSerialLot(responseDetail.serial_lot);
        pickingPositionDetail.setIdStockFrom(responseDetail.id_stock_from);
        pickingPositionDetail.setLocationFromBarcode(responseDetail.location_from_barcode);
        pickingPositionDetail.setIdStockTo(responseDetail.id_stock_to);
        pickingPositionDetail.setLocationToBarcode(responseDetail.location_to_barcode);
        pickingPositionDetail.setIdWorker(responseDetail.id_worker);
        pickingPositionDetail.setUnchangeableSerialOrLot(responseDetail.getUnchangeableSerialOrLot());
        pickingPositionDetail.setSSCCCode(responseDetail.sscc);
        pickingPositionDetail.setDescription(responseDetail.serial_description);
        pickingPositionDetail.setNote(responseDetail.serial_note);
        return pickingPositionDetail;
    }

    /**
     * Builds a detail from a navigation response; the picking position id comes from the caller
     * because the navigation row does not carry it. Unlike the picking mapper it also copies the
     * reservation cap flag and allowed overshoot, which getReservationStockCappedBlock and
     * getCappedStockAllowedOvershoot read.
     */
    public PickingPositionDetail mapResponseNavigatePositionDetail(ResponseNavigationPositionDetail responseNavigationPositionDetail, Integer id_document_position) {
        PickingPositionDetail pickingPositionDetail = new PickingPositionDetail();
        pickingPositionDetail.setId(responseNavigationPositionDetail.id);
        pickingPositionDetail.setIdPickingPosition(id_document_position);
        pickingPositionDetail.setIdProduct(responseNavigationPositionDetail.id_product);
        pickingPositionDetail.setProductCode(responseNavigationPositionDetail.product_code);
        pickingPositionDetail.setDetailAmount(responseNavigationPositionDetail.detail_amount);
        pickingPositionDetail.setDetailExpectedAmount(responseNavigationPositionDetail.detail_expected_amount);
        pickingPositionDetail.setPositionSumAmount(responseNavigationPositionDetail.position_sum_amount);
        pickingPositionDetail.setPositionExpectedAmount(responseNavigationPositionDetail.detail_expected_amount);
        pickingPositionDetail.setSerial(responseNavigationPositionDetail.serial);
        pickingPositionDetail.setSerialDueDate(responseNavigationPositionDetail.getSerialDueDate());
        pickingPositionDetail.setSerialLot(responseNavigationPositionDetail.serial_lot);
        pickingPositionDetail.setIdWorker(responseNavigationPositionDetail.id_worker);
        pickingPositionDetail.setUnchangeableSerialOrLot(responseNavigationPositionDetail.unchangeable_serial_or_lot);
        pickingPositionDetail.setDueDateAcceptable(responseNavigationPositionDetail.dueDateAcceptable);
        pickingPositionDetail.setStockIsReservationCapped(responseNavigationPositionDetail.stock_is_reservation_capped);
        pickingPositionDetail.setStockReservationAllowedOvershootAmount(responseNavigationPositionDetail.stock_reservation_allowed_overshoot_amount);
        pickingPositionDetail.setSSCCCode(responseNavigationPositionDetail.sscc);
        pickingPositionDetail.setDescription(responseNavigationPositionDetail.serial_description);
        pickingPositionDetail.setNote(responseNavigationPositionDetail.serial_note);
        return pickingPositionDetail;
    }

    /**
     * Returns the first row whose serial equals the argument ignoring case and that has no SSCC
     * code, so rows belonging to an SSCC are never returned. Without a match it returns a new
     * detail that carries only the position's sum and expected amounts, both of which default to
     * zero when unset.
     */
    public PickingPositionDetail getDocumentPositionDetailForSerial(String serial) {
        PickingPositionDetail returnDetail;

        if (serial != null && getDocumentPositionDetailsList() != null) {
            for (PickingPositionDetail detail : getDocumentPositionDetailsList()) {
                if (serial.equalsIgnoreCase(detail.getSerial()) && (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()))
                    return detail;
            }
        }

        if (getExpectedAmount() != null && getSumAmount() != null) {
            returnDetail = new PickingPositionDetail();
            returnDetail.setPositionSumAmount(getSumAmount());
            returnDetail.setPositionExpectedAmount(getExpectedAmount());

            return returnDetail;
        }

        return new PickingPositionDetail();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer idPickingPosition) {
        this.id = idPickingPosition;
    }

    public BigDecimal getExpectedAmount() {
        // Null reads as zero and trailing zeros are removed, e.g. 12.500 becomes 12.5.
        return expectedAmount != null ? expectedAmount.stripTrailingZeros() : BigDecimal.ZERO;
    }

    public void setExpectedAmount(BigDecimal expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public Integer getPickingPositionId() {
        return pickingPositionId;
    }

    public void setPickingPositionId(Integer pickingPositionId) {
        this.pickingPositionId = pickingPositionId;
    }

    public BigDecimal getSumAmount() {
        // Null reads as zero and trailing zeros are removed, matching getExpectedAmount so the two
        // compare on the same scale.
        return sumAmount != null ? sumAmount.stripTrailingZeros() : BigDecimal.ZERO;
    }

    /**
     * True as soon as any row is marked as reservation capped; false for a null or empty list.
     */
    public boolean getReservationStockCappedBlock() {
        if (documentPositionDetailsList != null) {
            for (PickingPositionDetail positionDetail : documentPositionDetailsList) {
                if (positionDetail.getStockIsReservationCapped()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the allowed overshoot from the first row in list order that has one, so row order
     * decides which value wins; zero when no row has one.
     */
    public BigDecimal getCappedStockAllowedOvershoot() {
        BigDecimal allowedOvershoot = BigDecimal.ZERO;
        if (documentPositionDetailsList != null) {
            for (PickingPositionDetail positionDetail : documentPositionDetailsList) {
                if (positionDetail.getStockReservationAllowedOvershootAmount() != null) {
                    allowedOvershoot = positionDetail.getStockReservationAllowedOvershootAmount();
                    break;
                }
            }
        }
        return allowedOvershoot;
    }

    public void setSumAmount(BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    /**
     * For bookkeeping type 2 the position's stored sum is returned as is, without the zero
     * fallback and trailing-zero stripping of getSumAmount; for any other type the cached detail
     * total is returned, or zero if none is cached.
     */
    public BigDecimal getAmountOnLocation() {
        if (idBookkeepingType == 2) {
            return sumAmount;
        }
        return amountOnLocation != null ? amountOnLocation : BigDecimal.ZERO;
    }

    /**
     * Returns the cached detail total or the caller's fallback, ignoring the bookkeeping type
     * check of the no-argument overload.
     */
    public BigDecimal getAmountOnLocation(BigDecimal replacementWhenNull) {
        return amountOnLocation != null ? amountOnLocation : replacementWhenNull;
    }

    public void setAmountOnLocation(BigDecimal amountOnLocation) {
        this.amountOnLocation = amountOnLocation;
    }

    public ObservableList<PickingPositionDetail> getDocumentPositionDetailsList() {
        return documentPositionDetailsList;
    }

    /**
     * Registers the change callback on the newly assigned list so its changes reach the listener.
     */
    public void setDocumentPositionDetailsList(ObservableList<PickingPositionDetail> documentPositionDetailsList) {
        this.documentPositionDetailsList = documentPositionDetailsList;
        AttachDetailsChangedListener();
    }

    /**
     * The detail list is still null here, so the call registers nothing; the callback is added
     * once fillDetails or setDocumentPositionDetailsList supplies a list.
     */
    public PickingPosition() {
        AttachDetailsChangedListener();
    }

    /**
     * Each call removes the callback this position last added from the current list before adding
     * a new one, so a list that passes through this method several times calls the listener once
     * for every change.
     */
    private void AttachDetailsChangedListener() {
        if (documentPositionDetailsList != null) {
            documentPositionDetailsList.removeOnListChangedCallback(detailsChangedCallback);
            // Every kind of list change, whether a full change, range change, insert, move or
            // remove, is forwarded to the same parameterless listener, so the receiver cannot tell
            // what changed or where.
            documentPositionDetailsList.addOnListChangedCallback(detailsChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<PickingPositionDetail>>() {

                @Override
                public void onChanged(ObservableList<PickingPositionDetail> positionDetails) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeChanged(ObservableList<PickingPositionDetail> positionDetails, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();

                    }
                }

                @Override
                public void onItemRangeInserted(ObservableList<PickingPositionDetail> positionDetails, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeMoved(ObservableList<PickingPositionDetail> positionDetails, int fromPosition, int toPosition, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeRemoved(ObservableList<PickingPositionDetail> positionDetails, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }
            });
        }
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getIdProductType() {
        return idProductType;
    }

    public void setIdProductType(int idProductType) {
        this.idProductType = idProductType;
    }

    public int getProductIdStatus() {
        return productIdStatus;
    }

    public void setProductIdStatus(int productIdStatus) {
        this.productIdStatus = productIdStatus;
    }

    public Integer getIdLocationNavigated() {
        return idLocationNavigated;
    }

    public void setIdLocationNavigated(Integer idLocationNavigated) {
        this.idLocationNavigated = idLocationNavigated;
    }

    public Integer getIdLocationNavigatedTo() {
        return idLocationNavigatedTo;
    }

    public void setIdLocationNavigatedTo(Integer idLocationNavigatedTo) {
        this.idLocationNavigatedTo = idLocationNavigatedTo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInternalNote() {
        return internalNote;
    }

    public void setInternalNote(String internalNote) {
        this.internalNote = internalNote;
    }

    public boolean getVirtualPickingPosition() {
        return virtualPickingPosition;
    }

    public void setVirtualPickingPosition(boolean virtualPickingPosition) {
        this.virtualPickingPosition = virtualPickingPosition;
    }

    public String getPickingHead() {
        return pickingHead;
    }

    public void setPickingHead(String pickingHead) {
        this.pickingHead = pickingHead;
    }

    public BigDecimal getUnbindedSumAmount() {
        return unbindedSumAmount != null ? unbindedSumAmount : BigDecimal.ZERO;
    }

    public void setUnbindedSumAmount(BigDecimal unbindedSumAmount) {
        this.unbindedSumAmount = unbindedSumAmount;
    }

    public BigDecimal getOrdersProductSumExpectedAmount() {
        return (ordersProductSumExpectedAmount != null ? ordersProductSumExpectedAmount : BigDecimal.ZERO);
    }

    public void setOrdersProductSumExpectedAmount(BigDecimal ordersProductSumExpectedAmount) {
        this.ordersProductSumExpectedAmount = ordersProductSumExpectedAmount;
    }

    public BigDecimal getOrdersProductSumRealisedAmount() {
        return (ordersProductSumRealisedAmount != null ? ordersProductSumRealisedAmount : BigDecimal.ZERO);
    }

    public void setOrdersProductSumRealisedAmount(BigDecimal ordersProductSumRealisedAmount) {
        this.ordersProductSumRealisedAmount = ordersProductSumRealisedAmount;
    }

    public void setCompletePositionSumAmount(BigDecimal completePositionSumAmount) {
        this.completePositionSumAmount = completePositionSumAmount;
    }

    /**
     * Recomputes the total from all current rows on every call and overwrites the stored field, so
     * a value set by fillData or setCompletePositionSumAmount is replaced whenever this getter
     * runs. Example: rows of 1 and 4 give 5.
     */
    public BigDecimal getCompletePositionSumAmount() {
        completePositionSumAmount = BigDecimal.ZERO;
        for (PickingPositionDetail detail : documentPositionDetailsList) {
            completePositionSumAmount = completePositionSumAmount.add(detail.getDetailAmount());
        }
        return completePositionSumAmount;
    }

    /**
     * Keeps only rows whose serial or lot is flagged unchangeable and drops every other row. The
     * list is cleared and refilled in place, so the listener can be notified for the removal and
     * again for the re-insert.
     */
    public void ClearAllNonDelegatedSerials() {
        List<PickingPositionDetail> result = new ArrayList<>();
        if (documentPositionDetailsList != null) {
            for (PickingPositionDetail pickingPositionDetail : documentPositionDetailsList) {
                if (pickingPositionDetail.getUnchangeableSerialOrLot()) {
                    result.add(pickingPositionDetail);
                }
            }
            documentPositionDetailsList.clear();
            documentPositionDetailsList.addAll(result);
        }
    }

    public int getIdBookkeepingType() {
        return idBookkeepingType;
    }

    public void setIdBookkeepingType(int idBookkeepingType) {
        this.idBookkeepingType = idBookkeepingType;
    }

    public BigDecimal getHardReservation() {
        return hardReservation;
    }

    public void setHardReservation(BigDecimal hardReservation) {
        this.hardReservation = hardReservation;
    }

    /**
     * True only when the list has at least one row and every row has the unchangeable serial or
     * lot flag; a null or empty list gives false.
     */
    public boolean allDetailsDelegated() {
        if (getDocumentPositionDetailsList() == null || getDocumentPositionDetailsList().isEmpty()) {
            return false;
        } else {
            for (PickingPositionDetail pickingPositionDetail : getDocumentPositionDetailsList()) {
                if (!pickingPositionDetail.getUnchangeableSerialOrLot()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Compares the scanned value only with each row's serial field, ignoring case; a null scanned
     * value or a list without serials gives false.
     */
    public boolean serialOrLOTExists(String scannedValue) {
        if (getDocumentPositionDetailsList() != null) {
            for (PickingPositionDetail detail : getDocumentPositionDetailsList()) {
                if (detail.getSerial() != null && scannedValue != null && scannedValue.equalsIgnoreCase(detail.getSerial())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.productId);
        dest.writeString(this.productCode);
        dest.writeSerializable(this.expectedAmount);
        dest.writeSerializable(this.ordersProductSumExpectedAmount);
        dest.writeSerializable(this.ordersProductSumRealisedAmount);
        dest.writeValue(this.pickingPositionId);
        dest.writeString(this.pickingHead);
        dest.writeSerializable(this.sumAmount);
        dest.writeSerializable(this.unbindedSumAmount);
        dest.writeSerializable(this.completePositionSumAmount);
        dest.writeSerializable(this.amountOnLocation);
        // A null list is written as an empty list, so the reading side always receives a list.
        if (this.documentPositionDetailsList == null) {
            dest.writeList(new ArrayList<>());
        } else {
            // The rows are copied into a plain ArrayList before writing, so the observable wrapper
            // and its callbacks are not written out.
            dest.writeList(new ArrayList<>(this.documentPositionDetailsList));
        }
        dest.writeInt(this.idProductType);
        dest.writeInt(this.productIdStatus);
        dest.writeValue(this.idLocationNavigated);
        dest.writeValue(this.idSourceWarehouse);
        dest.writeValue(this.idLocationNavigatedTo);
        dest.writeString(this.note);
        dest.writeString(this.internalNote);
        dest.writeByte(this.virtualPickingPosition ? (byte) 1 : (byte) 0);
        dest.writeInt(this.idBookkeepingType);
        dest.writeSerializable(this.hardReservation);
        dest.writeByte(this.containsDelegatedDetails ? (byte) 1 : (byte) 0);
        dest.writeValue(this.idLocationUsageType);
        // Written last, so it is also read last; the rows must be ResponsePositionDetailScan
        // objects matching the CREATOR used when reading.
        dest.writeTypedList(this.scanList);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. The change callback is not
     * registered here; it is added when fillDetails or setDocumentPositionDetailsList runs later.
     */
    protected PickingPosition(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productCode = in.readString();
        this.expectedAmount = (BigDecimal) in.readSerializable();
        this.ordersProductSumExpectedAmount = (BigDecimal) in.readSerializable();
        this.ordersProductSumRealisedAmount = (BigDecimal) in.readSerializable();
        this.pickingPositionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pickingHead = in.readString();
        this.sumAmount = (BigDecimal) in.readSerializable();
        this.unbindedSumAmount = (BigDecimal) in.readSerializable();
        this.completePositionSumAmount = (BigDecimal) in.readSerializable();
        this.amountOnLocation = (BigDecimal) in.readSerializable();
        // The rows are read with the detail class's own class loader so the platform can rebuild
        // PickingPositionDetail objects.
        ArrayList<PickingPositionDetail> positionDetails = in.readArrayList(PickingPositionDetail.class.getClassLoader());
        if (positionDetails == null) {
            this.documentPositionDetailsList.addAll(new ObservableArrayList<>());
        } else {
            // The rows read back are wrapped in a new ObservableArrayList, so changes to the
            // rebuilt list can again be observed once a callback is registered.
            this.documentPositionDetailsList = new ObservableArrayList<>();
            this.documentPositionDetailsList.addAll(positionDetails);
        }
        this.idProductType = in.readInt();
        this.productIdStatus = in.readInt();
        this.idLocationNavigated = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSourceWarehouse = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idLocationNavigatedTo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.note = in.readString();
        this.internalNote = in.readString();
        this.virtualPickingPosition = in.readByte() != 0;
        this.idBookkeepingType = in.readInt();
        this.hardReservation = (BigDecimal) in.readSerializable();
        this.containsDelegatedDetails = in.readByte() != 0;
        this.idLocationUsageType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilt through the scan class's CREATOR to match writeTypedList in writeToParcel.
        this.scanList = in.createTypedArrayList(ResponsePositionDetailScan.CREATOR);
    }

    public boolean isContainsDelegatedDetails() {
        return containsDelegatedDetails;
    }

    public void setContainsDelegatedDetails(boolean containsDelegatedDetails) {
        this.containsDelegatedDetails = containsDelegatedDetails;
    }

    public Integer getIdLocationUsageType() {
        return idLocationUsageType;
    }

    public void setIdLocationUsageType(Integer idLocationUsageType) {
        this.idLocationUsageType = idLocationUsageType;
    }

    /**
     * Callback with no arguments, raised for any structural change of the detail list and by
     * notifyPropertyChanged.
     */
    public interface OnPositionDetailContentChangedListener {
        void onPositionDetailContentChanged();
    }

    /**
     * Scan records for the position, stored as the reference passed to setScanList or read from a
     * Parcel; clear() empties this list in place.
     */
    private List<ResponsePositionDetailScan> scanList;

    public List<ResponsePositionDetailScan> getScanList() {
        return scanList;
    }

    public void setScanList(List<ResponsePositionDetailScan> scanList) {
        this.scanList = scanList;
    }

    public Integer getIdSourceWarehouse() {
        return idSourceWarehouse;
    }

    public void setIdSourceWarehouse(Integer idSourceWarehouse) {
        this.idSourceWarehouse = idSourceWarehouse;
    }

    /**
     * Zero tells the platform the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
