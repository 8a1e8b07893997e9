/*
 * Ties the views of the dialog_input_location layout to typed, non-null fields, so callers reach
 * the two filter check boxes, the search box, the list, the progress indicator, the switcher and
 * the text views without their own id lookups. Both inflate overloads end in bind, and a caller
 * holding an already inflated tree can call bind directly. bind looks up fourteen child ids under
 * the root in a fixed order and builds the object only when every one is found; otherwise it
 * throws, naming the first absent id. The instance holds only final references set once in the
 * constructor, so it never changes after bind returns.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * Implementing ViewBinding lets code that handles bindings in general reach the root through
 * getRoot() without knowing this layout.
 */
public final class DialogInputLocationBinding implements ViewBinding {
  /**
   * This is the RelativeLayout handed to bind; getRoot returns it, and dialogInputLocationLlRoot
   * refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox dialogInputLocationCbShowEmptyOnly;

  @NonNull
  public final AppCompatCheckBox dialogInputLocationCbShowLeafsOnly;

  @NonNull
  public final CircularProgressIndicator dialogInputLocationCircularIndicator;

  @NonNull
  public final ImageButton dialogInputLocationIbMessage;

  /**
   * This view is not looked up as a child: bind assigns the root itself here, so this and
   * getRoot() are one view.
   */
  @NonNull
  public final RelativeLayout dialogInputLocationLlRoot;

  @NonNull
  public final LinearLayout dialogInputLocationLlSearch;

  @NonNull
  public final LinearLayout dialogInputLocationLlTitle;

  @NonNull
  public final RecyclerView dialogInputLocationRvLocationList;

  @NonNull
  public final SearchView dialogInputLocationSearch;

  @NonNull
  public final ViewSwitcher dialogInputLocationSwitcher;

  @NonNull
  public final TextView dialogInputLocationTvCount;

  @NonNull
  public final TextView dialogInputLocationTvEmptyList;

  @NonNull
  public final TextView dialogInputLocationTvLimitWarning;

  @NonNull
  public final TextView dialogInputLocationTvMessage;

