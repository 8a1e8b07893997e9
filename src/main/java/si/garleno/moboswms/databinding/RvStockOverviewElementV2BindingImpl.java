/*
 * Binds one stock overview row to the screen. It copies fields of a ResponseStockOverview into
 * text views, shows or hides sections from a set of boolean switches, colors a type label by
 * location kind, and forwards taps on the row to a listener. Each setter stores its value, marks a
 * bit in mDirtyFlags under the object lock and requests a rebind; executeBindings later takes and
 * clears those bits in one step and updates only the views whose bits were set. The constructor
 * calls invalidateAll, so the first binding pass fills every view, and clicks read the current
 * item and listener at tap time.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.adapters.BindingUtils;
import si.garleno.moboswms.adapters.StockOverviewRecyclerAdapter;
import si.garleno.moboswms.components.VerticalTextView;
import si.garleno.moboswms.domain.response.ResponseStockOverview;
import si.garleno.moboswms.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the generated OnClickListener created with id 1
 * calls back into _internalCallbackOnClick on this instance.
 */
public class RvStockOverviewElementV2BindingImpl extends RvStockOverviewElementV2Binding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 25 to 37 of the bindings array; these are views located by id that no
     * binding expression writes to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so nothing is passed for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_stock_overview_tv_sscc_title, 25);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_product_default_ean_title, 26);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_serial, 27);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_serial_description, 28);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_serial_description, 29);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_serial_note, 30);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_serial_note, 31);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_fifo_date, 32);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_fifo_date, 33);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount, 34);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_amount_title, 35);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount_in_pack, 36);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount_in_pack_2, 37);
    }
    /**
     * These two views have no field in the base class; their visibility follows amountInPack and
     * amountInPack2 respectively, alongside the matching amount-in-pack text views.
     */
    private final TextView mboundView21;
    private final TextView mboundView23;
    /**
     * Single click forwarder for the row container, created once in the constructor and attached
     * during the first full binding pass.
     */
    private final View.OnClickListener mCallback10;

    public RvStockOverviewElementV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 38 slots, indexes 0 to 37; the private constructor casts each
        // slot to a fixed view type, so the layout must provide matching views at those indexes or
        // a ClassCastException follows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private RvStockOverviewElementV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[0]
            , (VerticalTextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[20]
            , (TextView) bindings[35]
            , (TextView) bindings[33]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[26]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (TextView) bindings[22]
            , (TextView) bindings[24]
            , (TextView) bindings[29]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[31]
            , (TextView) bindings[14]
            , (TextView) bindings[25]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate the bound views, then setRootTag attaches
        // this binding to the root view.
        this.llcStockOverviewLlcContainerBackground.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.rvDocumentPositionsElementTvType.setTag(null);
        this.rvStockOverviewLlContainer.setTag(null);
        this.rvStockOverviewLlLocation.setTag(null);
        this.rvStockOverviewLlProduct.setTag(null);
        this.rvStockOverviewLlProductDefaultEan.setTag(null);
        this.rvStockOverviewLlSscc.setTag(null);
        this.rvStockOverviewLlWarehouse.setTag(null);
        this.rvStockOverviewTvAmount.setTag(null);
        this.rvStockOverviewTvLocationBarcode.setTag(null);
        this.rvStockOverviewTvLocationName.setTag(null);
        this.rvStockOverviewTvProductCode.setTag(null);
        this.rvStockOverviewTvProductDefaultEan.setTag(null);
        this.rvStockOverviewTvProductName.setTag(null);
        this.rvStockOverviewTvSerial.setTag(null);
        this.rvStockOverviewTvSerialAmountInPack.setTag(null);
        this.rvStockOverviewTvSerialAmountInPack2.setTag(null);
        this.rvStockOverviewTvSerialDueDate.setTag(null);
        this.rvStockOverviewTvSerialLot.setTag(null);
        this.rvStockOverviewTvSsccCode.setTag(null);
        this.rvStockOverviewTvWarehouseBarcode.setTag(null);
        this.rvStockOverviewTvWarehouseName.setTag(null);
        this.stockOverviewElementTvDefaultLocationTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        // Must run after mCallback10 is assigned, because the full pass it schedules attaches that
        // listener to the container.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8000 (flag 15) is part of every mask tested in executeBindings, so a full
                // invalidation reruns every branch; plain assignment is enough because that bit
                // already covers every other bit.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter after the last pass, means a binding pass
            // is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids unknown to this layout return false so the caller can tell the variable was not
        // taken. Boolean values are unboxed into boolean setter parameters, so passing null for
        // those ids throws NullPointerException, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (8 == variableId) {
            setItem((ResponseStockOverview) variable);
        }
        else if (26 == variableId) {
            setShowWarehouse((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setShowLocation((java.lang.Boolean) variable);
        }
        else if (23 == variableId) {
            setShowSerialLot((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setShowDueDate((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setShowDefaultLocation((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setCallback((StockOverviewRecyclerAdapter.OnItemClickListener) variable);
        }
        else if (24 == variableId) {
            setShowSilosLocationMessage((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setAmountInPack((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setShowDefaultEan((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setAmountInPack2((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setAmountOfPack((java.lang.Float) variable);
        }
        else if (22 == variableId) {
            setShowProduct((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setShowSscc((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setAmountOfPack2((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ResponseStockOverview Item) {
        // Every setter here except the two amount-of-pack setters keeps this order: store the
        // field, set its own dirty bit under the lock, notify the property id, then request a
        // rebind; setting the bit before the rebind request ensures the scheduled pass sees the
        // change.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setShowWarehouse(boolean ShowWarehouse) {
        this.mShowWarehouse = ShowWarehouse;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setShowLocation(boolean ShowLocation) {
        this.mShowLocation = ShowLocation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setShowSerialLot(boolean ShowSerialLot) {
        this.mShowSerialLot = ShowSerialLot;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setShowDueDate(boolean ShowDueDate) {
        this.mShowDueDate = ShowDueDate;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setShowDefaultLocation(boolean ShowDefaultLocation) {
        this.mShowDefaultLocation = ShowDefaultLocation;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setCallback(StockOverviewRecyclerAdapter.OnItemClickListener Callback) {
        // The listener is read at click time by _internalCallbackOnClick, so its dirty bit drives
        // no view update in executeBindings.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setShowSilosLocationMessage(boolean ShowSilosLocationMessage) {
        this.mShowSilosLocationMessage = ShowSilosLocationMessage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setAmountInPack(boolean AmountInPack) {
        this.mAmountInPack = AmountInPack;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShowDefaultEan(boolean ShowDefaultEan) {
        this.mShowDefaultEan = ShowDefaultEan;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setAmountInPack2(boolean AmountInPack2) {
        this.mAmountInPack2 = AmountInPack2;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setAmountOfPack(java.lang.Float AmountOfPack) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mAmountOfPack = AmountOfPack;
    }
    @Override
    public void setShowProduct(boolean ShowProduct) {
        this.mShowProduct = ShowProduct;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setShowSscc(boolean ShowSscc) {
        this.mShowSscc = ShowSscc;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setAmountOfPack2(java.lang.Float AmountOfPack2) {
        // Like setAmountOfPack, stores the value without marking a bit or requesting a rebind.
        this.mAmountOfPack2 = AmountOfPack2;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works from one snapshot even if setters
        // run meanwhile.
        ResponseStockOverview item = mItem;
        boolean showWarehouse = mShowWarehouse;
        boolean showLocation = mShowLocation;
        boolean showSerialLot = mShowSerialLot;
        boolean showDueDate = mShowDueDate;
        boolean showDefaultLocation = mShowDefaultLocation;
        StockOverviewRecyclerAdapter.OnItemClickListener callback = mCallback;
        boolean showSilosLocationMessage = mShowSilosLocationMessage;
        boolean amountInPack = mAmountInPack;
        boolean showDefaultEan = mShowDefaultEan;
        boolean amountInPack2 = mAmountInPack2;
        boolean showProduct = mShowProduct;
        boolean showSscc = mShowSscc;
        java.lang.String typeString = null;
        int typeView_bgTypeColor = 0;
        BigDecimal itemGetAmount = null;
        java.lang.String rvStockOverviewLlSerialGetResourcesGetStringRvStockOverviewLlSerialR_stringContentPosition = null;
        java.lang.String itemSerialLot = null;
        java.lang.String amountToString = null;
        java.lang.String itemWarehouseBarcode = null;
        java.lang.String itemLocationBarcode = null;
        java.lang.String itemLocationName = null;
        java.lang.String itemWarehouseName = null;
        java.lang.String itemProductName = null;
        java.lang.String itemProductCode = null;
        java.lang.String itemSerial = null;
        java.lang.String itemSsccCode = null;
        java.lang.String itemProductDefaultBarcode = null;

        // Mask 0x8001 is the item bit plus the full-invalidation bit. When item is null every
        // field local stays null, so the item text views are shown empty.
        if ((dirtyFlags & 0x8001L) != 0) {
                if (item != null) {
                    // read item.locationBarcode
                    itemLocationBarcode = item.locationBarcode;
                    // read item.serial
                    itemSerial = item.serial;
                    // read item.warehouseName
                    itemWarehouseName = item.warehouseName;
                    // read item.ssccCode
                    itemSsccCode = item.ssccCode;
                    // read item.locationName
                    itemLocationName = item.locationName;
                    // read item.productCode
                    itemProductCode = item.productCode;
                    // read item.productName
                    itemProductName = item.productName;
                    // read item.serialLot
                    itemSerialLot = item.serialLot;
                    // read item.warehouseBarcode
                    itemWarehouseBarcode = item.warehouseBarcode;
                    // read item.getAmount()
                    itemGetAmount = item.getAmount();
                    // read item.product_default_barcode
                    itemProductDefaultBarcode = item.product_default_barcode;
                }

                // read rvStockOverviewTvSerialLot.getResources().getString(R.string.content_position_serial_lot_title) + (item.serialLot)
                rvStockOverviewLlSerialGetResourcesGetStringRvStockOverviewLlSerialR_stringContentPosition = rvStockOverviewTvSerialLot.getResources().getString(R.string.content_position_serial_lot_title) + (itemSerialLot);
                // read item.getAmount().stripTrailingZeros()
                BigDecimal itemGetAmountStripTrailingZeros = null;
                // Stripping trailing zeros then writing plain text avoids both padding and
                // exponent notation: 12.500 becomes "12.5", and 100.00 becomes 1E+2 after
                // stripping, which toPlainString writes as "100". A null amount leaves the amount
                // text null.
                if (itemGetAmount != null) {
                    itemGetAmountStripTrailingZeros = itemGetAmount.stripTrailingZeros();
                }

                if (itemGetAmountStripTrailingZeros != null) {
                    // read item.getAmount().stripTrailingZeros().toPlainString()
                    amountToString = itemGetAmountStripTrailingZeros.toPlainString();
                }
        }
        // Mask 0x8080 is showSilosLocationMessage plus full invalidation; label text and
        // background color are derived together here and applied in the later block with the same
        // mask.
        if ((dirtyFlags & 0x8080L) != 0) {
                if (showSilosLocationMessage) {
                        dirtyFlags |= 0xa0000L;
                }
                else {
                        dirtyFlags |= 0x50000L;
                }

                // read showSilosLocationMessage ? rvDocumentPositionsElementTvType.getResources().getString(R.string.location_type_silo) : rvDocumentPositionsElementTvType.getResources().getString(R.string.location_type_commission)
                typeString = rvDocumentPositionsElementTvType.getResources().getString((showSilosLocationMessage) ? R.string.location_type_silo : R.string.location_type_commission);
                // Silo locations get the green transparent color and every other case the blue
                // one; getColorFromResource resolves the color id through the label view.
                typeView_bgTypeColor = getColorFromResource(rvDocumentPositionsElementTvType, showSilosLocationMessage ? R.color.default_green_transparent : R.color.default_blue_transparent);
        }

        // Each visibility below is reapplied only when its own bit or the full-invalidation bit is
        // set; here amountInPack toggles mboundView21 and the first amount-in-pack text view
        // together.
        if ((dirtyFlags & 0x8100L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.mboundView21, amountInPack);
            BindingUtils.setIsVisible(this.rvStockOverviewTvSerialAmountInPack, amountInPack);
        }
        // Same pattern for the second pack amount: amountInPack2 toggles mboundView23 and the
        // second amount-in-pack text view together.
        if ((dirtyFlags & 0x8400L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.mboundView23, amountInPack2);
            BindingUtils.setIsVisible(this.rvStockOverviewTvSerialAmountInPack2, amountInPack2);
        }
        // The resolved color is wrapped in a drawable for the background before the type text is
        // set.
        if ((dirtyFlags & 0x8080L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.rvDocumentPositionsElementTvType, Converters.convertColorToDrawable(typeView_bgTypeColor));
            TextViewBindingAdapter.setText(this.rvDocumentPositionsElementTvType, typeString);
        }
        // The listener is attached only on full invalidation, which the constructor triggers; it
        // need not be reattached when item or callback change, since the click handler reads mItem
        // and mCallback directly.
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

            this.rvStockOverviewLlContainer.setOnClickListener(mCallback10);
        }
        // Mask 0x8004 pairs showLocation (flag 2) with full invalidation.
        if ((dirtyFlags & 0x8004L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewLlLocation, showLocation);
        }
        // Mask 0x9000 pairs showProduct (0x1000) with full invalidation.
        if ((dirtyFlags & 0x9000L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewLlProduct, showProduct);
        }
        // Mask 0x8200 pairs showDefaultEan (0x200) with full invalidation.
        if ((dirtyFlags & 0x8200L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewLlProductDefaultEan, showDefaultEan);
        }
        // Mask 0xa000 pairs showSscc (0x2000) with full invalidation.
        if ((dirtyFlags & 0xa000L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewLlSscc, showSscc);
        }
        // Mask 0x8002 pairs showWarehouse (0x2) with full invalidation.
        if ((dirtyFlags & 0x8002L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewLlWarehouse, showWarehouse);
        }
        // All item text views are rewritten together whenever the item bit is set; single item
        // fields are not tracked separately.
        if ((dirtyFlags & 0x8001L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.rvStockOverviewTvAmount, amountToString);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvLocationBarcode, itemLocationBarcode);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvLocationName, itemLocationName);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvProductCode, itemProductCode);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvProductDefaultEan, itemProductDefaultBarcode);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvProductName, itemProductName);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvSerial, itemSerial);
            // Text is the serial lot title resource followed by serialLot; with a null item or
            // serialLot, Java string concatenation appends the word "null".
            TextViewBindingAdapter.setText(this.rvStockOverviewTvSerialLot, rvStockOverviewLlSerialGetResourcesGetStringRvStockOverviewLlSerialR_stringContentPosition);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvSsccCode, itemSsccCode);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvWarehouseBarcode, itemWarehouseBarcode);
            TextViewBindingAdapter.setText(this.rvStockOverviewTvWarehouseName, itemWarehouseName);
        }
        // Due date visibility depends only on showDueDate; no item field is written to this view
        // here.
        if ((dirtyFlags & 0x8010L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewTvSerialDueDate, showDueDate);
        }
        // Serial lot visibility is independent of its text, which the item block above sets.
        if ((dirtyFlags & 0x8008L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.rvStockOverviewTvSerialLot, showSerialLot);
        }
        // Mask 0x8020 pairs showDefaultLocation (0x20) with full invalidation.
        if ((dirtyFlags & 0x8020L) != 0) {
            // api target 1

            BindingUtils.setIsVisible(this.stockOverviewElementTvDefaultLocationTitle, showDefaultLocation);
        }
    }

    /**
     * Called by the OnClickListener made in the constructor; sourceId is not checked because that
     * listener is built with id 1. The item passed is mItem at tap time and may be null, and a
     * null listener makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        ResponseStockOverview item = mItem;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        StockOverviewRecyclerAdapter.OnItemClickListener callback = mCallback;

        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.onItemClick(item);
        }
    }

    /**
     * This layout registers no observable fields, so field-change events never mark bits or
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showWarehouse
        flag 2 (0x4L): showLocation
        flag 3 (0x8L): showSerialLot
        flag 4 (0x10L): showDueDate
        flag 5 (0x20L): showDefaultLocation
        flag 6 (0x40L): callback
        flag 7 (0x80L): showSilosLocationMessage
        flag 8 (0x100L): amountInPack
        flag 9 (0x200L): showDefaultEan
        flag 10 (0x400L): amountInPack2
        flag 12 (0x1000L): showProduct
        flag 13 (0x2000L): showSscc
        flag 15 (0x8000L): null
    flag mapping end*/
}
