/*
 * Wraps the issue document positions layout, exposing its root CoordinatorLayout under a second
 * name, its toolbar and a floating action menu. The inflate overloads pass the inflated root to
 * bind, which looks up the toolbar and the menu by resource ID. The binding is built only when
 * both are found; otherwise bind throws a NullPointerException that names the first missing ID.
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

public final class ActivityIssueDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView: bind assigns it from the root by cast rather than by lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout activityIssueDocumentPositionsClContainer;

  @NonNull
  public final Toolbar activityIssueDocumentPositionsToolbar;

  @NonNull
  public final FloatingActionMenu fabIssueDocumentPositions;

  private ActivityIssueDocumentPositionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityIssueDocumentPositionsClContainer,
      @NonNull Toolbar activityIssueDocumentPositionsToolbar,
      @NonNull FloatingActionMenu fabIssueDocumentPositions) {
    this.rootView = rootView;
    this.activityIssueDocumentPositionsClContainer = activityIssueDocumentPositionsClContainer;
    this.activityIssueDocumentPositionsToolbar = activityIssueDocumentPositionsToolbar;
    this.fabIssueDocumentPositions = fabIssueDocumentPositions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, which leaves placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the view given to bind is the layout root that the container
    // field will alias; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_issue_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueDocumentPositionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root by cast before any lookup; a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      CoordinatorLayout activityIssueDocumentPositionsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_issue_document_positions_toolbar;
      Toolbar activityIssueDocumentPositionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueDocumentPositionsToolbar == null) {
        break missingId;
      }

      // Checked after the toolbar, so if both are absent the toolbar ID is the one reported.
      id = R.id.fab_issue_document_positions;
      FloatingActionMenu fabIssueDocumentPositions = ViewBindings.findChildViewById(rootView, id);
      if (fabIssueDocumentPositions == null) {
        break missingId;
      }

      return new ActivityIssueDocumentPositionsBinding((CoordinatorLayout) rootView,
          activityIssueDocumentPositionsClContainer, activityIssueDocumentPositionsToolbar,
          fabIssueDocumentPositions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
