/*
 * Holds typed references to the six views of the content_wifi_test layout under a ConstraintLayout
 * root: a Button, an MPAndroidChart BarChart and four TextViews. Both inflate overloads end in
 * bind, which finds each view by id in a fixed order and builds the binding only if all six exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import si.garleno.moboswms.R;

public final class ContentWifiTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button wifiTestBtnToggleScan;

  /**
   * bind accepts this field only if the view with its id is a BarChart or a subclass; any other
   * class fails with ClassCastException at the lookup.
   */
  @NonNull
  public final BarChart wifiTestChart;

  @NonNull
  public final TextView wifiTestTxtBssid;

  @NonNull
  public final TextView wifiTestTxtFrequencyBand;

  @NonNull
  public final TextView wifiTestTxtLatency;

  @NonNull
  public final TextView wifiTestTxtRssi;

  private ContentWifiTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button wifiTestBtnToggleScan, @NonNull BarChart wifiTestChart,
      @NonNull TextView wifiTestTxtBssid, @NonNull TextView wifiTestTxtFrequencyBand,
      @NonNull TextView wifiTestTxtLatency, @NonNull TextView wifiTestTxtRssi) {
    this.rootView = rootView;
    this.wifiTestBtnToggleScan = wifiTestBtnToggleScan;
    this.wifiTestChart = wifiTestChart;
    this.wifiTestTxtBssid = wifiTestTxtBssid;
    this.wifiTestTxtFrequencyBand = wifiTestTxtFrequencyBand;
    this.wifiTestTxtLatency = wifiTestTxtLatency;
    this.wifiTestTxtRssi = wifiTestTxtRssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done by addView afterwards, so the View
    // handed to bind stays the ConstraintLayout root even when parent is given.
    View root = inflater.inflate(R.layout.content_wifi_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWifiTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.wifi_test_btnToggleScan;
      Button wifiTestBtnToggleScan = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestBtnToggleScan == null) {
        break missingId;
      }

      id = R.id.wifi_test_chart;
      BarChart wifiTestChart = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestChart == null) {
        break missingId;
      }

      id = R.id.wifi_test_txtBssid;
      TextView wifiTestTxtBssid = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestTxtBssid == null) {
        break missingId;
      }

      id = R.id.wifi_test_txtFrequencyBand;
      TextView wifiTestTxtFrequencyBand = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestTxtFrequencyBand == null) {
        break missingId;
      }

      id = R.id.wifi_test_txtLatency;
      TextView wifiTestTxtLatency = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestTxtLatency == null) {
        break missingId;
      }

      id = R.id.wifi_test_txtRssi;
      TextView wifiTestTxtRssi = ViewBindings.findChildViewById(rootView, id);
      if (wifiTestTxtRssi == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, even after all six lookups have succeeded.
      return new ContentWifiTestBinding((ConstraintLayout) rootView, wifiTestBtnToggleScan,
          wifiTestChart, wifiTestTxtBssid, wifiTestTxtFrequencyBand, wifiTestTxtLatency,
          wifiTestTxtRssi);
    }
    // id holds the first of the six views that was missing, since the lookups run top to bottom
    // and stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
