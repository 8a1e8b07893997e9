/*
 * Exposes the views of the dialog_searchable_spinner layout: an EditText and a ListView inside a
 * LinearLayoutCompat root. inflate creates the tree and passes its root to bind, which confirms
 * that both children exist before building the binding.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogSearchableSpinnerBinding implements ViewBinding {
  /**
   * Same object as dialogSearchableSpinnerRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText dialogSearchableSpinnerEtSearchText;

  @NonNull
  public final ListView dialogSearchableSpinnerLvValues;

  @NonNull
  public final LinearLayoutCompat dialogSearchableSpinnerRoot;

  /**
   * Private, so bind is the only way to obtain a binding with every field set.
   */
  private DialogSearchableSpinnerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText dialogSearchableSpinnerEtSearchText,
      @NonNull ListView dialogSearchableSpinnerLvValues,
      @NonNull LinearLayoutCompat dialogSearchableSpinnerRoot) {
    this.rootView = rootView;
    this.dialogSearchableSpinnerEtSearchText = dialogSearchableSpinnerEtSearchText;
    this.dialogSearchableSpinnerLvValues = dialogSearchableSpinnerLvValues;
    this.dialogSearchableSpinnerRoot = dialogSearchableSpinnerRoot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params; the view is added to it separately. A null parent
   * with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static DialogSearchableSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_searchable_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchableSpinnerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Failed lookups break to the exception below. The return inside the block is the only normal
    // exit.
    missingId: {
      id = R.id.dialog_searchable_spinner_et_search_text;
      EditText dialogSearchableSpinnerEtSearchText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchableSpinnerEtSearchText == null) {
        break missingId;
      }

      id = R.id.dialog_searchable_spinner_lv_values;
      ListView dialogSearchableSpinnerLvValues = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchableSpinnerLvValues == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type shows up as a ClassCastException
      // only when both children were found.
      LinearLayoutCompat dialogSearchableSpinnerRoot = (LinearLayoutCompat) rootView;

      return new DialogSearchableSpinnerBinding((LinearLayoutCompat) rootView,
          dialogSearchableSpinnerEtSearchText, dialogSearchableSpinnerLvValues,
          dialogSearchableSpinnerRoot);
    }
    // id holds whichever lookup failed: the EditText's id if it was missing, otherwise the
    // ListView's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
