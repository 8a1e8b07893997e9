/*
 * Wraps an SSCC row layout with view binding rather than data binding. bind looks up two child
 * views by id and throws at once if either is absent, and the root itself serves as the third
 * field. No variables or rebind scheduling exist; every field is a plain view reference fixed at
 * construction.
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

public final class RvSsccElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rvSsccElementCode;

  @NonNull
  public final View rvSsccElementDevider;

  @NonNull
  public final LinearLayout rvSsccElementLayout;

  private RvSsccElementBinding(@NonNull LinearLayout rootView, @NonNull TextView rvSsccElementCode,
      @NonNull View rvSsccElementDevider, @NonNull LinearLayout rvSsccElementLayout) {
    this.rootView = rootView;
    this.rvSsccElementCode = rvSsccElementCode;
    this.rvSsccElementDevider = rvSsccElementDevider;
    this.rvSsccElementLayout = rvSsccElementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSsccElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSsccElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself afterwards; with attachToParent true,
    // parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.rv_sscc_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSsccElementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every missing view to one shared error path; id keeps the last id
    // tried, so the message names the view that was absent.
    missingId: {
      id = R.id.rv_sscc_element_code;
      TextView rvSsccElementCode = ViewBindings.findChildViewById(rootView, id);
      if (rvSsccElementCode == null) {
        break missingId;
      }

      id = R.id.rv_sscc_element_devider;
      View rvSsccElementDevider = ViewBindings.findChildViewById(rootView, id);
      if (rvSsccElementDevider == null) {
        break missingId;
      }

      // The root doubles as the layout field, so both references point to the same LinearLayout; a
      // root of any other type fails this cast with ClassCastException.
      LinearLayout rvSsccElementLayout = (LinearLayout) rootView;

      return new RvSsccElementBinding((LinearLayout) rootView, rvSsccElementCode,
          rvSsccElementDevider, rvSsccElementLayout);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
