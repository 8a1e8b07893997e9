/*
 * Binds the alert_product_list layout, a LinearLayout root with one RecyclerView, exposing both as
 * final fields. The inflate overloads inflate the layout and hand it to bind, which casts the
 * root, finds the list by id, and throws a NullPointerException naming the id when the list is
 * absent.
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
 * Helper binding class for alert_product_list.xml.
 * </p>
 */

public final class AlertProductListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the root view itself, the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout alertProductListRoot;

    @NonNull
    public final RecyclerView alertProductListRvProductList;

    private AlertProductListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout alertProductListRoot,
            @NonNull RecyclerView alertProductListRvProductList) {
        this.rootView = rootView;
        this.alertProductListRoot = alertProductListRoot;
        this.alertProductListRvProductList = alertProductListRvProductList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertProductListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the layout root as the view given to bind; parent must be
        // non-null when attachToParent is true, since parent.addView is then called.
        View root = inflater.inflate(R.layout.alert_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertProductListBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before the list id is ever checked.
            LinearLayout alertProductListRoot = (LinearLayout) rootView;

            id = R.id.alert_product_list_rv_product_list;
            RecyclerView alertProductListRvProductList = ViewBindings.findChildViewById(rootView, id);
            if (alertProductListRvProductList == null) {
                break missingId;
            }

            // The cast root is passed both as rootView and as alertProductListRoot.
            return new AlertProductListBinding((LinearLayout) rootView, alertProductListRoot,
                    alertProductListRvProductList);
        }
        // The name comes out like "si.garleno.moboswms:id/alert_product_list_rv_product_list".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
