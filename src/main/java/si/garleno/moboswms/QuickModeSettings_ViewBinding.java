/*
 * Binds the views of the quick mode settings screen to fields of QuickModeSettings, in the way
 * ButterKnife does. That is eight checkboxes, the location row and two location text views. It
 * also routes clicks on the location row to onLocationClick. The constructor fills the fields and
 * installs the listener, and unbind nulls the fields and detaches the listener. Binding must
 * precede any use of these fields, as QuickModeSettings.onCreate does right after setContentView,
 * and unbind may run once.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuickModeSettings_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as cleared, and unbind relies on this to detect a repeat
   * call.
   */
  private QuickModeSettings target;

  /**
   * The location row is kept so that unbind can remove its click listener.
   */
  private View viewLocation;

  public QuickModeSettings_ViewBinding(QuickModeSettings target) {
    // Uses the decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public QuickModeSettings_ViewBinding(final QuickModeSettings target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws when an id is missing from source or its view has another type. The
    // quoted name appears in that error.
    target.cbQuickModeEnabled = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_enabled, "field 'cbQuickModeEnabled'", CheckBox.class);
    target.cbUseAmountInPackage = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_enable_amount_in_pack_input, "field 'cbUseAmountInPackage'", CheckBox.class);
    target.cbUseAmountFromGS1 = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_enable_amount_from_gs1, "field 'cbUseAmountFromGS1'", CheckBox.class);
    target.cbShowAmountInput = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_enable_show_amount_input, "field 'cbShowAmountInput'", CheckBox.class);
    target.cbAutomaticallyCombineGs1Codes = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_automatically_combine_gs1_codes, "field 'cbAutomaticallyCombineGs1Codes'", CheckBox.class);
    target.cbAutomaticallyFillExpectedAmount = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_automatically_fill_expected_amount, "field 'cbAutomaticallyFillExpectedAmount'", CheckBox.class);
    target.cbShowAllRows = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_show_all_rows, "field 'cbShowAllRows'", CheckBox.class);
    target.cbSortByScanHistory = Utils.findRequiredViewAsType(source, R.id.cb_content_quick_mode_sort_by_scan_history, "field 'cbSortByScanHistory'", CheckBox.class);
    // The location row is fetched once as a View because it is both a field and a click source.
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.content_quick_mode_settings_ll_location, "field 'llLocation' and method 'onLocationClick'");
    target.llLocation = Utils.castView(view, R.id.content_quick_mode_settings_ll_location, "field 'llLocation'", LinearLayout.class);
    viewLocation = view;
    // ButterKnife's debouncing drops a click that arrives before the main thread posts back after
    // the previous one, so a double tap opens one location dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationClick();
      }
    });
    target.tvSelectedLocationCode = Utils.findRequiredViewAsType(source, R.id.content_quick_mode_settings_tv_location_code, "field 'tvSelectedLocationCode'", TextView.class);
    target.tvSelectedLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_quick_mode_settings_tv_location_title, "field 'tvSelectedLocationTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickModeSettings target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these activity fields read null.
    target.cbQuickModeEnabled = null;
    target.cbUseAmountInPackage = null;
    target.cbUseAmountFromGS1 = null;
    target.cbShowAmountInput = null;
    target.cbAutomaticallyCombineGs1Codes = null;
    target.cbAutomaticallyFillExpectedAmount = null;
    target.cbShowAllRows = null;
    target.cbSortByScanHistory = null;
    target.llLocation = null;
    target.tvSelectedLocationCode = null;
    target.tvSelectedLocationTitle = null;

    // Detaching the listener drops the row's reference to the activity through the anonymous
    // class.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
