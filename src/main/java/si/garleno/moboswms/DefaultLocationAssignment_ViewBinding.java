/*
 * Connects a DefaultLocationAssignment screen to its layout. The constructor looks up each
 * required view by id, casts it, stores it in the screen's fields, and attaches debounced click
 * listeners that forward taps on the product row to onItemClick and taps on the location row to
 * onLocationClick. unbind reverses this: it nulls every field, detaches both listeners and clears
 * target, so a second call throws. Build it after the content view exists, and unbind at most
 * once.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class DefaultLocationAssignment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings that are already cleared.
   */
  private DefaultLocationAssignment target;

  /**
   * Holds the raw clicked view so unbind can detach its listener after the typed field on target
   * has been nulled.
   */
  private View rlProductView;

  private View llLocationView;

  @UiThread
  public DefaultLocationAssignment_ViewBinding(DefaultLocationAssignment target) {
    // Searches from the window's decor view, so the layout must already be inflated, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultLocationAssignment_ViewBinding(final DefaultLocationAssignment target, View source
  ) {
    this.target = target;

    View view;
    // A lookup fails with an exception when the id is absent or the view has a different class;
    // the quoted text names the field in that message.
    target.fab = Utils.findRequiredViewAsType(source, R.id.activity_default_location_assignment_fab, "field 'fab'", FloatingActionMenu.class);
    // One lookup feeds both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.content_default_location_assignment_rl_item, "field 'rlProduct' and method 'onItemClick'");
    target.rlProduct = Utils.castView(view, R.id.content_default_location_assignment_rl_item, "field 'rlProduct'", RelativeLayout.class);
    rlProductView = view;
    // The debouncing listener suppresses rapid repeated taps before it forwards a click to the
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_item_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_item_code, "field 'tvProductCode'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_item_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_default_location_assignment_ll_location, "field 'llLocation' and method 'onLocationClick'");
    target.llLocation = Utils.castView(view, R.id.content_default_location_assignment_ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    target.tvDefaultLocationCode = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_location_code, "field 'tvDefaultLocationCode'", TextView.class);
    target.tvDefaultLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_location_title, "field 'tvDefaultLocationTitle'", TextView.class);
    target.tvCurrentDefaultLocationCode = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_current_default_location_code, "field 'tvCurrentDefaultLocationCode'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_tv_title, "field 'tvActivityTitle'", TextView.class);
    target.flData = Utils.findRequiredViewAsType(source, R.id.content_default_location_assignment_fl_main, "field 'flData'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultLocationAssignment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rlProduct = null;
    target.tvProductTitle = null;
    target.tvProductCode = null;
    target.tvProductName = null;
    target.llLocation = null;
    target.tvDefaultLocationCode = null;
    target.tvDefaultLocationTitle = null;
    target.tvCurrentDefaultLocationCode = null;
    target.tvActivityTitle = null;
    target.flData = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the screen
    // reachable after unbind.
    rlProductView.setOnClickListener(null);
    rlProductView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