  /**
   * Declared as plain View, so a widget of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View rvPickingBatchDocumentElementDivider1;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private DialogInputLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox dialogInputLocationCbShowEmptyOnly,
      @NonNull AppCompatCheckBox dialogInputLocationCbShowLeafsOnly,
      @NonNull CircularProgressIndicator dialogInputLocationCircularIndicator,
      @NonNull ImageButton dialogInputLocationIbMessage,
      @NonNull RelativeLayout dialogInputLocationLlRoot,
      @NonNull LinearLayout dialogInputLocationLlSearch,
      @NonNull LinearLayout dialogInputLocationLlTitle,
      @NonNull RecyclerView dialogInputLocationRvLocationList,
      @NonNull SearchView dialogInputLocationSearch, @NonNull ViewSwitcher dialogInputLocationSwitcher,
      @NonNull TextView dialogInputLocationTvCount,
      @NonNull TextView dialogInputLocationTvEmptyList,
      @NonNull TextView dialogInputLocationTvLimitWarning,
      @NonNull TextView dialogInputLocationTvMessage, @NonNull View rvPickingBatchDocumentElementDivider1) {
    this.rootView = rootView;
    this.dialogInputLocationCbShowEmptyOnly = dialogInputLocationCbShowEmptyOnly;
    this.dialogInputLocationCbShowLeafsOnly = dialogInputLocationCbShowLeafsOnly;
    this.dialogInputLocationCircularIndicator = dialogInputLocationCircularIndicator;
    this.dialogInputLocationIbMessage = dialogInputLocationIbMessage;
    this.dialogInputLocationLlRoot = dialogInputLocationLlRoot;
    this.dialogInputLocationLlSearch = dialogInputLocationLlSearch;
    this.dialogInputLocationLlTitle = dialogInputLocationLlTitle;
    this.dialogInputLocationRvLocationList = dialogInputLocationRvLocationList;
    this.dialogInputLocationSearch = dialogInputLocationSearch;
    this.dialogInputLocationSwitcher = dialogInputLocationSwitcher;
    this.dialogInputLocationTvCount = dialogInputLocationTvCount;
    this.dialogInputLocationTvEmptyList = dialogInputLocationTvEmptyList;
    this.dialogInputLocationTvLimitWarning = dialogInputLocationTvLimitWarning;
    this.dialogInputLocationTvMessage = dialogInputLocationTvMessage;
    this.rvPickingBatchDocumentElementDivider1 = rvPickingBatchDocumentElementDivider1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container from which to build layout params for the
    // root, and it leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's LayoutParams from it. Attach
    // stays false because inflating with attach true would return the parent, not the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.dialog_input_location, parent, false);
    // Attaching needs a parent: if attachToParent is true and parent is null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root RelativeLayout; a root of another class fails with
   * ClassCastException at the cast below.
   */
  @NonNull
  public static DialogInputLocationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    // Each break follows its own assignment to id, so after the block id names the view that was
    // not found; a new check must set id before its lookup to keep that true.
    missingId: {
      id = R.id.dialog_input_location_cb_show_empty_only;
      // The result type is inferred from the variable, so a view found under this id but of
      // another class throws ClassCastException here instead of giving null.
      AppCompatCheckBox dialogInputLocationCbShowEmptyOnly = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationCbShowEmptyOnly == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first failure: with both this check box and
      // the search view absent, the exception names dialog_input_location_cb_show_leafs_only and
      // the search view is never looked up.
      id = R.id.dialog_input_location_cb_show_leafs_only;
      AppCompatCheckBox dialogInputLocationCbShowLeafsOnly = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationCbShowLeafsOnly == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_circular_indicator;
      CircularProgressIndicator dialogInputLocationCircularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationCircularIndicator == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_ib_message;
      ImageButton dialogInputLocationIbMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationIbMessage == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here; the root is reused, so this step can never
      // break out of the block.
      RelativeLayout dialogInputLocationLlRoot = (RelativeLayout) rootView;

      id = R.id.dialog_input_location_ll_search;
      LinearLayout dialogInputLocationLlSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationLlSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_ll_title;
      LinearLayout dialogInputLocationLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationLlTitle == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_rv_location_list;
      RecyclerView dialogInputLocationRvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationRvLocationList == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_search;
      SearchView dialogInputLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_switcher;
      ViewSwitcher dialogInputLocationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_tv_count;
      TextView dialogInputLocationTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_tv_empty_list;
      TextView dialogInputLocationTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationTvEmptyList == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_tv_limit_warning;
      TextView dialogInputLocationTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationTvLimitWarning == null) {
        break missingId;
      }

      id = R.id.dialog_input_location_tv_message;
      TextView dialogInputLocationTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputLocationTvMessage == null) {
        break missingId;
      }

      id = R.id.rv_picking_batch_document_element_divider1;
      View rvPickingBatchDocumentElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvPickingBatchDocumentElementDivider1 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root goes in twice, as rootView and
      // as dialogInputLocationLlRoot.
      return new DialogInputLocationBinding((RelativeLayout) rootView,
          dialogInputLocationCbShowEmptyOnly, dialogInputLocationCbShowLeafsOnly,
          dialogInputLocationCircularIndicator, dialogInputLocationIbMessage,
          dialogInputLocationLlRoot, dialogInputLocationLlSearch, dialogInputLocationLlTitle,
          dialogInputLocationRvLocationList, dialogInputLocationSearch, dialogInputLocationSwitcher,
          dialogInputLocationTvCount, dialogInputLocationTvEmptyList,
          dialogInputLocationTvLimitWarning, dialogInputLocationTvMessage,
          rvPickingBatchDocumentElementDivider1);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor is never reached on this path, so no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
