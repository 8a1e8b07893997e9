/*
 * Binds the document-overview-position-details layout: a CoordinatorLayout root, its toolbar and a
 * TextView used as the toolbar title. Both inflate overloads end in bind. bind finds the toolbar
 * and then the title text view, and any lookup that returns null turns into a NullPointerException
 * naming that view. Callers receive either a fully populated binding or an exception, never a
 * partially filled object.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivityDocumentOverviewPositionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityDocumentOverviewPositionDetailsToolbar;

  @NonNull
  public final TextView activityDocumentOverviewPositionDetailsToolbarTitle;

  private ActivityDocumentOverviewPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityDocumentOverviewPositionDetailsToolbar,
      @NonNull TextView activityDocumentOverviewPositionDetailsToolbarTitle) {
    this.rootView = rootView;
    this.activityDocumentOverviewPositionDetailsToolbar = activityDocumentOverviewPositionDetailsToolbar;
    this.activityDocumentOverviewPositionDetailsToolbarTitle = activityDocumentOverviewPositionDetailsToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentOverviewPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentOverviewPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params during inflation. Attaching it is deferred to
    // the check below, so the returned view is the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_document_overview_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentOverviewPositionDetailsBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      id = R.id.activity_document_overview_position_details_toolbar;
      Toolbar activityDocumentOverviewPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentOverviewPositionDetailsToolbar == null) {
        break missingId;
      }

      // The title is looked up from the layout root, not from inside the toolbar found above, so
      // it is found wherever it sits in the tree below the root. If the toolbar exists but the
      // title does not, id points at the title here and the message names it.
      id = R.id.activity_document_overview_position_details_toolbar_title;
      TextView activityDocumentOverviewPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentOverviewPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      // The unchecked cast to CoordinatorLayout happens only after both lookups passed.
      return new ActivityDocumentOverviewPositionDetailsBinding((CoordinatorLayout) rootView,
          activityDocumentOverviewPositionDetailsToolbar,
          activityDocumentOverviewPositionDetailsToolbarTitle);
    }
    // Both failing lookups share this one message path, and id tells them apart. For example, a
    // missing toolbar leaves id at the toolbar's id, so the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
