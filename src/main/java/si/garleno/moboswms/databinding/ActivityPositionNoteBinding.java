/*
 * Gives typed access to the activity_position_note layout: its CoordinatorLayout root, exposed
 * both through getRoot and as a container field, a Toolbar and a FloatingActionMenu. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the two children in order
 * and throws on the first one missing, so construction happens only once every reference is known.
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

public final class ActivityPositionNoteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is the root view itself, filled in bind by a cast rather than by finding a child.
   */
  @NonNull
  public final CoordinatorLayout activityPositionNoteClContainer;

  @NonNull
  public final Toolbar activityPositionNoteToolbar;

  @NonNull
  public final FloatingActionMenu fabPositionNote;

  private ActivityPositionNoteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityPositionNoteClContainer,
      @NonNull Toolbar activityPositionNoteToolbar, @NonNull FloatingActionMenu fabPositionNote) {
    this.rootView = rootView;
    this.activityPositionNoteClContainer = activityPositionNoteClContainer;
    this.activityPositionNoteToolbar = activityPositionNoteToolbar;
    this.fabPositionNote = fabPositionNote;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root for binding instead of the parent;
    // parent, if present, only provides layout parameters. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_position_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionNoteBinding bind(@NonNull View rootView) {
    // The root is cast to the container type up front; a different root type throws
    // ClassCastException before any lookup runs.
    CoordinatorLayout activityPositionNoteClContainer = (CoordinatorLayout) rootView;

    int id;
    // id is reassigned before each lookup and a break exits with that value. If the toolbar is
    // present but the FAB menu is not, the error names R.id.fab_position_note.
    missingId: {
      id = R.id.activity_position_note_toolbar;
      Toolbar activityPositionNoteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPositionNoteToolbar == null) {
        break missingId;
      }

      id = R.id.fab_position_note;
      FloatingActionMenu fabPositionNote = ViewBindings.findChildViewById(rootView, id);
      if (fabPositionNote == null) {
        break missingId;
      }

      // The same root reference is passed as both rootView and the container.
      return new ActivityPositionNoteBinding((CoordinatorLayout) rootView,
          activityPositionNoteClContainer, activityPositionNoteToolbar, fabPositionNote);
    }
    // The error path resolves the failing id's resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
