/*
 * Binds the picking ERP setting list row: inflate loads R.layout.rv_alert_picking_erp_setting_list
 * and bind turns its view tree into a binding with a divider, a TableRow, two TextViews and the
 * root LinearLayout. bind checks the four child ids in a fixed order and stops at the first absent
 * one, throwing with that id's resource name. Two fields hold the same root view: the private one
 * returned by getRoot and the public container field.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvAlertPickingErpSettingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class with this id satisfies the lookup; no cast to a
     * narrower type is done.
     */
    @NonNull
    public final View rvAlertForPickingErpSettingRvListElementDivider1;

    /**
     * Assigning to TableRow makes the generic lookup cast; a view with this id of another class
     * fails with ClassCastException rather than the missing-id exception.
     */
    @NonNull
    public final TableRow rvAlertPickingErpSettingRvListElementTrContainer;

    @NonNull
    public final TextView rvAlertPickingErpSettingRvListTvErpDocumentType;

    @NonNull
    public final TextView rvAlertPickingErpSettingRvListTvSettingName;

    /**
     * Filled from the root itself, not from a lookup; see bind.
     */
    @NonNull
    public final LinearLayout rvAlertStockForPickingErpSettingRvListLlContainer;

    private RvAlertPickingErpSettingListBinding(@NonNull LinearLayout rootView,
            @NonNull View rvAlertForPickingErpSettingRvListElementDivider1,
            @NonNull TableRow rvAlertPickingErpSettingRvListElementTrContainer,
            @NonNull TextView rvAlertPickingErpSettingRvListTvErpDocumentType,
            @NonNull TextView rvAlertPickingErpSettingRvListTvSettingName,
            @NonNull LinearLayout rvAlertStockForPickingErpSettingRvListLlContainer) {
        this.rootView = rootView;
        this.rvAlertForPickingErpSettingRvListElementDivider1 = rvAlertForPickingErpSettingRvListElementDivider1;
        this.rvAlertPickingErpSettingRvListElementTrContainer = rvAlertPickingErpSettingRvListElementTrContainer;
        this.rvAlertPickingErpSettingRvListTvErpDocumentType = rvAlertPickingErpSettingRvListTvErpDocumentType;
        this.rvAlertPickingErpSettingRvListTvSettingName = rvAlertPickingErpSettingRvListTvSettingName;
        this.rvAlertStockForPickingErpSettingRvListLlContainer = rvAlertStockForPickingErpSettingRvListLlContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvAlertPickingErpSettingListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the caller is responsible for adding getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvAlertPickingErpSettingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled after inflation by addView, so passing true requires a
        // non-null parent; the parent is otherwise only used for layout params.
        View root = inflater.inflate(R.layout.rv_alert_picking_erp_setting_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvAlertPickingErpSettingListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            id = R.id.rv_alert_for_picking_erp_setting_rv_list_element_divider1;
            View rvAlertForPickingErpSettingRvListElementDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertForPickingErpSettingRvListElementDivider1 == null) {
                break missingId;
            }

            id = R.id.rv_alert_picking_erp_setting_rv_list_element_tr_container;
            TableRow rvAlertPickingErpSettingRvListElementTrContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertPickingErpSettingRvListElementTrContainer == null) {
                break missingId;
            }

            id = R.id.rv_alert_picking_erp_setting_rv_list_tv_erp_document_type;
            TextView rvAlertPickingErpSettingRvListTvErpDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertPickingErpSettingRvListTvErpDocumentType == null) {
                break missingId;
            }

            id = R.id.rv_alert_picking_erp_setting_rv_list_tv_setting_name;
            TextView rvAlertPickingErpSettingRvListTvSettingName = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertPickingErpSettingRvListTvSettingName == null) {
                break missingId;
            }

            // The container is the root cast to LinearLayout; it runs after the four lookups, so a
            // wrong root type surfaces only once every child id was found.
            LinearLayout rvAlertStockForPickingErpSettingRvListLlContainer = (LinearLayout) rootView;

            return new RvAlertPickingErpSettingListBinding((LinearLayout) rootView,
                    rvAlertForPickingErpSettingRvListElementDivider1,
                    rvAlertPickingErpSettingRvListElementTrContainer, rvAlertPickingErpSettingRvListTvErpDocumentType,
                    rvAlertPickingErpSettingRvListTvSettingName, rvAlertStockForPickingErpSettingRvListLlContainer);
        }
        // id holds the id that failed, e.g.
        // R.id.rv_alert_picking_erp_setting_rv_list_tv_setting_name when only that TextView is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
