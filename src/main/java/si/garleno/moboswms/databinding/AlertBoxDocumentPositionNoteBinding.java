/*
 * Binds the document position note dialog layout, whose root is a LinearLayout, to typed fields: a
 * note EditText, an image button, a message TextView and a divider view. The root also fills the
 * note root field. Both inflate overloads hand the created tree to bind. bind finds the four
 * children by id in order and casts the root once for two fields. It builds the holder only when
 * every lookup succeeds, and otherwise throws, naming the missing id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxDocumentPositionNoteBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText alertBoxDocumentPositionNoteEtNote;

  /**
   * This is the same object as rootView, so getRoot and this field both return the root.
   */
  @NonNull
  public final LinearLayout alertBoxDocumentPositionNoteEtNoteRoot;

  @NonNull
  public final ImageButton alertMessageOnlyIbMessage;

  @NonNull
  public final TextView alertMessageOnlyTvMessage;

  /**
   * Typed as plain View, so only base View operations such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View rvPickingBatchDocumentElementDivider1;

  /**
   * Only bind constructs the holder, and only after every child is found, so each field is
   * non-null.
   */
  private AlertBoxDocumentPositionNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText alertBoxDocumentPositionNoteEtNote,
      @NonNull LinearLayout alertBoxDocumentPositionNoteEtNoteRoot,
      @NonNull ImageButton alertMessageOnlyIbMessage,
      @NonNull TextView alertMessageOnlyTvMessage,
      @NonNull View rvPickingBatchDocumentElementDivider1) {
    this.rootView = rootView;
    this.alertBoxDocumentPositionNoteEtNote = alertBoxDocumentPositionNoteEtNote;
    this.alertBoxDocumentPositionNoteEtNoteRoot = alertBoxDocumentPositionNoteEtNoteRoot;
    this.alertMessageOnlyIbMessage = alertMessageOnlyIbMessage;
    this.alertMessageOnlyTvMessage = alertMessageOnlyTvMessage;
    this.rvPickingBatchDocumentElementDivider1 = rvPickingBatchDocumentElementDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxDocumentPositionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only gives layout params. The view
   * is added afterwards when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static AlertBoxDocumentPositionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_document_position_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxDocumentPositionNoteBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: note, image button, message text, divider. id tracks the current
    // lookup, so a break reports the first absent child. For example, with the note and button
    // present but no message TextView, the message id is named.
    missingId: {
      id = R.id.alert_box_document_position_note_et_note;
      EditText alertBoxDocumentPositionNoteEtNote = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDocumentPositionNoteEtNote == null) {
        break missingId;
      }

      // Taken by casting the root, not by a lookup, so this step can never trigger the missing-id
      // path. It throws ClassCastException if the root is not a LinearLayout.
      LinearLayout alertBoxDocumentPositionNoteEtNoteRoot = (LinearLayout) rootView;

      id = R.id.alert_message_only_ib_message;
      ImageButton alertMessageOnlyIbMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageOnlyIbMessage == null) {
        break missingId;
      }

      id = R.id.alert_message_only_tv_message;
      TextView alertMessageOnlyTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageOnlyTvMessage == null) {
        break missingId;
      }

      id = R.id.rv_picking_batch_document_element_divider1;
      View rvPickingBatchDocumentElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvPickingBatchDocumentElementDivider1 == null) {
        break missingId;
      }

      return new AlertBoxDocumentPositionNoteBinding((LinearLayout) rootView,
          alertBoxDocumentPositionNoteEtNote, alertBoxDocumentPositionNoteEtNoteRoot,
          alertMessageOnlyIbMessage, alertMessageOnlyTvMessage,
          rvPickingBatchDocumentElementDivider1);
    }
    // The resource name of the failed id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
