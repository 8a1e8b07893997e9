/*
 * Binds the dialog_input_link_picking_document layout. Its RelativeLayout root holds a circular
 * progress indicator, two SearchViews, two LinearLayouts, a product-search checkbox, a
 * RecyclerView for a location list, a ViewSwitcher, and three TextViews for a count, an empty-list
 * note and a limit warning. The inflate overloads create the tree and call bind. bind looks up
 * eleven children in a fixed order inside a labeled block and leaves the block at the first one
 * not found. A single NullPointerException then names that id's resource. The root is exposed both
 * by getRoot and as dialogInputLinkPickingDocumentHeadLlRoot.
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

public final class DialogInputLinkPickingDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; both come from the root passed to bind.
   */
  @NonNull
  public final RelativeLayout dialogInputLinkPickingDocumentHeadLlRoot;

  @NonNull
  public final CircularProgressIndicator dialogInputPickingDocumentCircularIndicator;

  @NonNull
  public final LinearLayout dialogInputPickingDocumentLlSearch;

  @NonNull
  public final AppCompatCheckBox dialogLinkCbSearchForProduct;

  @NonNull
  public final RecyclerView dialogLinkPickingDocumentRvLocationList;

  @NonNull
  public final SearchView dialogLinkPickingDocumentSearch;

  @NonNull
  public final ViewSwitcher dialogLinkPickingDocumentSwitcher;

  @NonNull
  public final TextView dialogLinkPickingDocumentTvCount;

  @NonNull
  public final TextView dialogLinkPickingDocumentTvEmptyList;

  @NonNull
  public final TextView dialogLinkPickingDocumentTvLimitWarning;

  @NonNull
  public final SearchView dialogLinkRoutePlanSearch;

  @NonNull
  public final LinearLayout dialogLinkRoutePlanSearchLl;

  private DialogInputLinkPickingDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogInputLinkPickingDocumentHeadLlRoot,
      @NonNull CircularProgressIndicator dialogInputPickingDocumentCircularIndicator,
      @NonNull LinearLayout dialogInputPickingDocumentLlSearch,
      @NonNull AppCompatCheckBox dialogLinkCbSearchForProduct,
      @NonNull RecyclerView dialogLinkPickingDocumentRvLocationList,
      @NonNull SearchView dialogLinkPickingDocumentSearch,
      @NonNull ViewSwitcher dialogLinkPickingDocumentSwitcher,
      @NonNull TextView dialogLinkPickingDocumentTvCount,
      @NonNull TextView dialogLinkPickingDocumentTvEmptyList,
      @NonNull TextView dialogLinkPickingDocumentTvLimitWarning,
      @NonNull SearchView dialogLinkRoutePlanSearch,
      @NonNull LinearLayout dialogLinkRoutePlanSearchLl) {
    this.rootView = rootView;
    this.dialogInputLinkPickingDocumentHeadLlRoot = dialogInputLinkPickingDocumentHeadLlRoot;
    this.dialogInputPickingDocumentCircularIndicator = dialogInputPickingDocumentCircularIndicator;
    this.dialogInputPickingDocumentLlSearch = dialogInputPickingDocumentLlSearch;
    this.dialogLinkCbSearchForProduct = dialogLinkCbSearchForProduct;
    this.dialogLinkPickingDocumentRvLocationList = dialogLinkPickingDocumentRvLocationList;
    this.dialogLinkPickingDocumentSearch = dialogLinkPickingDocumentSearch;
    this.dialogLinkPickingDocumentSwitcher = dialogLinkPickingDocumentSwitcher;
    this.dialogLinkPickingDocumentTvCount = dialogLinkPickingDocumentTvCount;
    this.dialogLinkPickingDocumentTvEmptyList = dialogLinkPickingDocumentTvEmptyList;
    this.dialogLinkPickingDocumentTvLimitWarning = dialogLinkPickingDocumentTvLimitWarning;
    this.dialogLinkRoutePlanSearch = dialogLinkRoutePlanSearch;
    this.dialogLinkRoutePlanSearchLl = dialogLinkRoutePlanSearchLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputLinkPickingDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputLinkPickingDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets root take the parent's layout params.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_input_link_picking_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputLinkPickingDocumentBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the labeled block is left early.
    int id;
    missingId: {
      // The cast sits inside the block but before any lookup, so a root of another type fails with
      // ClassCastException, not the missing-view exception.
      RelativeLayout dialogInputLinkPickingDocumentHeadLlRoot = (RelativeLayout) rootView;

      // Each step stores the id before its lookup, so on break id already names the view that
      // failed. Assigning it after the lookup would report the previous view's id instead.
      id = R.id.dialog_input_picking_document_circular_indicator;
      // findChildViewById is generic, so the cast to CircularProgressIndicator happens at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // breaking.
      CircularProgressIndicator dialogInputPickingDocumentCircularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputPickingDocumentCircularIndicator == null) {
        break missingId;
      }

      // A null lookup breaks out at once, so later views are not searched and only the earliest
      // missing one in this order is reported.
      id = R.id.dialog_input_picking_document_ll_search;
      LinearLayout dialogInputPickingDocumentLlSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputPickingDocumentLlSearch == null) {
        break missingId;
      }

      id = R.id.dialog_link_cb_search_for_product;
      // The layout must declare the AppCompat checkbox class under this id, or this assignment
      // fails with ClassCastException.
      AppCompatCheckBox dialogLinkCbSearchForProduct = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkCbSearchForProduct == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_rv_location_list;
      RecyclerView dialogLinkPickingDocumentRvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentRvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_search;
      SearchView dialogLinkPickingDocumentSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentSearch == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_switcher;
      ViewSwitcher dialogLinkPickingDocumentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_tv_count;
      TextView dialogLinkPickingDocumentTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_tv_empty_list;
      TextView dialogLinkPickingDocumentTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentTvEmptyList == null) {
        break missingId;
      }

      id = R.id.dialog_link_picking_document_tv_limit_warning;
      TextView dialogLinkPickingDocumentTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkPickingDocumentTvLimitWarning == null) {
        break missingId;
      }

      id = R.id.dialog_link_route_plan_search;
      // The second SearchView and its LinearLayout are checked last, so they are reported only
      // when every earlier view is present.
      SearchView dialogLinkRoutePlanSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkRoutePlanSearch == null) {
        break missingId;
      }

      id = R.id.dialog_link_route_plan_search_ll;
      LinearLayout dialogLinkRoutePlanSearchLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinkRoutePlanSearchLl == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. This return is the sole way out of the block
      // without a break, so the code after the block runs only on failure.
      return new DialogInputLinkPickingDocumentBinding((RelativeLayout) rootView,
          dialogInputLinkPickingDocumentHeadLlRoot, dialogInputPickingDocumentCircularIndicator,
          dialogInputPickingDocumentLlSearch, dialogLinkCbSearchForProduct,
          dialogLinkPickingDocumentRvLocationList, dialogLinkPickingDocumentSearch,
          dialogLinkPickingDocumentSwitcher, dialogLinkPickingDocumentTvCount,
          dialogLinkPickingDocumentTvEmptyList, dialogLinkPickingDocumentTvLimitWarning,
          dialogLinkRoutePlanSearch, dialogLinkRoutePlanSearchLl);
    }
    // Example: if the switcher is absent, id still holds
    // R.id.dialog_link_picking_document_switcher from its assignment. The message then reads
    // "Missing required view with ID:" followed by that resource's full name, ending in
    // id/dialog_link_picking_document_switcher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
