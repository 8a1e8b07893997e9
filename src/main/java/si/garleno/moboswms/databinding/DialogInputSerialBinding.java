/*
 * Ties the views of the dialog_input_serial layout to typed, non-null fields: two filter check
 * boxes, a list, a search box, a switcher and three text views, plus the root. Either inflate
 * overload ends in bind, which also accepts a tree inflated elsewhere. bind looks up eight child
 * ids in a fixed order and builds the object only when every view is found; the first absent id
 * stops the lookups and is reported in the thrown exception. All fields are final and set once.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import si.garleno.moboswms.R;

public final class DialogInputSerialBinding implements ViewBinding {
  /**
   * This is the root passed to bind; dialogInputSerialLlRoot refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox dialogInputSerialCbShowOnlyForProduct;

  @NonNull
  public final AppCompatCheckBox dialogInputSerialCbShowOnlySerialsInStock;

  /**
   * Assigned from the root by a cast in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout dialogInputSerialLlRoot;

  @NonNull
  public final RecyclerView dialogInputSerialRvLocationList;

  @NonNull
  public final SearchView dialogInputSerialSearch;

  @NonNull
  public final ViewSwitcher dialogInputSerialSwitcher;

  @NonNull
  public final TextView dialogInputSerialTvCount;

  @NonNull
  public final TextView dialogInputSerialTvEmptyList;

  @NonNull
  public final TextView dialogInputSerialTvLimitWarning;

  /**
   * Private: bind is the only caller, and it reaches this only when all lookups succeed.
   */
  private DialogInputSerialBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox dialogInputSerialCbShowOnlyForProduct,
      @NonNull AppCompatCheckBox dialogInputSerialCbShowOnlySerialsInStock,
      @NonNull RelativeLayout dialogInputSerialLlRoot,
      @NonNull RecyclerView dialogInputSerialRvLocationList,
      @NonNull SearchView dialogInputSerialSearch, @NonNull ViewSwitcher dialogInputSerialSwitcher,
      @NonNull TextView dialogInputSerialTvCount, @NonNull TextView dialogInputSerialTvEmptyList,
      @NonNull TextView dialogInputSerialTvLimitWarning) {
    this.rootView = rootView;
    this.dialogInputSerialCbShowOnlyForProduct = dialogInputSerialCbShowOnlyForProduct;
    this.dialogInputSerialCbShowOnlySerialsInStock = dialogInputSerialCbShowOnlySerialsInStock;
    this.dialogInputSerialLlRoot = dialogInputSerialLlRoot;
    this.dialogInputSerialRvLocationList = dialogInputSerialRvLocationList;
    this.dialogInputSerialSearch = dialogInputSerialSearch;
    this.dialogInputSerialSwitcher = dialogInputSerialSwitcher;
    this.dialogInputSerialTvCount = dialogInputSerialTvCount;
    this.dialogInputSerialTvEmptyList = dialogInputSerialTvEmptyList;
    this.dialogInputSerialTvLimitWarning = dialogInputSerialTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputSerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputSerialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so inflate returns the layout root
    // rather than the parent; the parent still provides the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_input_serial, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; any other class throws ClassCastException at the root cast.
   */
  @NonNull
  public static DialogInputSerialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.dialog_input_serial_cb_show_only_for_product;
      AppCompatCheckBox dialogInputSerialCbShowOnlyForProduct = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialCbShowOnlyForProduct == null) {
        break missingId;
      }

      // If this second check box is missing, the first lookup has already passed and id now holds
      // dialog_input_serial_cb_show_only_serials_in_stock, so the exception names this view.
      id = R.id.dialog_input_serial_cb_show_only_serials_in_stock;
      AppCompatCheckBox dialogInputSerialCbShowOnlySerialsInStock = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialCbShowOnlySerialsInStock == null) {
        break missingId;
      }

      RelativeLayout dialogInputSerialLlRoot = (RelativeLayout) rootView;

      id = R.id.dialog_input_serial_rv_location_list;
      // The variable's type picks the class findChildViewById returns, so a view of another class
      // under this id throws ClassCastException instead of failing the null check.
      RecyclerView dialogInputSerialRvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialRvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_input_serial_search;
      SearchView dialogInputSerialSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_serial_switcher;
      ViewSwitcher dialogInputSerialSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_serial_tv_count;
      TextView dialogInputSerialTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_serial_tv_empty_list;
      TextView dialogInputSerialTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialTvEmptyList == null) {
        break missingId;
      }

      id = R.id.dialog_input_serial_tv_limit_warning;
      TextView dialogInputSerialTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSerialTvLimitWarning == null) {
        break missingId;
      }

      // All eight lookups have passed; the root is passed as both rootView and
      // dialogInputSerialLlRoot.
      return new DialogInputSerialBinding((RelativeLayout) rootView,
          dialogInputSerialCbShowOnlyForProduct, dialogInputSerialCbShowOnlySerialsInStock,
          dialogInputSerialLlRoot, dialogInputSerialRvLocationList, dialogInputSerialSearch,
          dialogInputSerialSwitcher, dialogInputSerialTvCount, dialogInputSerialTvEmptyList,
          dialogInputSerialTvLimitWarning);
    }
    // Reached only by a break, with id set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
