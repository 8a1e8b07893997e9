/*
 * Wraps the receive-picking documents screen and binds its toolbar and floating action menu to
 * fields. The inflate overloads load the layout and hand it to bind. bind checks the toolbar first
 * and then the menu, and throws a NullPointerException naming the first one that is missing.
 * Unlike the sibling screens, this one has no container field, so the root is cast to
 * CoordinatorLayout only when the binding is built, after both lookups have succeeded.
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

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityReceivePickingDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityReceivePickingDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceivePickingDocuments;

  /**
   * Only bind calls this, and only after confirming that both views exist.
   */
  private ActivityReceivePickingDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityReceivePickingDocumentsToolbar,
      @NonNull FloatingActionMenu fabReceivePickingDocuments) {
    this.rootView = rootView;
    this.activityReceivePickingDocumentsToolbar = activityReceivePickingDocumentsToolbar;
    this.fabReceivePickingDocuments = fabReceivePickingDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receive_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePickingDocumentsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.activity_receive_picking_documents_toolbar;
      Toolbar activityReceivePickingDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_receive_picking_documents;
      FloatingActionMenu fabReceivePickingDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePickingDocuments == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, even though both children were
      // found.
      return new ActivityReceivePickingDocumentsBinding((CoordinatorLayout) rootView,
          activityReceivePickingDocumentsToolbar, fabReceivePickingDocuments);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
