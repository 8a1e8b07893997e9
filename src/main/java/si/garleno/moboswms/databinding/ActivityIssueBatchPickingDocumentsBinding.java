/*
 * Wraps the issue batch picking documents layout, whose only looked-up view is the toolbar. Either
 * inflate overload inflates the layout and hands its root to bind. bind returns a binding when the
 * toolbar ID is found and otherwise throws a NullPointerException naming that ID.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivityIssueBatchPickingDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityIssueBatchPickingDocumentsToolbar;

  /**
   * Private, so that bind, after its single non-null check, is the only caller.
   */
  private ActivityIssueBatchPickingDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityIssueBatchPickingDocumentsToolbar) {
    this.rootView = rootView;
    this.activityIssueBatchPickingDocumentsToolbar = activityIssueBatchPickingDocumentsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueBatchPickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueBatchPickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout's own root; addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_issue_batch_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueBatchPickingDocumentsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_issue_batch_picking_documents_toolbar;
      Toolbar activityIssueBatchPickingDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueBatchPickingDocumentsToolbar == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CoordinatorLayout.
      return new ActivityIssueBatchPickingDocumentsBinding((CoordinatorLayout) rootView,
          activityIssueBatchPickingDocumentsToolbar);
    }
    // The toolbar is the only view checked, so this message always names its ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
