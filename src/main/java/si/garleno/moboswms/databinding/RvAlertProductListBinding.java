/*
 * Binds the product list row: inflate loads R.layout.rv_alert_product_list and bind finds its
 * TableRow, product code and product name TextViews and a divider by id, then builds the binding
 * with the root LinearLayout. The divider lookup uses
 * R.id.rv_alert_stock_for_product_rv_stock_list_element_divider1, the same id
 * RvAlertStockForProductBinding looks up, so renaming that id touches both bindings. The container
 * field and getRoot return the same view.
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

public final class RvAlertProductListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TableRow rvAlertProductListRvProductListElementTrContainer;

    @NonNull
    public final TextView rvAlertProductListRvProductListTvProductCode;

    @NonNull
    public final TextView rvAlertProductListRvProductListTvProductName;

    /**
     * Plain View type: the lookup accepts any view class for this id.
     */
    @NonNull
    public final View rvAlertStockForProductRvStockListElementDivider1;

    /**
     * Set to the root view in bind, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout rvAlertStockForProductRvStockListLlContainer;

    private RvAlertProductListBinding(@NonNull LinearLayout rootView,
            @NonNull TableRow rvAlertProductListRvProductListElementTrContainer,
            @NonNull TextView rvAlertProductListRvProductListTvProductCode,
            @NonNull TextView rvAlertProductListRvProductListTvProductName,
            @NonNull View rvAlertStockForProductRvStockListElementDivider1,
            @NonNull LinearLayout rvAlertStockForProductRvStockListLlContainer) {
        this.rootView = rootView;
        this.rvAlertProductListRvProductListElementTrContainer = rvAlertProductListRvProductListElementTrContainer;
        this.rvAlertProductListRvProductListTvProductCode = rvAlertProductListRvProductListTvProductCode;
        this.rvAlertProductListRvProductListTvProductName = rvAlertProductListRvProductListTvProductName;
        this.rvAlertStockForProductRvStockListElementDivider1 = rvAlertStockForProductRvStockListElementDivider1;
        this.rvAlertStockForProductRvStockListLlContainer = rvAlertStockForProductRvStockListLlContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvAlertProductListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvAlertProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and then calling addView keeps attaching in this method; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.rv_alert_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvAlertProductListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            // Lookup order sets which id the exception names: with both the product code and name
            // views absent, only R.id.rv_alert_product_list_rv_product_list_tv_product_code is
            // reported.
            id = R.id.rv_alert_product_list_rv_product_list_element_tr_container;
            TableRow rvAlertProductListRvProductListElementTrContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertProductListRvProductListElementTrContainer == null) {
                break missingId;
            }

            id = R.id.rv_alert_product_list_rv_product_list_tv_product_code;
            TextView rvAlertProductListRvProductListTvProductCode = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertProductListRvProductListTvProductCode == null) {
                break missingId;
            }

            id = R.id.rv_alert_product_list_rv_product_list_tv_product_name;
            TextView rvAlertProductListRvProductListTvProductName = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertProductListRvProductListTvProductName == null) {
                break missingId;
            }

            id = R.id.rv_alert_stock_for_product_rv_stock_list_element_divider1;
            View rvAlertStockForProductRvStockListElementDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListElementDivider1 == null) {
                break missingId;
            }

            // The root cast comes after the four lookups, so a non-LinearLayout root throws
            // ClassCastException only when every child was found.
            LinearLayout rvAlertStockForProductRvStockListLlContainer = (LinearLayout) rootView;

            return new RvAlertProductListBinding((LinearLayout) rootView,
                    rvAlertProductListRvProductListElementTrContainer, rvAlertProductListRvProductListTvProductCode,
                    rvAlertProductListRvProductListTvProductName, rvAlertStockForProductRvStockListElementDivider1,
                    rvAlertStockForProductRvStockListLlContainer);
        }
        // Reached only through a break, with id still set to the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
