/*
 * Binds the alert_stock_for_product layout, a LinearLayout root with one RecyclerView, and exposes
 * both as final fields. Both inflate overloads inflate the layout and pass the tree to bind, which
 * casts the root, looks up the list by id, and throws a NullPointerException naming the id if the
 * list cannot be found.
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
 * Helper binding class for alert_stock_for_product.xml.
 * </p>
 */

public final class AlertStockForProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the root view itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout alertStockForProductRoot;

    @NonNull
    public final RecyclerView alertStockForProductRvStockList;

    private AlertStockForProductBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout alertStockForProductRoot,
            @NonNull RecyclerView alertStockForProductRvStockList) {
        this.rootView = rootView;
        this.alertStockForProductRoot = alertStockForProductRoot;
        this.alertStockForProductRvStockList = alertStockForProductRvStockList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertStockForProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is unattached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertStockForProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root, not the parent, as the view bind receives; parent
        // must not be null when attachToParent is true, since parent.addView is then called.
        View root = inflater.inflate(R.layout.alert_stock_for_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertStockForProductBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            // Cast happens before the lookup, so a root that is not a LinearLayout throws
            // ClassCastException before the list id is checked.
            LinearLayout alertStockForProductRoot = (LinearLayout) rootView;

            id = R.id.alert_stock_for_product_rv_stock_list;
            RecyclerView alertStockForProductRvStockList = ViewBindings.findChildViewById(rootView, id);
            if (alertStockForProductRvStockList == null) {
                break missingId;
            }

            // rootView and alertStockForProductRoot receive the same cast object.
            return new AlertStockForProductBinding((LinearLayout) rootView, alertStockForProductRoot,
                    alertStockForProductRvStockList);
        }
        // The name comes out like "si.garleno.moboswms:id/alert_stock_for_product_rv_stock_list".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
