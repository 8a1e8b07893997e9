/*
 * Binds the three text views of the rv_location_element layout, whose root is a TableLayout, to
 * final fields. inflate builds the layout and hands its root to bind. bind looks up the barcode,
 * name and silos location views in that order and throws NullPointerException naming the first id
 * it cannot find.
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

public final class RvLocationElementBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * The same object as rootView: bind casts the root once and stores it in both fields.
   */
  @NonNull
  public final TableLayout rvLocationElementTlContainer;

  @NonNull
  public final TextView rvLocationElementTvBarcode;

  @NonNull
  public final TextView rvLocationElementTvName;

  @NonNull
  public final TextView rvLocationElementTvSilosLocation;

  private RvLocationElementBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout rvLocationElementTlContainer,
      @NonNull TextView rvLocationElementTvBarcode, @NonNull TextView rvLocationElementTvName,
      @NonNull TextView rvLocationElementTvSilosLocation) {
    this.rootView = rootView;
    this.rvLocationElementTlContainer = rvLocationElementTlContainer;
    this.rvLocationElementTvBarcode = rvLocationElementTvBarcode;
    this.rvLocationElementTvName = rvLocationElementTvName;
    this.rvLocationElementTvSilosLocation = rvLocationElementTvSilosLocation;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLocationElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLocationElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for LayoutParams; attaching happens in addView below, so a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.rv_location_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLocationElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup happens here, so this step cannot break out of the block. It fails only by
      // ClassCastException when the root is not a TableLayout.
      TableLayout rvLocationElementTlContainer = (TableLayout) rootView;

      id = R.id.rv_location_element_tv_barcode;
      TextView rvLocationElementTvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationElementTvBarcode == null) {
        break missingId;
      }

      id = R.id.rv_location_element_tv_name;
      TextView rvLocationElementTvName = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationElementTvName == null) {
        break missingId;
      }

      id = R.id.rv_location_element_tv_silos_location;
      TextView rvLocationElementTvSilosLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationElementTvSilosLocation == null) {
        break missingId;
      }

      return new RvLocationElementBinding((TableLayout) rootView, rvLocationElementTlContainer,
          rvLocationElementTvBarcode, rvLocationElementTvName, rvLocationElementTvSilosLocation);
    }
    // id holds the last value assigned before the break, which is the lookup that returned null.
    // For a missing name view, the message ends in id/rv_location_element_tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
