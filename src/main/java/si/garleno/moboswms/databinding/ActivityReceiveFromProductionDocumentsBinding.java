/*
 * Binds the receive-from-production documents layout to typed fields. inflate creates and
 * optionally attaches the tree, then delegates to bind. bind resolves the toolbar and the floating
 * action menu under the root in that order, and returns a binding only when both exist.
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

public final class ActivityReceiveFromProductionDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityReceiveFromProductionDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceiveFromProductionDocuments;

  private ActivityReceiveFromProductionDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityReceiveFromProductionDocumentsToolbar,
      @NonNull FloatingActionMenu fabReceiveFromProductionDocuments) {
    this.rootView = rootView;
    this.activityReceiveFromProductionDocumentsToolbar = activityReceiveFromProductionDocumentsToolbar;
    this.fabReceiveFromProductionDocuments = fabReceiveFromProductionDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated even when it will be attached, so bind receives the layout's own root
    // view.
    View root = inflater.inflate(R.layout.activity_receive_from_production_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFromProductionDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks on null, so at most one id is reported: the first
    // missing one in lookup order.
    missingId: {
      id = R.id.activity_receive_from_production_documents_toolbar;
      Toolbar activityReceiveFromProductionDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveFromProductionDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_receive_from_production_documents;
      FloatingActionMenu fabReceiveFromProductionDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveFromProductionDocuments == null) {
        break missingId;
      }

      // The root is stored only through the cast here, so a root of another type fails before the
      // binding exists.
      return new ActivityReceiveFromProductionDocumentsBinding((CoordinatorLayout) rootView,
          activityReceiveFromProductionDocumentsToolbar, fabReceiveFromProductionDocuments);
    }
    // The message is the fixed prefix joined with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
