/*
 * Binds the activity_issue_picking_documents layout. inflate creates the view tree, then bind
 * resolves a Toolbar and a FloatingActionMenu by resource id beneath the CoordinatorLayout root
 * and packs them with the root into a holder of final fields. Lookups run in a fixed order inside
 * a labelled block. The first lookup that returns null breaks out with its id still held in id,
 * and that id is turned into a resource name for the thrown exception.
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

public final class ActivityIssuePickingDocumentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityIssuePickingDocumentsToolbar;

  @NonNull
  public final FloatingActionMenu fabIssuePickingDocuments;

  private ActivityIssuePickingDocumentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityIssuePickingDocumentsToolbar,
      @NonNull FloatingActionMenu fabIssuePickingDocuments) {
    this.rootView = rootView;
    this.activityIssuePickingDocumentsToolbar = activityIssuePickingDocumentsToolbar;
    this.fabIssuePickingDocuments = fabIssuePickingDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment is a separate addView
    // step, so bind always sees the detached layout root.
    View root = inflater.inflate(R.layout.activity_issue_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuePickingDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // id lives outside the block so that after a break it still holds the id that failed; for
    // example, if the toolbar is found but the menu is not, id equals
    // R.id.fab_issue_picking_documents when the error path runs.
    missingId: {
      id = R.id.activity_issue_picking_documents_toolbar;
      // findChildViewById returns null when no descendant carries this id, and a null result jumps
      // straight to the error path below the block.
      Toolbar activityIssuePickingDocumentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssuePickingDocumentsToolbar == null) {
        break missingId;
      }

      id = R.id.fab_issue_picking_documents;
      FloatingActionMenu fabIssuePickingDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePickingDocuments == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast assumes the layout's top view is a
      // CoordinatorLayout.
      return new ActivityIssuePickingDocumentsBinding((CoordinatorLayout) rootView,
          activityIssuePickingDocumentsToolbar, fabIssuePickingDocuments);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the absent view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
