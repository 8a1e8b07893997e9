/*
 * Gives typed access to the activity_order_documents layout: its CoordinatorLayout root, a Toolbar
 * and a FloatingActionMenu. Callers use inflate, which passes the new root to bind, or call bind
 * on an existing view. bind checks the two children in order and throws, naming the first missing
 * id, before any binding object is created.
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

public final class ActivityOrderDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityOrderDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabOrderDocuments;

  private ActivityOrderDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityOrderDocumentsToolbar,
      @NonNull FloatingActionMenu fabOrderDocuments) {
    this.rootView = rootView;
    this.activityOrderDocumentsToolbar = activityOrderDocumentsToolbar;
    this.fabOrderDocuments = fabOrderDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so this call returns the inflated root. A supplied parent
    // still provides layout parameters, and it is only added to when attachToParent is true, which
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_order_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one exit, and id still holds the id that failed. A missing FAB
    // menu, with the toolbar present, therefore reports R.id.fab_order_documents.
    missingId: {
      id = R.id.activity_order_documents_toolbar;
      Toolbar activityOrderDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_order_documents;
      FloatingActionMenu fabOrderDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabOrderDocuments == null) {
        break missingId;
      }

      // The cast ties this binding to a CoordinatorLayout root; any other root class throws
      // ClassCastException.
      return new ActivityOrderDocumentsBinding((CoordinatorLayout) rootView,
          activityOrderDocumentsToolbar, fabOrderDocuments);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
