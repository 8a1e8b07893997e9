/*
 * Wraps an inflated user lock warning alert layout: a LinearLayout root holding a message TextView
 * and a document note EditText. The inflate methods build R.layout.alert_box_user_lock_warning and
 * pass its root to bind. bind checks both ids and casts the root before constructing the binding,
 * and otherwise throws a NullPointerException naming the missing view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxUserLockWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText alertBoxUserLockWarningDocumentNote;

  @NonNull
  public final TextView alertBoxUserLockWarningMessage;

  /**
   * Refers to the same object as rootView, because bind sets both from one cast of the root.
   */
  @NonNull
  public final LinearLayout alertBoxUserLockWarningRoot;

  private AlertBoxUserLockWarningBinding(@NonNull LinearLayout rootView,
      @NonNull EditText alertBoxUserLockWarningDocumentNote,
      @NonNull TextView alertBoxUserLockWarningMessage,
      @NonNull LinearLayout alertBoxUserLockWarningRoot) {
    this.rootView = rootView;
    this.alertBoxUserLockWarningDocumentNote = alertBoxUserLockWarningDocumentNote;
    this.alertBoxUserLockWarningMessage = alertBoxUserLockWarningMessage;
    this.alertBoxUserLockWarningRoot = alertBoxUserLockWarningRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxUserLockWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxUserLockWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the root is attached separately below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_box_user_lock_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxUserLockWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if both the note and the message are missing, the exception
      // names the note's id.
      id = R.id.alert_box_user_lock_warning_documentNote;
      EditText alertBoxUserLockWarningDocumentNote = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxUserLockWarningDocumentNote == null) {
        break missingId;
      }

      id = R.id.alert_box_user_lock_warning_message;
      TextView alertBoxUserLockWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxUserLockWarningMessage == null) {
        break missingId;
      }

      // The root is cast after both lookups pass; a root of another type then fails with a
      // ClassCastException instead of the missing-view exception.
      LinearLayout alertBoxUserLockWarningRoot = (LinearLayout) rootView;

      return new AlertBoxUserLockWarningBinding((LinearLayout) rootView,
          alertBoxUserLockWarningDocumentNote, alertBoxUserLockWarningMessage,
          alertBoxUserLockWarningRoot);
    }
    // Reached only when a lookup breaks out of the block, never after the root cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
