/*
 * Exposes the id views of fragment_login_warehouse as final fields. A subclass finds the views and
 * hands them to the protected constructor, and callers obtain an instance only through the static
 * inflate and bind methods. Each inflate path ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_login_warehouse, and each bind path ends in the library's bind with that id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Holds the views of layout fragment_login_warehouse: the warehouse worker's PIN login.
 */
public abstract class FragmentLoginWarehouseBinding extends ViewDataBinding {
  @NonNull
  public final Button contentLoginBtnConfirm;

  /**
   * This is an EditText, so the PIN is read through getText(); the binding itself neither reads
   * nor checks it.
   */
  @NonNull
  public final EditText contentLoginEtPin;

  @NonNull
  public final TextView contentLoginTvAppVersion;

  @NonNull
  public final TextView contentLoginTvConnection;

  /**
   * Unlike the delivery login, this layout has no overlay view, so code shared between the two
   * screens can rely only on these four fields.
   */
  protected FragmentLoginWarehouseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button contentLoginBtnConfirm,
      EditText contentLoginEtPin,
      TextView contentLoginTvAppVersion,
      TextView contentLoginTvConnection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoginBtnConfirm = contentLoginBtnConfirm;
    this.contentLoginEtPin = contentLoginEtPin;
    this.contentLoginTvAppVersion = contentLoginTvAppVersion;
    this.contentLoginTvConnection = contentLoginTvConnection;
  }

  @NonNull
  public static FragmentLoginWarehouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWarehouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginWarehouseBinding>inflateInternal(inflater, R.layout.fragment_login_warehouse, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginWarehouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWarehouseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns an unattached view: with no parent and attachToRoot false, no parent layout params
    // are applied.
    return ViewDataBinding.<FragmentLoginWarehouseBinding>inflateInternal(inflater, R.layout.fragment_login_warehouse, null, false, component);
  }

  public static FragmentLoginWarehouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginWarehouseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentLoginWarehouseBinding)bind(component, view, R.layout.fragment_login_warehouse);
  }
}
