/*
 * Binds a stock-overview screen's filter fields (warehouse, location, item, lot), summed amounts,
 * loading and empty indicators, and nine click targets to a StockOverviewActivityV2 presenter.
 * Each setter stores its value, ORs one bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings then takes and clears those bits and updates only the views whose mask
 * intersects them. Bit 0x1000 is set by invalidateAll and is part of every mask, so a full
 * invalidation repaints every view and attaches all nine click listeners. Clicks flow through
 * numbered listener objects into _internalCallbackOnClick, which reads mPresenter at click time
 * and ignores the click while it is null.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

/**
 * Implements the callback Listener interface so that each numbered OnClickListener built with this
 * can route its click back to _internalCallbackOnClick with its own source id.
 */
public class ContentStockOverviewV2BindingImpl extends ContentStockOverviewV2Binding implements si.garleno.moboswms.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so no include table is passed to mapBindings.
        sIncludes = null;
        // Puts the listed view ids into fixed slots 21 to 33 of the bindings array. The private
        // constructor casts those slots to the title, frame, divider, list and count views. The
        // other views it reads sit in slots 0 to 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_stock_overview_tv_action, 21);
        sViewsWithIds.put(R.id.content_stock_overview_fl_main, 22);
        sViewsWithIds.put(R.id.content_stock_overview_tv_warehouse_title, 23);
        sViewsWithIds.put(R.id.content_stock_overview_tv_location_title, 24);
        sViewsWithIds.put(R.id.content_stock_overview_tv_lot_title, 25);
        sViewsWithIds.put(R.id.content_stock_overview_fl_sum_amount, 26);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount, 27);
        sViewsWithIds.put(R.id.rv_stock_overview_tv_amount_title, 28);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount_in_pack, 29);
        sViewsWithIds.put(R.id.rv_stock_overview_ll_product_amount_in_pack_2, 30);
        sViewsWithIds.put(R.id.rv_document_head_element_divider1, 31);
        sViewsWithIds.put(R.id.content_stock_overview_rv_items, 32);
        sViewsWithIds.put(R.id.content_stock_overview_tv_count, 33);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback field is created once in the constructor with a distinct source id from 1 to
     * 9, and is reattached only when executeBindings runs with bit 0x1000.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view and fills a 34-slot array, indices 0 to 33, which covers
     * every slot index the private constructor reads.
     */
    public ContentStockOverviewV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the array slots to the superclass in its fixed parameter order. If a view in the
     * layout does not match the cast type of its slot, a ClassCastException is thrown here.
     */
    private ContentStockOverviewV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[1]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[19]
            , (android.view.View) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tag of every view that executeBindings later writes to or attaches a listener
        // to, and of the root layout below.
        this.contentStockOverviewBtnAction.setTag(null);
        this.contentStockOverviewIvClearItem.setTag(null);
        this.contentStockOverviewIvClearLocation.setTag(null);
        this.contentStockOverviewIvClearLot.setTag(null);
        this.contentStockOverviewIvClearWarehouse.setTag(null);
        this.contentStockOverviewLlItem.setTag(null);
        this.contentStockOverviewLlLocation.setTag(null);
        this.contentStockOverviewLlLot.setTag(null);
        this.contentStockOverviewLlWarehouse.setTag(null);
        this.contentStockOverviewTvEmptyList.setTag(null);
        this.contentStockOverviewTvItemCode.setTag(null);
        this.contentStockOverviewTvItemName.setTag(null);
        this.contentStockOverviewTvItemTitle.setTag(null);
        this.contentStockOverviewTvLocationCode.setTag(null);
        this.contentStockOverviewTvLotCode.setTag(null);
        this.contentStockOverviewTvWarehouseCode.setTag(null);
        // Slot 0 is the root RelativeLayout. It is kept as a private field because the superclass
        // call does not receive it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressLoading.setTag(null);
        this.rvStockOverviewTvAmount.setTag(null);
        this.rvStockOverviewTvSerialAmountInPack.setTag(null);
        this.rvStockOverviewTvSerialAmountInPack2.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // listeners
        mCallback6 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 6);
        mCallback2 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 2);
        mCallback9 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 9);
        mCallback5 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 5);
        mCallback1 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 1);
        mCallback8 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 8);
        mCallback4 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 4);
        mCallback7 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 7);
        mCallback3 = new si.garleno.moboswms.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1000 alone, which still
        // selects every block on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending single-variable bits. Nothing
                // is lost, because 0x1000 alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the presenter bit 0x1 that no
            // executeBindings block tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known binding-variable id calls the matching typed setter, and a value of the wrong
        // type throws ClassCastException on the cast. An unknown id changes nothing and returns
        // false.
        if (14 == variableId) {
            setPresenter((si.garleno.moboswms.StockOverviewActivityV2) variable);
        }
        else if (33 == variableId) {
            setWarehouseCode((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setItemName((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setLocationCode((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setSumAmountInPack2((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setSumAmount((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setItemCode((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setSumAmountInPack((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setItemTitle((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setProductSerialCode((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable si.garleno.moboswms.StockOverviewActivityV2 Presenter) {
        // No mask in executeBindings contains bit 0x1, so replacing the presenter redraws no view.
        // The click handlers read mPresenter at click time and use the new one on the next click.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners with the same id that setVariable uses for the
        // presenter.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setWarehouseCode(@Nullable java.lang.String WarehouseCode) {
        // Every setter below follows this pattern: store the field, OR its bit under the lock,
        // notify its id, then request a rebind. Example: setWarehouseCode followed by a rebind
        // sets 0x2, and 0x2 meets only mask 0x1002, so only the warehouse code text is rewritten.
        this.mWarehouseCode = WarehouseCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        // A null value is accepted here. At bind time safeUnbox turns it into false before
        // setIsVisible receives it.
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setItemName(@Nullable java.lang.String ItemName) {
        this.mItemName = ItemName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setLocationCode(@Nullable java.lang.String LocationCode) {
        this.mLocationCode = LocationCode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSumAmountInPack2(@Nullable java.lang.String SumAmountInPack2) {
        // Bit 0x20 drives rvStockOverviewTvSerialAmountInPack2 only.
        this.mSumAmountInPack2 = SumAmountInPack2;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSumAmount(@Nullable java.lang.String SumAmount) {
        this.mSumAmount = SumAmount;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setItemCode(@Nullable java.lang.String ItemCode) {
        this.mItemCode = ItemCode;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSumAmountInPack(@Nullable java.lang.String SumAmountInPack) {
        // Bit 0x200 drives rvStockOverviewTvSerialAmountInPack only.
        this.mSumAmountInPack = SumAmountInPack;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setItemTitle(@Nullable java.lang.String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setProductSerialCode(@Nullable java.lang.String ProductSerialCode) {
        // This value, bit 0x800, is shown in the lot code text view,
        // contentStockOverviewTvLotCode.
        this.mProductSerialCode = ProductSerialCode;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false means views change only through
        // the setters or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during this pass
        // then sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass uses one consistent
        // read of its value.
        si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
        java.lang.String warehouseCode = mWarehouseCode;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.String itemName = mItemName;
        java.lang.String locationCode = mLocationCode;
        java.lang.String sumAmountInPack2 = mSumAmountInPack2;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.String sumAmount = mSumAmount;
        java.lang.String itemCode = mItemCode;
        java.lang.String sumAmountInPack = mSumAmountInPack;
        java.lang.String itemTitle = mItemTitle;
        java.lang.String productSerialCode = mProductSerialCode;

        // Only 0x1000 selects this block, so listeners are reattached after invalidateAll and
        // never after a single setter call.
        if ((dirtyFlags & 0x1000L) != 0) {
            // Source ids follow from these pairings. The action button is 1. The warehouse,
            // location, item and lot rows are 2, 4, 6 and 8. Their clear icons are 3, 5, 7 and 9.
            this.contentStockOverviewBtnAction.setOnClickListener(mCallback1);
            this.contentStockOverviewIvClearItem.setOnClickListener(mCallback7);
            this.contentStockOverviewIvClearLocation.setOnClickListener(mCallback5);
            this.contentStockOverviewIvClearLot.setOnClickListener(mCallback9);
            this.contentStockOverviewIvClearWarehouse.setOnClickListener(mCallback3);
            this.contentStockOverviewLlItem.setOnClickListener(mCallback6);
            this.contentStockOverviewLlLocation.setOnClickListener(mCallback4);
            this.contentStockOverviewLlLot.setOnClickListener(mCallback8);
            this.contentStockOverviewLlWarehouse.setOnClickListener(mCallback2);
        }
        // Mask test example: when the dirty bits are 0x40, 0x40 & 0x1040 = 0x40, which is nonzero,
        // so the block runs. When they are 0x8, the result is 0 and the block is skipped. A null
        // isEmpty is passed as false.
        if ((dirtyFlags & 0x1040L) != 0) {
            si.garleno.moboswms.adapters.BindingUtils.setIsVisible(this.contentStockOverviewTvEmptyList, androidx.databinding.ViewDataBinding.safeUnbox(isEmpty));
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvItemCode, itemCode);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvItemName, itemName);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvItemTitle, itemTitle);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvLocationCode, locationCode);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // The lot code view shows productSerialCode and is driven by bit 0x800.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvLotCode, productSerialCode);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentStockOverviewTvWarehouseCode, warehouseCode);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // A null isLoading becomes false through safeUnbox before the progress bar's
            // visibility is set.
            si.garleno.moboswms.adapters.BindingUtils.setIsVisible(this.progressLoading, androidx.databinding.ViewDataBinding.safeUnbox(isLoading));
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvStockOverviewTvAmount, sumAmount);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvStockOverviewTvSerialAmountInPack, sumAmountInPack);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvStockOverviewTvSerialAmountInPack2, sumAmountInPack2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number the clicked listener was built with. Case 1 calls
        // onToggleFilterClick without the view. Cases 2 to 9 pass the clicked view to the
        // presenter.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // While no presenter has been set, the click is dropped silently and nothing else
                // happens.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onToggleFilterClick();
                }
                break;
            }
            // The warehouse row opens warehouse selection through onWarehouseClick.
            case 2: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onWarehouseClick(callbackArg_0);
                }
                break;
            }
            // The warehouse clear icon goes to onWarehouseClearClick.
            case 3: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onWarehouseClearClick(callbackArg_0);
                }
                break;
            }
            // The location row goes to onLocationClick.
            case 4: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onLocationClick(callbackArg_0);
                }
                break;
            }
            // The location clear icon goes to onLocationClearClick.
            case 5: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onLocationClearClick(callbackArg_0);
                }
                break;
            }
            // The item row goes to onItemClick.
            case 6: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onItemClick(callbackArg_0);
                }
                break;
            }
            // The item clear icon goes to onItemClearClick.
            case 7: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onItemClearClick(callbackArg_0);
                }
                break;
            }
            // The lot row goes to onLotSerialClick.
            case 8: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onLotSerialClick(callbackArg_0);
                }
                break;
            }
            // The lot clear icon goes to onLotSerialClearClick.
            case 9: {
                // localize variables for thread safety
                // presenter
                si.garleno.moboswms.StockOverviewActivityV2 presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onLotSerialClearClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): warehouseCode
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): itemName
        flag 4 (0x10L): locationCode
        flag 5 (0x20L): sumAmountInPack2
        flag 6 (0x40L): isEmpty
        flag 7 (0x80L): sumAmount
        flag 8 (0x100L): itemCode
        flag 9 (0x200L): sumAmountInPack
        flag 10 (0x400L): itemTitle
        flag 11 (0x800L): productSerialCode
        flag 12 (0x1000L): null
    flag mapping end*/
}
