/*
 * Binds the rv_worker_element layout, whose root is a TableLayout, exposing the root and two text
 * views. inflate creates the layout detached and optionally attaches it, and bind resolves the
 * text views by ID, throwing a NullPointerException that names the first one missing.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvWorkerElementBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final TableLayout rvWorkerElementTlContainer;

  @NonNull
  public final TextView rvWorkerElementTvName;

  @NonNull
  public final TextView rvWorkerElementTvWorkerGroupName;

  private RvWorkerElementBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout rvWorkerElementTlContainer, @NonNull TextView rvWorkerElementTvName,
      @NonNull TextView rvWorkerElementTvWorkerGroupName) {
    this.rootView = rootView;
    this.rvWorkerElementTlContainer = rvWorkerElementTlContainer;
    this.rvWorkerElementTvName = rvWorkerElementTvName;
    this.rvWorkerElementTvWorkerGroupName = rvWorkerElementTvWorkerGroupName;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvWorkerElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvWorkerElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, using parent only for layout params, so bind receives the TableLayout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.rv_worker_element, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvWorkerElementBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup here: the root is cast to TableLayout, so a root of another type fails with
      // ClassCastException before any text view is searched.
      TableLayout rvWorkerElementTlContainer = (TableLayout) rootView;

      id = R.id.rv_worker_element_tv_name;
      TextView rvWorkerElementTvName = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkerElementTvName == null) {
        break missingId;
      }

      id = R.id.rv_worker_element_tv_worker_group_name;
      TextView rvWorkerElementTvWorkerGroupName = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkerElementTvWorkerGroupName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container field.
      return new RvWorkerElementBinding((TableLayout) rootView, rvWorkerElementTlContainer,
          rvWorkerElementTvName, rvWorkerElementTvWorkerGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
