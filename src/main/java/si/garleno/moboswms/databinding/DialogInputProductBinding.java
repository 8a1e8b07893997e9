/*
 * Ties the views of the dialog_input_product layout to typed, non-null fields: one filter check
 * box, a progress indicator, the search row and search box, a list, a switcher and three text
 * views. Callers get an instance through either inflate overload, both of which end in bind, or by
 * calling bind on a tree they inflated themselves. bind looks up nine child ids in a fixed order
 * and constructs the object only when all are present; otherwise it throws with the first absent
 * id. Every field is final and set once, so the binding never changes after bind returns.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public final class DialogInputProductBinding implements ViewBinding {
  /**
   * Same object as dialogInputProductLlRoot; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox dialogInputProductCbShowOnlyAvailableOnLocation;

  @NonNull
  public final CircularProgressIndicator dialogInputProductCircularIndicator;

  /**
   * Filled by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout dialogInputProductLlRoot;

  @NonNull
  public final LinearLayout dialogInputProductLlSearch;

  @NonNull
  public final RecyclerView dialogInputProductRvLocationList;

  @NonNull
  public final SearchView dialogInputProductSearch;

  @NonNull
  public final ViewSwitcher dialogInputProductSwitcher;

  @NonNull
  public final TextView dialogInputProductTvCount;

  @NonNull
  public final TextView dialogInputProductTvEmptyList;

  @NonNull
  public final TextView dialogInputProductTvLimitWarning;

  /**
   * Only bind calls this, and only once every lookup has returned non-null.
   */
  private DialogInputProductBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox dialogInputProductCbShowOnlyAvailableOnLocation,
      @NonNull CircularProgressIndicator dialogInputProductCircularIndicator,
      @NonNull RelativeLayout dialogInputProductLlRoot,
      @NonNull LinearLayout dialogInputProductLlSearch,
      @NonNull RecyclerView dialogInputProductRvLocationList,
      @NonNull SearchView dialogInputProductSearch,
      @NonNull ViewSwitcher dialogInputProductSwitcher, @NonNull TextView dialogInputProductTvCount,
      @NonNull TextView dialogInputProductTvEmptyList,
      @NonNull TextView dialogInputProductTvLimitWarning) {
    this.rootView = rootView;
    this.dialogInputProductCbShowOnlyAvailableOnLocation = dialogInputProductCbShowOnlyAvailableOnLocation;
    this.dialogInputProductCircularIndicator = dialogInputProductCircularIndicator;
    this.dialogInputProductLlRoot = dialogInputProductLlRoot;
    this.dialogInputProductLlSearch = dialogInputProductLlSearch;
    this.dialogInputProductRvLocationList = dialogInputProductRvLocationList;
    this.dialogInputProductSearch = dialogInputProductSearch;
    this.dialogInputProductSwitcher = dialogInputProductSwitcher;
    this.dialogInputProductTvCount = dialogInputProductTvCount;
    this.dialogInputProductTvEmptyList = dialogInputProductTvEmptyList;
    this.dialogInputProductTvLimitWarning = dialogInputProductTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, while attach stays false so that inflate
    // returns the layout root; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_input_product, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to RelativeLayout throws ClassCastException if the view passed in is not
   * this layout's root.
   */
  @NonNull
  public static DialogInputProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // If this check box is absent, id still holds this value at the break, so the exception
      // names dialog_input_product_cb_show_only_available_on_location and no later lookup runs.
      id = R.id.dialog_input_product_cb_show_only_available_on_location;
      AppCompatCheckBox dialogInputProductCbShowOnlyAvailableOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductCbShowOnlyAvailableOnLocation == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_circular_indicator;
      // The variable's type decides the class expected from the lookup, so a view of another class
      // under this id throws ClassCastException rather than failing the null check.
      CircularProgressIndicator dialogInputProductCircularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductCircularIndicator == null) {
        break missingId;
      }

      // The root is reused without a lookup, so id is not touched and no break can occur here.
      RelativeLayout dialogInputProductLlRoot = (RelativeLayout) rootView;

      id = R.id.dialog_input_product_ll_search;
      LinearLayout dialogInputProductLlSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductLlSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_rv_location_list;
      RecyclerView dialogInputProductRvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductRvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_search;
      SearchView dialogInputProductSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_switcher;
      ViewSwitcher dialogInputProductSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_tv_count;
      TextView dialogInputProductTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_tv_empty_list;
      TextView dialogInputProductTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductTvEmptyList == null) {
        break missingId;
      }

      id = R.id.dialog_input_product_tv_limit_warning;
      TextView dialogInputProductTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputProductTvLimitWarning == null) {
        break missingId;
      }

      // Reached only when all nine lookups have found their views.
      return new DialogInputProductBinding((RelativeLayout) rootView,
          dialogInputProductCbShowOnlyAvailableOnLocation, dialogInputProductCircularIndicator,
          dialogInputProductLlRoot, dialogInputProductLlSearch, dialogInputProductRvLocationList,
          dialogInputProductSearch, dialogInputProductSwitcher, dialogInputProductTvCount,
          dialogInputProductTvEmptyList, dialogInputProductTvLimitWarning);
    }
    // Runs only after a break; id still holds the last assigned value, which is the id of the view
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
