/*
 * Binds the dialog_filter_picking_search_document layout: a RelativeLayout root with one looked-up
 * TextView for a limit warning. The inflate overloads create the tree and pass it to bind. bind
 * exposes the root twice, through getRoot and as dialogFilterPickingSearchHeadLlRoot. It throws a
 * NullPointerException with the resource name if the warning view is absent.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogFilterPickingSearchDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one cast of the root view.
   */
  @NonNull
  public final RelativeLayout dialogFilterPickingSearchHeadLlRoot;

  @NonNull
  public final TextView dialogFilterPickingSearchTvLimitWarning;

  private DialogFilterPickingSearchDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogFilterPickingSearchHeadLlRoot,
      @NonNull TextView dialogFilterPickingSearchTvLimitWarning) {
    this.rootView = rootView;
    this.dialogFilterPickingSearchHeadLlRoot = dialogFilterPickingSearchHeadLlRoot;
    this.dialogFilterPickingSearchTvLimitWarning = dialogFilterPickingSearchTvLimitWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterPickingSearchDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterPickingSearchDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take the parent's layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_filter_picking_search_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterPickingSearchDocumentBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before the missing-view check.
    RelativeLayout dialogFilterPickingSearchHeadLlRoot = (RelativeLayout) rootView;

    TextView dialogFilterPickingSearchTvLimitWarning = ViewBindings.findChildViewById(rootView, R.id.dialog_filter_picking_search_tv_limit_warning);
    if (dialogFilterPickingSearchTvLimitWarning == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_filter_picking_search_tv_limit_warning);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogFilterPickingSearchDocumentBinding((RelativeLayout) rootView,
        dialogFilterPickingSearchHeadLlRoot, dialogFilterPickingSearchTvLimitWarning);
  }
}
