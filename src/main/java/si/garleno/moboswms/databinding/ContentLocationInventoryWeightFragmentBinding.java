/*
 * Binds the content_location_inventory_weight_fragment layout to typed fields: a root
 * RelativeLayout and five child views. The two inflate overloads build the view tree and hand it
 * to bind. bind is the only caller of the private constructor. It looks up each child by id in a
 * fixed order and either returns a binding with every field filled or throws, so an existing
 * instance never holds a null view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentLocationInventoryWeightFragmentBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, after a cast. getRoot returns it as a RelativeLayout, so
   * callers get layout-specific methods without casting again.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton contentLocationInventoryWeightIbSearchCustomer;

  @NonNull
  public final LinearLayout contentLocationInventoryWeightLlChooseWarehouse;

  @NonNull
  public final TextView contentLocationInventoryWeightTvChooseWarehouse;

  @NonNull
  public final EditText contentLocationInventoryWeightTvChooseWeightStep;

  @NonNull
  public final EditText contentLocationInventoryWeightTvNewRouteName;

  /**
   * Reached only from bind, after all five lookups have passed their null checks, so every
   * argument here is already known to be present.
   */
  private ContentLocationInventoryWeightFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton contentLocationInventoryWeightIbSearchCustomer,
      @NonNull LinearLayout contentLocationInventoryWeightLlChooseWarehouse,
      @NonNull TextView contentLocationInventoryWeightTvChooseWarehouse,
      @NonNull EditText contentLocationInventoryWeightTvChooseWeightStep,
      @NonNull EditText contentLocationInventoryWeightTvNewRouteName) {
    this.rootView = rootView;
    this.contentLocationInventoryWeightIbSearchCustomer = contentLocationInventoryWeightIbSearchCustomer;
    this.contentLocationInventoryWeightLlChooseWarehouse = contentLocationInventoryWeightLlChooseWarehouse;
    this.contentLocationInventoryWeightTvChooseWarehouse = contentLocationInventoryWeightTvChooseWarehouse;
    this.contentLocationInventoryWeightTvChooseWeightStep = contentLocationInventoryWeightTvChooseWeightStep;
    this.contentLocationInventoryWeightTvNewRouteName = contentLocationInventoryWeightTvNewRouteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocationInventoryWeightFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a view that a caller will place itself. With a null parent there is no
    // container to build the root's layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocationInventoryWeightFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params suit that container. Attaching is still
    // false here and done by hand below, so inflate returns the layout's own root, which bind
    // needs, rather than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_location_inventory_weight_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocationInventoryWeightFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still set to the view that was missing,
    // which skips the return. Only the first gap in this order is reported. For example, if the
    // weight-step EditText is absent, the first three lookups succeed, id holds
    // content_location_inventory_weight_tv_choose_weight_step, and the route-name lookup never
    // runs.
    missingId: {
      id = R.id.content_location_inventory_weight_ib_search_customer;
      ImageButton contentLocationInventoryWeightIbSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryWeightIbSearchCustomer == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_weight_ll_choose_warehouse;
      LinearLayout contentLocationInventoryWeightLlChooseWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryWeightLlChooseWarehouse == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_weight_tv_choose_warehouse;
      TextView contentLocationInventoryWeightTvChooseWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryWeightTvChooseWarehouse == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_weight_tv_choose_weight_step;
      EditText contentLocationInventoryWeightTvChooseWeightStep = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryWeightTvChooseWeightStep == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_weight_tv_new_route_name;
      EditText contentLocationInventoryWeightTvNewRouteName = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventoryWeightTvNewRouteName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new ContentLocationInventoryWeightFragmentBinding((RelativeLayout) rootView,
          contentLocationInventoryWeightIbSearchCustomer, contentLocationInventoryWeightLlChooseWarehouse,
          contentLocationInventoryWeightTvChooseWarehouse, contentLocationInventoryWeightTvChooseWeightStep,
          contentLocationInventoryWeightTvNewRouteName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
