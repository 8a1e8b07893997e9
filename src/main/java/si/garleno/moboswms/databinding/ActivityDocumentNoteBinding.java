/*
 * Binds the document-note layout, exposing the CoordinatorLayout root a second time as a container
 * field, alongside a toolbar and a floating action menu. Both inflate overloads end in bind. bind
 * first takes the root as the container, then looks up the toolbar and then the menu. If either
 * lookup returns null, a NullPointerException naming that view's resource is thrown. No instance
 * is returned with a null field.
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

public final class ActivityDocumentNoteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityDocumentNoteClContainer;

  @NonNull
  public final Toolbar activityDocumentNoteToolbar;

  @NonNull
  public final FloatingActionMenu fabDocumentNote;

  private ActivityDocumentNoteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityDocumentNoteClContainer,
      @NonNull Toolbar activityDocumentNoteToolbar, @NonNull FloatingActionMenu fabDocumentNote) {
    this.rootView = rootView;
    this.activityDocumentNoteClContainer = activityDocumentNoteClContainer;
    this.activityDocumentNoteToolbar = activityDocumentNoteToolbar;
    this.fabDocumentNote = fabDocumentNote;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_note, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation with false, so the view given to bind is always the
      // layout root, whatever attachToParent is.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentNoteBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      // The container is the root view itself, not a looked-up child, so it needs no null check.
      // This field and getRoot return the same object, and the cast fails with ClassCastException
      // if the root is another type.
      CoordinatorLayout activityDocumentNoteClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_document_note_toolbar;
      Toolbar activityDocumentNoteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentNoteToolbar == null) {
        break missingId;
      }

      // id is overwritten here, so if only the menu is missing, the exception names the menu and
      // not the toolbar found just before.
      id = R.id.fab_document_note;
      FloatingActionMenu fabDocumentNote = ViewBindings.findChildViewById(rootView, id);
      if (fabDocumentNote == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once through the container variable,
      // and both fields hold the same view.
      return new ActivityDocumentNoteBinding((CoordinatorLayout) rootView,
          activityDocumentNoteClContainer, activityDocumentNoteToolbar, fabDocumentNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
