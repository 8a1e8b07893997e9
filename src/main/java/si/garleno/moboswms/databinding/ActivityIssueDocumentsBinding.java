/*
 * Wraps the issue documents layout, exposing its toolbar and a floating action menu. Both inflate
 * overloads inflate the layout resource and pass its root to bind, which finds the two views by
 * resource ID. The binding is built only when both are present; otherwise bind throws a
 * NullPointerException carrying the resource name of the first one missing.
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

public final class ActivityIssueDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityIssueDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabIssueDocuments;

  /**
   * Only bind calls this, after both lookups have succeeded, which is what the non-null field
   * annotations rely on.
   */
  private ActivityIssueDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityIssueDocumentsToolbar,
      @NonNull FloatingActionMenu fabIssueDocuments) {
    this.rootView = rootView;
    this.activityIssueDocumentsToolbar = activityIssueDocumentsToolbar;
    this.fabIssueDocuments = fabIssueDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root instead of the parent; the manual
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_issue_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueDocumentsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The toolbar is checked first, so if both it and the menu are absent, the toolbar ID is the
    // one named.
    missingId: {
      id = R.id.activity_issue_documents_toolbar;
      Toolbar activityIssueDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_issue_documents;
      FloatingActionMenu fabIssueDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabIssueDocuments == null) {
        break missingId;
      }

      return new ActivityIssueDocumentsBinding((CoordinatorLayout) rootView,
          activityIssueDocumentsToolbar, fabIssueDocuments);
    }
    // The ID is turned into its package:type/entry name so the exception points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
