/*
 * Binds the dialog_location_inventory layout: a RelativeLayout root holding a RecyclerView, a
 * SearchView, a ViewSwitcher and two TextViews. Both inflate overloads funnel into bind, which
 * resolves the five children in a fixed order and constructs the binding only when all are
 * present. The field names use a dialog_input_local_inventory prefix that differs from the layout
 * name, so it is the ids in bind, not the class name, that tie the fields to the layout.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogLocationInventoryBinding implements ViewBinding {
  /**
   * Shared with dialogInputLocalInventoryLlRoot; both refer to the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogInputLocalInventoryLlRoot;

  @NonNull
  public final RecyclerView dialogInputLocalInventoryRvLocationList;

  @NonNull
  public final SearchView dialogInputLocalInventorySearch;

  @NonNull
  public final ViewSwitcher dialogInputLocalInventorySwitcher;

  @NonNull
  public final TextView dialogInputLocalInventoryTvCount;

  @NonNull
  public final TextView dialogInputLocalInventoryTvEmptyList;

  /**
   * The argument order here must line up with the call at the end of bind. Two parameters share
   * the TextView type, so swapping them would still compile.
   */
  private DialogLocationInventoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogInputLocalInventoryLlRoot,
      @NonNull RecyclerView dialogInputLocalInventoryRvLocationList,
      @NonNull SearchView dialogInputLocalInventorySearch,
      @NonNull ViewSwitcher dialogInputLocalInventorySwitcher,
      @NonNull TextView dialogInputLocalInventoryTvCount,
      @NonNull TextView dialogInputLocalInventoryTvEmptyList) {
    this.rootView = rootView;
    this.dialogInputLocalInventoryLlRoot = dialogInputLocalInventoryLlRoot;
    this.dialogInputLocalInventoryRvLocationList = dialogInputLocalInventoryRvLocationList;
    this.dialogInputLocalInventorySearch = dialogInputLocalInventorySearch;
    this.dialogInputLocalInventorySwitcher = dialogInputLocalInventorySwitcher;
    this.dialogInputLocalInventoryTvCount = dialogInputLocalInventoryTvCount;
    this.dialogInputLocalInventoryTvEmptyList = dialogInputLocalInventoryTvEmptyList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static DialogLocationInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_location_inventory, parent, false);
    // Requires a non-null parent when attachToParent is true. The inflater never attaches the
    // root; addView is called only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationInventoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-view check runs.
      RelativeLayout llRoot = (RelativeLayout) rootView;
      id = R.id.dialog_input_local_inventory_rv_location_list;
      // Searches below the root only. A null result sends control to the error path with id still
      // set to this view's id.
      RecyclerView rvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_input_local_inventory_search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.dialog_input_local_inventory_switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_local_inventory_tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_local_inventory_tv_empty_list;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new DialogLocationInventoryBinding((RelativeLayout) rootView, llRoot, rvLocationList,
          search, switcher, tvCount, tvEmptyList);
    }
    // Example: with the SearchView missing, the RecyclerView lookup succeeds, the second lookup
    // breaks out, and the exception names dialog_input_local_inventory_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
