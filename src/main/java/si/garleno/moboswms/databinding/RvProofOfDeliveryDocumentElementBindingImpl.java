/*
 * Fills one route-plan row from a ResponseRoutePlan. It keeps the views of a row layout and copies
 * the plan's route date, route name, truck name, worker name and package count into text views,
 * and it colours the route name. The row arrives through setRowItem or setVariable. Setting a row
 * or invalidating only marks dirty bits in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock and writes the views. The public
 * constructor must run mapBindings first, because the private one pulls each view out of the
 * returned array by index.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

public class RvProofOfDeliveryDocumentElementBindingImpl extends RvProofOfDeliveryDocumentElementBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 16 hold views found by
        // id, and slots 0 to 5 are the container and text views this class writes, whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_document_head_element_ll_rowcontainer2, 6);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_document_title_row, 7);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_first_row, 8);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_second_row, 9);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_number_of_packages_title, 10);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_third_row, 11);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_route_date_title, 12);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_fourth_row, 13);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_worker_title, 14);
        sViewsWithIds.put(R.id.rv_document_head_element_ib_delete_head, 15);
        sViewsWithIds.put(R.id.divider1, 16);
    }

    public RvProofOfDeliveryDocumentElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the length of the bindings array, one slot for each index 0 to 16 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RvProofOfDeliveryDocumentElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        // The tags are cleared once the views have been mapped, and setRootTag then records this
        // binding on the root view so it can be found from that view later.
        this.rvDocumentHeadElementLlRowcontainer.setTag(null);
        this.rvDocumentHeadElementTvNumberOfPackages.setTag(null);
        this.rvDocumentHeadElementTvRouteDate.setTag(null);
        this.rvDocumentHeadElementTvRouteName.setTag(null);
        this.rvDocumentHeadElementTvTruckName.setTag(null);
        this.rvDocumentHeadElementTvWorker.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings still passes the 0x3 test and writes every view even before a row is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setRowItem((si.garleno.moboswms.domain.response.ResponseRoutePlan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponseRoutePlan RowItem) {
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rowItemNumberOfPackagesItemColor = 0;
        int rowItemNumberOfPackages = 0;
        java.lang.String stringValueOfRowItemNumberOfPackages = null;
        java.lang.String rowItemRouteName = null;
        java.lang.String rowItemTruckName = null;
        java.lang.String rowItemRouteDate = null;
        si.garleno.moboswms.domain.response.ResponseRoutePlan rowItem = mRowItem;
        java.lang.String rowItemWorker = null;
        boolean rvDocumentHeadElementTvNumberOfPackagesItemsString1Zero = false;
        java.lang.String numberOfPackagesText = null;

        // A row change (0x1) or a full invalidate (0x2) recomputes every value. The colour
        // variable first holds the resource id from setTextColor() and is then replaced by the
        // colour resolved through the root view's context. The package count adds flag 0x8 when it
        // differs from -1 and flag 0x4 when it equals -1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null row every text stays null, and the colour and package count stay 0;
                // no colour resource is looked up.
                if (rowItem != null) {
                    // read rowItem.GetRouteDate()
                    rowItemRouteDate = rowItem.GetRouteDate();
                    // read rowItem.route_name
                    rowItemRouteName = rowItem.route_name;
                    // read rowItem.truck_name
                    rowItemTruckName = rowItem.truck_name;
                    // read rowItem.setTextColor()
                    rowItemNumberOfPackagesItemColor = rowItem.setTextColor();
                    // read getRoot().getContext().getColor(rowItemNumberOfPackagesItemColor)
                    rowItemNumberOfPackagesItemColor = getRoot().getContext().getColor(rowItemNumberOfPackagesItemColor);
                    // read rowItem.number_of_packages
                    rowItemNumberOfPackages = rowItem.number_of_packages;
                    // read rowItem.worker_name
                    rowItemWorker = rowItem.worker_name;
                }


                // read (rowItemNumberOfPackages) != (-1)
                rvDocumentHeadElementTvNumberOfPackagesItemsString1Zero = (rowItemNumberOfPackages) != (-1);
            if((dirtyFlags & 0x3L) != 0) {
                if(rvDocumentHeadElementTvNumberOfPackagesItemsString1Zero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // String.valueOf runs only in the 0x8 case; for example, 5 packages gives "5".
        if ((dirtyFlags & 0x8L) != 0) {

                // read String.valueOf(rowItemNumberOfPackages)
                stringValueOfRowItemNumberOfPackages = java.lang.String.valueOf(rowItemNumberOfPackages);
        }

        // A count of -1 shows "0". With a null row the count stays 0, which is not -1, so
        // String.valueOf(0) also yields "0".
        if ((dirtyFlags & 0x3L) != 0) {

                // read (rvDocumentHeadElementTvNumberOfPackagesItemsString1Zero) ? (stringValueOfRowItemNumberOfPackages) : ("0")
                numberOfPackagesText = rvDocumentHeadElementTvNumberOfPackagesItemsString1Zero ? stringValueOfRowItemNumberOfPackages : "0";
        }
        // The five text views and the route name colour are written together, so a null row clears
        // all the texts and sets colour 0.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvNumberOfPackages, numberOfPackagesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvRouteDate, rowItemRouteDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvRouteName, rowItemRouteName);
            this.rvDocumentHeadElementTvRouteName.setTextColor(rowItemNumberOfPackagesItemColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvTruckName, rowItemTruckName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWorker, rowItemWorker);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RowItem
        flag 1 (0x2L): null
        flag 2 (0x4L): RowItem.number_of_packages != -1 ? String.valueOf(RowItem.number_of_packages) : '0' (false)
        flag 3 (0x8L): RowItem.number_of_packages != -1 ? String.valueOf(RowItem.number_of_packages) : '0' (true)
    flag mapping end*/
}
