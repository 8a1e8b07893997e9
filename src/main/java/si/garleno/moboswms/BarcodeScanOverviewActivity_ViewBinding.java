/*
 * Fills the activity's four view fields by looking up required views by id, either in a given
 * source view or, by default, in the window's decor view. unbind nulls those fields and drops the
 * activity reference. A second unbind call throws IllegalStateException.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BarcodeScanOverviewActivity_ViewBinding implements Unbinder {
  private BarcodeScanOverviewActivity target;

  public BarcodeScanOverviewActivity_ViewBinding(BarcodeScanOverviewActivity target) {
    // The window must already have its content set, or the required views cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  public BarcodeScanOverviewActivity_ViewBinding(BarcodeScanOverviewActivity target, View source) {
    this.target = target;

    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_barcode_scan_overview_tv_action, "field 'tvAction'", TextView.class);
    target.tvBarcodeTitle = Utils.findRequiredViewAsType(source, R.id.content_barcode_scan_overview_tv_barcode_title, "field 'tvBarcodeTitle'", TextView.class);
    target.tvScannedBarcode = Utils.findRequiredViewAsType(source, R.id.content_barcode_scan_overview_tv_scanned_barcode, "field 'tvScannedBarcode'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.content_barcode_scan_overview_rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BarcodeScanOverviewActivity target = this.target;
    // Target is nulled below, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvBarcodeTitle = null;
    target.tvScannedBarcode = null;
    target.rvItems = null;
  }
}
