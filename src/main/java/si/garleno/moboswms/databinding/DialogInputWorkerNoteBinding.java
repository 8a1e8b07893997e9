/*
 * Gives typed access to the dialog_input_worker_note layout, whose LinearLayout root holds one
 * required EditText. inflate builds the tree and delegates to bind, which checks for the EditText
 * and throws if it is absent.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogInputWorkerNoteBinding implements ViewBinding {
  /**
   * Same object as dialogInputWorkerNoteLlRoot, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogInputWorkerNoteEtMessage;

  @NonNull
  public final LinearLayout dialogInputWorkerNoteLlRoot;

  private DialogInputWorkerNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogInputWorkerNoteEtMessage,
      @NonNull LinearLayout dialogInputWorkerNoteLlRoot) {
    this.rootView = rootView;
    this.dialogInputWorkerNoteEtMessage = dialogInputWorkerNoteEtMessage;
    this.dialogInputWorkerNoteLlRoot = dialogInputWorkerNoteLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputWorkerNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a null parent throws NullPointerException at addView. Otherwise the
   * parent only shapes the root's layout params.
   */
  @NonNull
  public static DialogInputWorkerNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_worker_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputWorkerNoteBinding bind(@NonNull View rootView) {
    // The required view is looked up; its id is reported if it is missing.
    int id;
    missingId: {
      id = R.id.dialog_input_worker_note_et_message;
      EditText dialogInputWorkerNoteEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInputWorkerNoteEtMessage == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById skips the root view. A
      // root of another type throws ClassCastException.
      LinearLayout dialogInputWorkerNoteLlRoot = (LinearLayout) rootView;

      return new DialogInputWorkerNoteBinding((LinearLayout) rootView,
          dialogInputWorkerNoteEtMessage, dialogInputWorkerNoteLlRoot);
    }
    // Reached only when the EditText lookup breaks out of the block, so id here is always
    // dialog_input_worker_note_et_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
