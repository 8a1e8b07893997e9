/*
 * Wraps the views of the dialog_input_sscc layout in one object, so callers reach each child
 * through a typed field instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind finds every required child, casts the root itself, and passes
 * them all to the private constructor. It can also be called directly on a tree inflated
 * elsewhere. If the layout lacks any required id, bind throws instead of returning a partly filled
 * binding.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

/**
 * Holds one final reference per required view. All are set once in the constructor and never
 * reassigned, so a binding stays tied to the single tree it was bound to.
 */
public final class DialogInputSsccBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; it is the same object as dialogInputSsccLlRoot
   * because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator dialogInputSsccCircularIndicator;

  @NonNull
  public final ImageButton dialogInputSsccIbMessage;

  @NonNull
  public final RelativeLayout dialogInputSsccLlRoot;

  @NonNull
  public final LinearLayout dialogInputSsccLlSearch;

  @NonNull
  public final LinearLayout dialogInputSsccLlTitle;

  @NonNull
  public final RecyclerView dialogInputSsccRvSsccList;

  @NonNull
  public final SearchView dialogInputSsccSearch;

  @NonNull
  public final ViewSwitcher dialogInputSsccSwitcher;

  @NonNull
  public final TextView dialogInputSsccTvCount;

  @NonNull
  public final TextView dialogInputSsccTvEmptyList;

  @NonNull
  public final TextView dialogInputSsccTvLimitWarning;

  @NonNull
  public final TextView dialogInputSsccTvMessage;

  /**
   * A plain View, so only View methods are available on it without a cast. Its id,
   * rv_picking_batch_document_element_divider1, does not use the dialog_input_sscc prefix, so a
   * search by that prefix will miss it.
   */
  @NonNull
  public final View rvPickingBatchDocumentElementDivider1;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null. Several parameters share a type, so a swapped order in the call from bind would still
   * compile.
   */
  private DialogInputSsccBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator dialogInputSsccCircularIndicator,
      @NonNull ImageButton dialogInputSsccIbMessage, @NonNull RelativeLayout dialogInputSsccLlRoot,
      @NonNull LinearLayout dialogInputSsccLlSearch, @NonNull LinearLayout dialogInputSsccLlTitle,
      @NonNull RecyclerView dialogInputSsccRvSsccList, @NonNull SearchView dialogInputSsccSearch,
      @NonNull ViewSwitcher dialogInputSsccSwitcher, @NonNull TextView dialogInputSsccTvCount,
      @NonNull TextView dialogInputSsccTvEmptyList, @NonNull TextView dialogInputSsccTvLimitWarning,
      @NonNull TextView dialogInputSsccTvMessage, @NonNull View rvPickingBatchDocumentElementDivider1) {
    this.rootView = rootView;
    this.dialogInputSsccCircularIndicator = dialogInputSsccCircularIndicator;
    this.dialogInputSsccIbMessage = dialogInputSsccIbMessage;
    this.dialogInputSsccLlRoot = dialogInputSsccLlRoot;
    this.dialogInputSsccLlSearch = dialogInputSsccLlSearch;
    this.dialogInputSsccLlTitle = dialogInputSsccLlTitle;
    this.dialogInputSsccRvSsccList = dialogInputSsccRvSsccList;
    this.dialogInputSsccSearch = dialogInputSsccSearch;
    this.dialogInputSsccSwitcher = dialogInputSsccSwitcher;
    this.dialogInputSsccTvCount = dialogInputSsccTvCount;
    this.dialogInputSsccTvEmptyList = dialogInputSsccTvEmptyList;
    this.dialogInputSsccTvLimitWarning = dialogInputSsccTvLimitWarning;
    this.dialogInputSsccTvMessage = dialogInputSsccTvMessage;
    this.rvPickingBatchDocumentElementDivider1 = rvPickingBatchDocumentElementDivider1;
  }

  /**
   * Typed as RelativeLayout, which narrows the View return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static DialogInputSsccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so that layout params are generated for the root.
   * Attachment never happens inside the inflater because attachToRoot is passed as false.
   */
  @NonNull
  public static DialogInputSsccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_sscc, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are resolved only after any attach, so a missing id throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the layout. The root must be a RelativeLayout, or the cast
   * throws ClassCastException.
   */
  @NonNull
  public static DialogInputSsccBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and success
    // returns from inside it, so the code after the block runs only when a view is missing. id
    // always holds the id of the last lookup attempted.
    missingId: {
      id = R.id.dialog_input_sscc_circular_indicator;
      // findChildViewById searches beneath the root, not the root itself, and returns null when
      // nothing matches.
      CircularProgressIndicator dialogInputSsccCircularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccCircularIndicator == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_ib_message;
      ImageButton dialogInputSsccIbMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccIbMessage == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, because it is the view that carries this
      // id and the child search would skip it.
      RelativeLayout dialogInputSsccLlRoot = (RelativeLayout) rootView;

      id = R.id.dialog_input_sscc_ll_search;
      LinearLayout dialogInputSsccLlSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccLlSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_ll_title;
      LinearLayout dialogInputSsccLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccLlTitle == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_rv_sscc_list;
      RecyclerView dialogInputSsccRvSsccList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccRvSsccList == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_search;
      SearchView dialogInputSsccSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccSearch == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_switcher;
      ViewSwitcher dialogInputSsccSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccSwitcher == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_tv_count;
      TextView dialogInputSsccTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_tv_empty_list;
      TextView dialogInputSsccTvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccTvEmptyList == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_tv_limit_warning;
      TextView dialogInputSsccTvLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccTvLimitWarning == null) {
        break missingId;
      }

      id = R.id.dialog_input_sscc_tv_message;
      TextView dialogInputSsccTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputSsccTvMessage == null) {
        break missingId;
      }

      id = R.id.rv_picking_batch_document_element_divider1;
      View rvPickingBatchDocumentElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvPickingBatchDocumentElementDivider1 == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so that field and
      // dialogInputSsccLlRoot reference the same object.
      return new DialogInputSsccBinding((RelativeLayout) rootView, dialogInputSsccCircularIndicator,
          dialogInputSsccIbMessage, dialogInputSsccLlRoot, dialogInputSsccLlSearch,
          dialogInputSsccLlTitle, dialogInputSsccRvSsccList, dialogInputSsccSearch,
          dialogInputSsccSwitcher, dialogInputSsccTvCount, dialogInputSsccTvEmptyList,
          dialogInputSsccTvLimitWarning, dialogInputSsccTvMessage,
          rvPickingBatchDocumentElementDivider1);
    }
    // Example: if dialog_input_sscc_tv_count is absent, the earlier checks pass and id is left at
    // that view's id. The message then ends with the full resource name in package:id/entry form,
    // ending in id/dialog_input_sscc_tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
