/*
 * Binds the receive-documents layout, which has a toolbar and a floating action menu, to typed
 * fields. inflate builds and optionally attaches the tree, then calls bind. bind finds both views
 * under the root in order and builds the binding, or throws naming the first id that is missing.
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

public final class ActivityReceiveDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityReceiveDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabReceiveDocuments;

  private ActivityReceiveDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityReceiveDocumentsToolbar,
      @NonNull FloatingActionMenu fabReceiveDocuments) {
    this.rootView = rootView;
    this.activityReceiveDocumentsToolbar = activityReceiveDocumentsToolbar;
    this.fabReceiveDocuments = fabReceiveDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Attaching is done by hand below, so bind always
    // gets the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_receive_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for early returns: each null lookup jumps past the constructor
    // to the throw, carrying the last id assigned.
    missingId: {
      id = R.id.activity_receive_documents_toolbar;
      Toolbar activityReceiveDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_receive_documents;
      FloatingActionMenu fabReceiveDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveDocuments == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so every field passed to the constructor is
      // non-null.
      return new ActivityReceiveDocumentsBinding((CoordinatorLayout) rootView,
          activityReceiveDocumentsToolbar, fabReceiveDocuments);
    }
    // The exception type is NullPointerException, so callers that catch failures of this method
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
