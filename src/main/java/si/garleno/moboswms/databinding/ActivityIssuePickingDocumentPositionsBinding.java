/*
 * Wraps the activity_issue_picking_document_positions layout in a typed holder. inflate builds the
 * view tree from the layout resource and hands it to bind. bind casts the root to
 * CoordinatorLayout and stores that one object twice: once as the private root returned by
 * getRoot, and once as the public container field. bind looks up no child ids, so its only failure
 * modes are a null root or a root of another type.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import si.garleno.moboswms.R;

public final class ActivityIssuePickingDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityIssuePickingDocumentPositionsClContainer;

  private ActivityIssuePickingDocumentPositionsBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityIssuePickingDocumentPositionsClContainer) {
    this.rootView = rootView;
    this.activityIssuePickingDocumentPositionsClContainer = activityIssuePickingDocumentPositionsClContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuePickingDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuePickingDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params; when
    // attaching is requested, addView below does it, and both inflate overloads end in bind.
    View root = inflater.inflate(R.layout.activity_issue_picking_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuePickingDocumentPositionsBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so it is rejected here, with the argument
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and the root are the same object; a root that is not a CoordinatorLayout fails
    // here with ClassCastException.
    CoordinatorLayout activityIssuePickingDocumentPositionsClContainer = (CoordinatorLayout) rootView;

    return new ActivityIssuePickingDocumentPositionsBinding(
        (CoordinatorLayout) rootView, activityIssuePickingDocumentPositionsClContainer);
  }
}
