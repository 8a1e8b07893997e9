/*
 * Binds the action menu row layout to typed fields: inflate loads R.layout.rv_action_menu_element
 * and hands the new view to bind, which looks up each required child by id and passes them all to
 * the private constructor. The binding holds only final references, so one instance stays tied to
 * the view tree it was built from. Callers either inflate a fresh row or call bind on a view from
 * this layout, and a missing child makes bind throw instead of returning a partial binding.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvActionMenuElementBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat llActionMenuElementMain;

    /**
     * Not a child lookup: bind sets this to the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayoutCompat rvActionMenuElementRlContainer;

    @NonNull
    public final TextView rvActionMenuElementTvErpDocumentType;

    @NonNull
    public final TextView rvActionMenuElementTvTitle;

    @NonNull
    public final LinearLayoutCompat tvActionMenuElementLlActiveOrders;

    @NonNull
    public final TextView tvActionMenuElementTvNumberOfActiveOrders;

    private RvActionMenuElementBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llActionMenuElementMain,
            @NonNull LinearLayoutCompat rvActionMenuElementRlContainer,
            @NonNull TextView rvActionMenuElementTvErpDocumentType,
            @NonNull TextView rvActionMenuElementTvTitle,
            @NonNull LinearLayoutCompat tvActionMenuElementLlActiveOrders,
            @NonNull TextView tvActionMenuElementTvNumberOfActiveOrders) {
        this.rootView = rootView;
        this.llActionMenuElementMain = llActionMenuElementMain;
        this.rvActionMenuElementRlContainer = rvActionMenuElementRlContainer;
        this.rvActionMenuElementTvErpDocumentType = rvActionMenuElementTvErpDocumentType;
        this.rvActionMenuElementTvTitle = rvActionMenuElementTvTitle;
        this.tvActionMenuElementLlActiveOrders = tvActionMenuElementLlActiveOrders;
        this.tvActionMenuElementTvNumberOfActiveOrders = tvActionMenuElementTvNumberOfActiveOrders;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static RvActionMenuElementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the row gets no layout params from a
        // container until something adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvActionMenuElementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always giving false lets the inflater build layout params from the
        // parent without attaching; attaching is done by hand below, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.rv_action_menu_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvActionMenuElementBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            id = R.id.ll_action_menu_element_main;
            LinearLayoutCompat llActionMenuElementMain = ViewBindings.findChildViewById(rootView, id);
            if (llActionMenuElementMain == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a LinearLayoutCompat throws
            // ClassCastException here, before the remaining ids are checked.
            LinearLayoutCompat rvActionMenuElementRlContainer = (LinearLayoutCompat) rootView;

            id = R.id.rv_action_menu_element_tv_erp_document_type;
            TextView rvActionMenuElementTvErpDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (rvActionMenuElementTvErpDocumentType == null) {
                break missingId;
            }

            id = R.id.rv_action_menu_element_tv_title;
            TextView rvActionMenuElementTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvActionMenuElementTvTitle == null) {
                break missingId;
            }

            id = R.id.tv_action_menu_element_ll_active_orders;
            LinearLayoutCompat tvActionMenuElementLlActiveOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvActionMenuElementLlActiveOrders == null) {
                break missingId;
            }

            id = R.id.tv_action_menu_element_tv_number_of_active_orders;
            TextView tvActionMenuElementTvNumberOfActiveOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvActionMenuElementTvNumberOfActiveOrders == null) {
                break missingId;
            }

            return new RvActionMenuElementBinding((LinearLayoutCompat) rootView, llActionMenuElementMain,
                    rvActionMenuElementRlContainer, rvActionMenuElementTvErpDocumentType, rvActionMenuElementTvTitle,
                    tvActionMenuElementLlActiveOrders, tvActionMenuElementTvNumberOfActiveOrders);
        }
        // Reached only by break, with id still holding the last id tried: if tv_title is absent,
        // the first two lookups pass, id is R.id.rv_action_menu_element_tv_title, and the message
        // ends with its full name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
