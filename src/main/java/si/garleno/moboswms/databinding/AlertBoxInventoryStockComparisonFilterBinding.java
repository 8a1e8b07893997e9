/*
 * Holds typed references to the filter controls of the alert_box_inventory_stock_comparison_filter
 * layout: one RadioButtonListItem, three SelectionItem views and one ToggleItem under a
 * LinearLayout root. The inflate methods inflate that layout and pass the result to bind, which
 * may also be called directly on an existing view. bind looks up the five controls by id in order
 * and throws on the first one that is absent, so a constructed instance has every field set.
 * Unlike the other bindings here, the root is not also exposed as a public field.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.OptionSelector.RadioButtonListItem;
import si.garleno.moboswms.components.OptionSelector.SelectionItem;
import si.garleno.moboswms.components.OptionSelector.ToggleItem;

public final class AlertBoxInventoryStockComparisonFilterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field holds the root for this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonListItem abContentInventoryStockComparisonRbFilterType;

  /**
   * The three SelectionItem fields share a type but each is bound to its own id, so swapping ids
   * in the layout would silently swap which field a caller reads.
   */
  @NonNull
  public final SelectionItem abContentInventoryStockComparisonSsiSelectLocation;

  @NonNull
  public final SelectionItem abContentInventoryStockComparisonSsiSelectProduct;

  @NonNull
  public final SelectionItem abContentInventoryStockComparisonSsiSelectSerial;

  @NonNull
  public final ToggleItem abContentInventoryStockComparisonTiShowChangedOnly;

  private AlertBoxInventoryStockComparisonFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonListItem abContentInventoryStockComparisonRbFilterType,
      @NonNull SelectionItem abContentInventoryStockComparisonSsiSelectLocation,
      @NonNull SelectionItem abContentInventoryStockComparisonSsiSelectProduct,
      @NonNull SelectionItem abContentInventoryStockComparisonSsiSelectSerial,
      @NonNull ToggleItem abContentInventoryStockComparisonTiShowChangedOnly) {
    this.rootView = rootView;
    this.abContentInventoryStockComparisonRbFilterType = abContentInventoryStockComparisonRbFilterType;
    this.abContentInventoryStockComparisonSsiSelectLocation = abContentInventoryStockComparisonSsiSelectLocation;
    this.abContentInventoryStockComparisonSsiSelectProduct = abContentInventoryStockComparisonSsiSelectProduct;
    this.abContentInventoryStockComparisonSsiSelectSerial = abContentInventoryStockComparisonSsiSelectSerial;
    this.abContentInventoryStockComparisonTiShowChangedOnly = abContentInventoryStockComparisonTiShowChangedOnly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxInventoryStockComparisonFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxInventoryStockComparisonFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to size the root's layout params; attaching happens below so the bound
    // view is the root itself, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.alert_box_inventory_stock_comparison_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxInventoryStockComparisonFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The block ends in return when every lookup succeeds; any break leaves it with id set to the
    // first missing view's id, skipping the rest.
    missingId: {
      id = R.id.ab_content_inventory_stock_comparison_rb_filter_type;
      // The result type is inferred from the variable, so a view with this id that is not a
      // RadioButtonListItem throws ClassCastException here instead of taking the missing-view
      // path.
      RadioButtonListItem abContentInventoryStockComparisonRbFilterType = ViewBindings.findChildViewById(rootView, id);
      if (abContentInventoryStockComparisonRbFilterType == null) {
        break missingId;
      }

      id = R.id.ab_content_inventory_stock_comparison_ssi_select_location;
      SelectionItem abContentInventoryStockComparisonSsiSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (abContentInventoryStockComparisonSsiSelectLocation == null) {
        break missingId;
      }

      id = R.id.ab_content_inventory_stock_comparison_ssi_select_product;
      SelectionItem abContentInventoryStockComparisonSsiSelectProduct = ViewBindings.findChildViewById(rootView, id);
      if (abContentInventoryStockComparisonSsiSelectProduct == null) {
        break missingId;
      }

      id = R.id.ab_content_inventory_stock_comparison_ssi_select_serial;
      SelectionItem abContentInventoryStockComparisonSsiSelectSerial = ViewBindings.findChildViewById(rootView, id);
      if (abContentInventoryStockComparisonSsiSelectSerial == null) {
        break missingId;
      }

      // Last lookup; if the layout lacks this toggle, the four controls found before it are
      // discarded and bind throws.
      id = R.id.ab_content_inventory_stock_comparison_ti_show_changed_only;
      ToggleItem abContentInventoryStockComparisonTiShowChangedOnly = ViewBindings.findChildViewById(rootView, id);
      if (abContentInventoryStockComparisonTiShowChangedOnly == null) {
        break missingId;
      }

      // The root is cast here, only after all five lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException at this point.
      return new AlertBoxInventoryStockComparisonFilterBinding((LinearLayout) rootView,
          abContentInventoryStockComparisonRbFilterType,
          abContentInventoryStockComparisonSsiSelectLocation,
          abContentInventoryStockComparisonSsiSelectProduct,
          abContentInventoryStockComparisonSsiSelectSerial,
          abContentInventoryStockComparisonTiShowChangedOnly);
    }
    // getResourceName gives the full name of the missing id, for example
    // package:id/ab_content_inventory_stock_comparison_ti_show_changed_only, so the exception says
    // which control is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
