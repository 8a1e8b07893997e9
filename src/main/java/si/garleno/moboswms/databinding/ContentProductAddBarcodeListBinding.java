/*
 * Binds the content_product_add_barcode_list layout: a RelativeLayout root holding a LinearLayout
 * header and a RecyclerView. inflate creates the tree and hands it to bind. bind finds both
 * children by id and throws, naming the first absent one, if either is missing.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentProductAddBarcodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as a LinearLayout, so callers can reach the header's own children only through it, by
   * their ids.
   */
  @NonNull
  public final LinearLayout contentProductAddBarcodeListHeader;

  @NonNull
  public final RecyclerView contentProductAddBarcodeListOfAllBarcodesForProduct;

  private ContentProductAddBarcodeListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentProductAddBarcodeListHeader,
      @NonNull RecyclerView contentProductAddBarcodeListOfAllBarcodesForProduct) {
    this.rootView = rootView;
    this.contentProductAddBarcodeListHeader = contentProductAddBarcodeListHeader;
    this.contentProductAddBarcodeListOfAllBarcodesForProduct = contentProductAddBarcodeListOfAllBarcodesForProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductAddBarcodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root unattached, with its layout_* attributes not applied against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductAddBarcodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.content_product_add_barcode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductAddBarcodeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The header is looked up before the list. If both are missing, only the header's id appears
    // in the exception.
    missingId: {
      id = R.id.content_product_add_barcode_list_header;
      LinearLayout contentProductAddBarcodeListHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeListHeader == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_list_of_all_barcodes_for_product;
      RecyclerView contentProductAddBarcodeListOfAllBarcodesForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeListOfAllBarcodesForProduct == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ContentProductAddBarcodeListBinding((RelativeLayout) rootView,
          contentProductAddBarcodeListHeader, contentProductAddBarcodeListOfAllBarcodesForProduct);
    }
    // id holds the id whose lookup failed. Its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
