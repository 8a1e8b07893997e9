/*
 * Binds the content_position_note layout, a LinearLayout root with two TextViews, one for an
 * internal note and one for a note. inflate builds the view tree and passes it to bind. bind looks
 * up both children by id and throws if either is absent.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentPositionNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentPositionNoteTvInternalNote;

  @NonNull
  public final TextView contentPositionNoteTvNote;

  private ContentPositionNoteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentPositionNoteTvInternalNote,
      @NonNull TextView contentPositionNoteTvNote) {
    this.rootView = rootView;
    this.contentPositionNoteTvInternalNote = contentPositionNoteTvInternalNote;
    this.contentPositionNoteTvNote = contentPositionNoteTvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPositionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout_* attributes are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPositionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. When
    // attachToParent is true, addView attaches the root by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.content_position_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPositionNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The internal-note view is looked up first. If both views are missing, only its id ends up in
    // the exception.
    missingId: {
      id = R.id.content_position_note_tv_internal_note;
      TextView contentPositionNoteTvInternalNote = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionNoteTvInternalNote == null) {
        break missingId;
      }

      id = R.id.content_position_note_tv_note;
      TextView contentPositionNoteTvNote = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionNoteTvNote == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ContentPositionNoteBinding((LinearLayout) rootView,
          contentPositionNoteTvInternalNote, contentPositionNoteTvNote);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
