/*
 * Connects a position-details activity to its layout: it assigns the activity's view fields from a
 * source view and hooks both navigation image buttons to the activity's navigatePositions method.
 * Binding happens entirely in the constructor, and unbind reverses it once, clearing the
 * activity's fields and the two click listeners. The class keeps the two button views itself,
 * because unbind must detach their listeners after the activity fields are nulled.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class DocumentOverviewPositionDetailsActivity_ViewBinding implements Unbinder {
  // Non-null from construction until unbind. The null value doubles as the "already unbound"
  // marker.
  private DocumentOverviewPositionDetailsActivity target;

  // Held separately from the activity field so unbind can still reach the button to remove its
  // listener.
  private View ibNavigateBackView;

  private View ibNavigateForwardView;

  public DocumentOverviewPositionDetailsActivity_ViewBinding(
      DocumentOverviewPositionDetailsActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentOverviewPositionDetailsActivity_ViewBinding(
      DocumentOverviewPositionDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view has the wrong type, with the
    // quoted description naming the field. Binding therefore stops at the first layout mismatch.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_document_overview_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    // The button is found once as a plain View so the same instance can be cast into the field,
    // stored for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.content_document_overview_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_document_overview_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    ibNavigateBackView = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method with the clicked view, so the activity must tell back
        // and forward apart from that argument.
        target.navigatePositions(p0);
      }
    });
    // Same three-step pattern as the back button: find, cast into the field, keep for unbind, then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.content_document_overview_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_document_overview_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    ibNavigateForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
    target.tvSourceLocationCode = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_source_location_code, "field 'tvSourceLocationCode'", TextView.class);
    target.tvSourceLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_location_source_title, "field 'tvSourceLocationTitle'", TextView.class);
    target.tvDestinationLocationCode = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_destination_location_code, "field 'tvDestinationLocationCode'", TextView.class);
    target.tvDestinationLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_tv_location_destination_title, "field 'tvDestinationLocationTitle'", TextView.class);
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.llSourceLocation = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_ll_source_location, "field 'llSourceLocation'", LinearLayout.class);
    target.llDestinationLocation = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_ll_destination_location, "field 'llDestinationLocation'", LinearLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Only the stubs are bound here. Views they inflate later are not part of this binding and
    // unbind does not clear them.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_document_overview_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_document_overview_position_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_document_overview_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
  }

  @Override
  public void unbind() {
    DocumentOverviewPositionDetailsActivity target = this.target;
    // A second call to unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial failure below leaves the binding
    // marked as unbound.
    this.target = null;

    target.toolbarTitle = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvMeasureUnit = null;
    target.tvSourceLocationCode = null;
    target.tvSourceLocationTitle = null;
    target.tvDestinationLocationCode = null;
    target.tvDestinationLocationTitle = null;
    target.rlAmountInPack = null;
    target.tvAmountInPack = null;
    target.llSourceLocation = null;
    target.llDestinationLocation = null;
    target.rlItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity. The stored
    // views are then released.
    ibNavigateBackView.setOnClickListener(null);
    ibNavigateBackView = null;
    ibNavigateForwardView.setOnClickListener(null);
    ibNavigateForwardView = null;
  }
}
