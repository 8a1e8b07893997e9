/*
 * Binds the views of the product barcode screen to fields of ProductAddBarcodeActivity, in the way
 * ButterKnife does. It also routes clicks on the item row to the activity's onItemClick. The
 * constructor fills every field and installs the click listener, and unbind later nulls those
 * fields and removes the listener. Bind before the activity reads its view fields, and unbind at
 * most once.
 */
package si.garleno.moboswms;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class ProductAddBarcodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null here marks the bindings as cleared, which is how unbind rejects
   * a second call.
   */
  private ProductAddBarcodeActivity target;

  /**
   * The item row is kept so that unbind can detach the click listener it installed.
   */
  private View viewItem;

  public ProductAddBarcodeActivity_ViewBinding(ProductAddBarcodeActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProductAddBarcodeActivity_ViewBinding(final ProductAddBarcodeActivity target, View source
  ) {
    this.target = target;

    View view;
    // ButterKnife throws here if the id is absent from source or the view has another type. The
    // quoted string names the field in that message.
    target.tvItemCode = Utils.findRequiredViewAsType(
        source,
        R.id.content_product_add_barcode_common_tv_item_code,
        "field 'tvItemCode'",
        TextView.class
    );
    target.tvItemName = Utils.findRequiredViewAsType(
        source,
        R.id.content_product_add_barcode_common_tv_item_name,
        "field 'tvItemName'",
        TextView.class
    );
    target.tvMeasureUnit = Utils.findRequiredViewAsType(
        source,
        R.id.content_product_add_barcode_common_tv_measure_unit,
        "field 'tvMeasureUnit'",
        TextView.class
    );
    target.tvAction = Utils.findRequiredViewAsType(
        source,
        R.id.content_product_add_barcode_tv_action,
        "field 'tvAction'",
        TextView.class
    );
    // The item row is looked up once as a plain View because it serves both as a field and as a
    // click source. castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(
        source,
        R.id.content_product_add_barcode_common_ll_item,
        "field 'llItem' and method 'onItemClick'"
    );
    target.llItem = Utils.castView(
        view,
        R.id.content_product_add_barcode_common_ll_item,
        "field 'llItem'",
        LinearLayout.class
    );
    viewItem = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // posted back after an earlier one. A fast double tap therefore reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    target.tvItemTitle = Utils.findRequiredViewAsType(
        source,
        R.id.content_product_add_barcode_by_serial_tv_item_title,
        "field 'tvItemTitle'",
        TextView.class
    );
    target.fabMenu = Utils.findRequiredViewAsType(
        source,
        R.id.fab_menu_product_add_barcode,
        "field 'fabMenu'",
        FloatingActionMenu.class
    );
    target.fabAddSerial = Utils.findRequiredViewAsType(
        source,
        R.id.fab_product_add_barcode_add_serial,
        "field 'fabAddSerial'",
        FloatingActionButton.class
    );
    target.vsLot = Utils.findRequiredViewAsType(
        source,
        R.id.stub_product_add_barcode_list,
        "field 'vsLot'",
        ViewStub.class
    );
  }

  @Override
  public void unbind() {
    ProductAddBarcodeActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields read null.
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvMeasureUnit = null;
    target.tvAction = null;
    target.llItem = null;
    target.tvItemTitle = null;
    target.fabMenu = null;
    target.fabAddSerial = null;
    target.vsLot = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the row.
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
