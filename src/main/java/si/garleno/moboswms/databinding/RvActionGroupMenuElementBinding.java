/*
 * Binds an action-group menu row whose root is a LinearLayoutCompat, exposing a main container, a
 * title, two document-type labels and an active-orders block with its count. bind finds six
 * children by id in a fixed order and takes the container field straight from the root, so that
 * field and getRoot return the same object. Both inflate overloads keep the row detached during
 * inflation and then bind it. A binding is created only after every lookup has succeeded, so none
 * of its fields is null.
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

public final class RvActionGroupMenuElementBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat llActionGroupMenuElementMain;

    /**
     * Same object as rootView, because bind takes it from the root by cast.
     */
    @NonNull
    public final LinearLayoutCompat rvActionGroupMenuElementRlContainer;

    @NonNull
    public final TextView rvActionGroupMenuElementTvDocumentType;

    @NonNull
    public final TextView rvActionGroupMenuElementTvErpDocumentType;

    @NonNull
    public final TextView rvActionGroupMenuElementTvTitle;

    @NonNull
    public final LinearLayoutCompat tvActionGroupMenuElementLlActiveOrders;

    @NonNull
    public final TextView tvActionGroupMenuElementTvNumberOfActiveOrders;

    private RvActionGroupMenuElementBinding(@NonNull LinearLayoutCompat rootView,
                                            @NonNull LinearLayoutCompat llActionGroupMenuElementMain,
                                            @NonNull LinearLayoutCompat rvActionGroupMenuElementRlContainer,
                                            @NonNull TextView rvActionGroupMenuElementTvDocumentType,
                                            @NonNull TextView rvActionGroupMenuElementTvErpDocumentType,
                                            @NonNull TextView rvActionGroupMenuElementTvTitle,
                                            @NonNull LinearLayoutCompat tvActionGroupMenuElementLlActiveOrders,
                                            @NonNull TextView tvActionGroupMenuElementTvNumberOfActiveOrders) {
        this.rootView = rootView;
        this.llActionGroupMenuElementMain = llActionGroupMenuElementMain;
        this.rvActionGroupMenuElementRlContainer = rvActionGroupMenuElementRlContainer;
        this.rvActionGroupMenuElementTvDocumentType = rvActionGroupMenuElementTvDocumentType;
        this.rvActionGroupMenuElementTvErpDocumentType = rvActionGroupMenuElementTvErpDocumentType;
        this.rvActionGroupMenuElementTvTitle = rvActionGroupMenuElementTvTitle;
        this.tvActionGroupMenuElementLlActiveOrders = tvActionGroupMenuElementLlActiveOrders;
        this.tvActionGroupMenuElementTvNumberOfActiveOrders = tvActionGroupMenuElementTvNumberOfActiveOrders;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the row has no container layout params and is not attached.
     */
    @NonNull
    public static RvActionGroupMenuElementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params to the inflater while attachToRoot stays false. A true
     * attachToParent then calls addView, which needs a non-null parent.
     */
    @NonNull
    public static RvActionGroupMenuElementBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_action_group_menu_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups stop at the first missing id. For example, if the main container and the
     * document-type label are found but the ERP document-type label is not, id is left at
     * R.id.rv_action_group_menu_element_tv_erp_document_type and the exception message names that
     * resource.
     */
    @NonNull
    public static RvActionGroupMenuElementBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ll_action_group_menu_element_main;
            LinearLayoutCompat llActionGroupMenuElementMain = ViewBindings.findChildViewById(rootView, id);
            if (llActionGroupMenuElementMain == null) {
                break missingId;
            }

            // Comes from the root by cast, not by an id lookup, and sits between two lookups. id
            // still holds the main container's id here, but a root of the wrong type raises
            // ClassCastException instead of reaching the missing-view message, so that id is never
            // reported for the cast.
            LinearLayoutCompat rvActionGroupMenuElementRlContainer = (LinearLayoutCompat) rootView;

            id = R.id.rv_action_group_menu_element_tv_document_type;
            TextView rvActionGroupMenuElementTvDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (rvActionGroupMenuElementTvDocumentType == null) {
                break missingId;
            }

            id = R.id.rv_action_group_menu_element_tv_erp_document_type;
            TextView rvActionGroupMenuElementTvErpDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (rvActionGroupMenuElementTvErpDocumentType == null) {
                break missingId;
            }

            id = R.id.rv_action_group_menu_element_tv_title;
            TextView rvActionGroupMenuElementTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvActionGroupMenuElementTvTitle == null) {
                break missingId;
            }

            // The active-orders block and its count are each searched from rootView, so the count
            // only has to sit somewhere under the root, not necessarily inside this block.
            id = R.id.tv_action_group_menu_element_ll_active_orders;
            LinearLayoutCompat tvActionGroupMenuElementLlActiveOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvActionGroupMenuElementLlActiveOrders == null) {
                break missingId;
            }

            id = R.id.tv_action_group_menu_element_tv_number_of_active_orders;
            TextView tvActionGroupMenuElementTvNumberOfActiveOrders = ViewBindings.findChildViewById(rootView, id);
            if (tvActionGroupMenuElementTvNumberOfActiveOrders == null) {
                break missingId;
            }

            return new RvActionGroupMenuElementBinding((LinearLayoutCompat) rootView,
                    llActionGroupMenuElementMain, rvActionGroupMenuElementRlContainer,
                    rvActionGroupMenuElementTvDocumentType, rvActionGroupMenuElementTvErpDocumentType,
                    rvActionGroupMenuElementTvTitle, tvActionGroupMenuElementLlActiveOrders,
                    tvActionGroupMenuElementTvNumberOfActiveOrders);
        }
        // Turns the id left by the failed lookup into its full resource name so the exception
        // identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
