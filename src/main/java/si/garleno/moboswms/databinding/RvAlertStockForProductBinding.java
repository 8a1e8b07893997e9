/*
 * Binds the stock-for-product row: inflate loads R.layout.rv_alert_stock_for_product and bind
 * collects a divider, a TableRow and three TextViews for amount, location code and product code,
 * along with the root LinearLayout. bind checks the ids in a fixed order and builds the binding
 * only when all five are present; the first absent one is named in a NullPointerException. The
 * container field and getRoot refer to the same root view, and the divider id is also looked up by
 * RvAlertProductListBinding.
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

public final class RvAlertStockForProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so the lookup accepts any view class carrying this id.
     */
    @NonNull
    public final View rvAlertStockForProductRvStockListElementDivider1;

    /**
     * A view with this id that is not a TableRow fails with ClassCastException at the assignment
     * in bind, not with the missing-id exception.
     */
    @NonNull
    public final TableRow rvAlertStockForProductRvStockListElementTrContainer;

    /**
     * Not a child: bind fills it with the root itself.
     */
    @NonNull
    public final LinearLayout rvAlertStockForProductRvStockListLlContainer;

    @NonNull
    public final TextView rvAlertStockForProductRvStockListTvElementAmount;

    @NonNull
    public final TextView rvAlertStockForProductRvStockListTvLocationCode;

    @NonNull
    public final TextView rvAlertStockForProductRvStockListTvProductCode;

    private RvAlertStockForProductBinding(@NonNull LinearLayout rootView,
            @NonNull View rvAlertStockForProductRvStockListElementDivider1,
            @NonNull TableRow rvAlertStockForProductRvStockListElementTrContainer,
            @NonNull LinearLayout rvAlertStockForProductRvStockListLlContainer,
            @NonNull TextView rvAlertStockForProductRvStockListTvElementAmount,
            @NonNull TextView rvAlertStockForProductRvStockListTvLocationCode,
            @NonNull TextView rvAlertStockForProductRvStockListTvProductCode) {
        this.rootView = rootView;
        this.rvAlertStockForProductRvStockListElementDivider1 = rvAlertStockForProductRvStockListElementDivider1;
        this.rvAlertStockForProductRvStockListElementTrContainer = rvAlertStockForProductRvStockListElementTrContainer;
        this.rvAlertStockForProductRvStockListLlContainer = rvAlertStockForProductRvStockListLlContainer;
        this.rvAlertStockForProductRvStockListTvElementAmount = rvAlertStockForProductRvStockListTvElementAmount;
        this.rvAlertStockForProductRvStockListTvLocationCode = rvAlertStockForProductRvStockListTvLocationCode;
        this.rvAlertStockForProductRvStockListTvProductCode = rvAlertStockForProductRvStockListTvProductCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvAlertStockForProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the returned row is detached and the caller adds getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvAlertStockForProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching happens through the
        // explicit addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.rv_alert_stock_for_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvAlertStockForProductBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            id = R.id.rv_alert_stock_for_product_rv_stock_list_element_divider1;
            View rvAlertStockForProductRvStockListElementDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListElementDivider1 == null) {
                break missingId;
            }

            id = R.id.rv_alert_stock_for_product_rv_stock_list_element_tr_container;
            TableRow rvAlertStockForProductRvStockListElementTrContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListElementTrContainer == null) {
                break missingId;
            }

            // This cast sits between lookups: a root that is not a LinearLayout throws
            // ClassCastException here, after the divider and row checks pass but before the three
            // TextViews are checked.
            LinearLayout rvAlertStockForProductRvStockListLlContainer = (LinearLayout) rootView;

            // Example: a layout lacking both the amount and location views stops at this check,
            // and the exception names
            // R.id.rv_alert_stock_for_product_rv_stock_list_tv_element_amount only.
            id = R.id.rv_alert_stock_for_product_rv_stock_list_tv_element_amount;
            TextView rvAlertStockForProductRvStockListTvElementAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListTvElementAmount == null) {
                break missingId;
            }

            id = R.id.rv_alert_stock_for_product_rv_stock_list_tv_location_code;
            TextView rvAlertStockForProductRvStockListTvLocationCode = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListTvLocationCode == null) {
                break missingId;
            }

            id = R.id.rv_alert_stock_for_product_rv_stock_list_tv_product_code;
            TextView rvAlertStockForProductRvStockListTvProductCode = ViewBindings.findChildViewById(rootView, id);
            if (rvAlertStockForProductRvStockListTvProductCode == null) {
                break missingId;
            }

            // All five children and the root were found, so every @NonNull field receives a
            // non-null view.
            return new RvAlertStockForProductBinding((LinearLayout) rootView,
                    rvAlertStockForProductRvStockListElementDivider1,
                    rvAlertStockForProductRvStockListElementTrContainer, rvAlertStockForProductRvStockListLlContainer,
                    rvAlertStockForProductRvStockListTvElementAmount, rvAlertStockForProductRvStockListTvLocationCode,
                    rvAlertStockForProductRvStockListTvProductCode);
        }
        // getResourceName turns the stored int id into its full package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
