/*
 * Binds the activity_issue_position_details layout: a toolbar, a title TextView, two floating
 * action buttons and a floating action menu beneath a CoordinatorLayout root. The static inflate
 * overloads create the view tree and both pass through bind. bind resolves the five children by id
 * in sequence, and the first one not found aborts with an exception naming it. The finished holder
 * keeps direct references, so callers reach the views without further lookups.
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityIssuePositionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityIssuePositionDetailsToolbar;

  /**
   * The title is held separately from the toolbar field and is a required view, as is every other
   * field here.
   */
  @NonNull
  public final TextView activityIssuePositionDetailsToolbarTitle;

  @NonNull
  public final FloatingActionButton fabIssuePositionDetailsAddPosition;

  @NonNull
  public final FloatingActionButton fabIssuePositionDetailsAddSerial;

  @NonNull
  public final FloatingActionMenu fabMenuIssuePositionDetails;

  /**
   * Only bind calls this constructor, after every child has been resolved, so no field is ever
   * left null.
   */
  private ActivityIssuePositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityIssuePositionDetailsToolbar,
      @NonNull TextView activityIssuePositionDetailsToolbarTitle,
      @NonNull FloatingActionButton fabIssuePositionDetailsAddPosition,
      @NonNull FloatingActionButton fabIssuePositionDetailsAddSerial,
      @NonNull FloatingActionMenu fabMenuIssuePositionDetails) {
    this.rootView = rootView;
    this.activityIssuePositionDetailsToolbar = activityIssuePositionDetailsToolbar;
    this.activityIssuePositionDetailsToolbarTitle = activityIssuePositionDetailsToolbarTitle;
    this.fabIssuePositionDetailsAddPosition = fabIssuePositionDetailsAddPosition;
    this.fabIssuePositionDetailsAddSerial = fabIssuePositionDetailsAddSerial;
    this.fabMenuIssuePositionDetails = fabMenuIssuePositionDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuePositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuePositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView performs the attachment only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_issue_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuePositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so on a break it identifies exactly which child was
    // missing.
    missingId: {
      id = R.id.activity_issue_position_details_toolbar;
      Toolbar activityIssuePositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssuePositionDetailsToolbar == null) {
        break missingId;
      }

      // The title is found by its own id among the root's descendants, independently of the
      // toolbar found above.
      id = R.id.activity_issue_position_details_toolbar_title;
      TextView activityIssuePositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityIssuePositionDetailsToolbarTitle == null) {
        break missingId;
      }

      // The two button lookups use distinct ids; either one missing stops binding at that point,
      // and later checks are skipped.
      id = R.id.fab_issue_position_details_add_position;
      FloatingActionButton fabIssuePositionDetailsAddPosition = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePositionDetailsAddPosition == null) {
        break missingId;
      }

      id = R.id.fab_issue_position_details_add_serial;
      FloatingActionButton fabIssuePositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePositionDetailsAddSerial == null) {
        break missingId;
      }

      // This is the final check; passing it means the constructor below receives five non-null
      // children.
      id = R.id.fab_menu_issue_position_details;
      FloatingActionMenu fabMenuIssuePositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuIssuePositionDetails == null) {
        break missingId;
      }

      // The root cast assumes a CoordinatorLayout at the top of the layout; any other root type
      // throws ClassCastException.
      return new ActivityIssuePositionDetailsBinding((CoordinatorLayout) rootView,
          activityIssuePositionDetailsToolbar, activityIssuePositionDetailsToolbarTitle,
          fabIssuePositionDetailsAddPosition, fabIssuePositionDetailsAddSerial,
          fabMenuIssuePositionDetails);
    }
    // The numeric id is resolved to its resource name so the exception tells which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
