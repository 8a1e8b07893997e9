/*
 * Binds the alert_picking_erp_setting_list layout, a LinearLayout root holding one RecyclerView,
 * and exposes both as final fields. Each inflate overload inflates the layout and passes the tree
 * to bind, which looks up the list by id and throws a NullPointerException naming the id when it
 * is missing.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * <p>
 * Helper binding class for alert_picking_erp_setting_list.xml.
 * </p>
 */

public final class AlertPickingErpSettingListBinding implements ViewBinding {
    /**
     * Same object as alertProductListRoot; bind passes the one cast root into both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView alertPickingErpSettingListRvList;

    /**
     * Not looked up by id; bind sets it to the root view itself.
     */
    @NonNull
    public final LinearLayout alertProductListRoot;

    private AlertPickingErpSettingListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView alertPickingErpSettingListRvList,
            @NonNull LinearLayout alertProductListRoot) {
        this.rootView = rootView;
        this.alertPickingErpSettingListRvList = alertPickingErpSettingListRvList;
        this.alertProductListRoot = alertProductListRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertPickingErpSettingListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the returned root unattached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertPickingErpSettingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the layout root as the view for bind; parent, if non-null,
        // only lends layout params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.alert_picking_erp_setting_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The list is looked up before the root is cast, so a missing list is reported by id even when
     * the root is not a LinearLayout.
     */
    @NonNull
    public static AlertPickingErpSettingListBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            id = R.id.alert_picking_erp_setting_list_rv_list;
            RecyclerView alertPickingErpSettingListRvList = ViewBindings.findChildViewById(rootView, id);
            if (alertPickingErpSettingListRvList == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a LinearLayout.
            LinearLayout alertProductListRoot = (LinearLayout) rootView;

            return new AlertPickingErpSettingListBinding((LinearLayout) rootView,
                    alertPickingErpSettingListRvList, alertProductListRoot);
        }
        // Names the missing id, e.g.
        // "si.garleno.moboswms:id/alert_picking_erp_setting_list_rv_list".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
