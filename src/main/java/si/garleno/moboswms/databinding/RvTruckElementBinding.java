/*
 * Wraps one truck row, whose root is a TableLayout, and exposes its name and registry-number text
 * views. inflate creates the row and passes it to bind, and bind also accepts an existing view.
 * bind either returns the binding or throws naming the missing child.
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

/**
 * Holds the truck row's views. The root appears both as getRoot and as rvTruckElementTlContainer.
 */
public final class RvTruckElementBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout rvTruckElementTlContainer;

  @NonNull
  public final TextView rvTruckElementTvName;

  @NonNull
  public final TextView rvTruckElementTvRegistryNumber;

  private RvTruckElementBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout rvTruckElementTlContainer, @NonNull TextView rvTruckElementTvName,
      @NonNull TextView rvTruckElementTvRegistryNumber) {
    this.rootView = rootView;
    this.rvTruckElementTlContainer = rvTruckElementTlContainer;
    this.rvTruckElementTvName = rvTruckElementTvName;
    this.rvTruckElementTvRegistryNumber = rvTruckElementTvRegistryNumber;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTruckElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTruckElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.rv_truck_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTruckElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first and is not tied to an id. A root that is not a TableLayout throws
      // ClassCastException before any lookup.
      TableLayout rvTruckElementTlContainer = (TableLayout) rootView;

      id = R.id.rv_truck_element_tv_name;
      TextView rvTruckElementTvName = ViewBindings.findChildViewById(rootView, id);
      if (rvTruckElementTvName == null) {
        break missingId;
      }

      // A missing registry-number view is reported only if the name view was found, since lookups
      // stop at the first gap.
      id = R.id.rv_truck_element_tv_registry_number;
      TextView rvTruckElementTvRegistryNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvTruckElementTvRegistryNumber == null) {
        break missingId;
      }

      return new RvTruckElementBinding((TableLayout) rootView, rvTruckElementTlContainer,
          rvTruckElementTvName, rvTruckElementTvRegistryNumber);
    }
    // Only reached through a break, so id names the first text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
