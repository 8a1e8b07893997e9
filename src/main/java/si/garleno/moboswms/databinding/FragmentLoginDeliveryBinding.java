/*
 * Exposes the id views of fragment_login_delivery as final fields. A subclass finds the views and
 * hands them to the protected constructor, so callers get an instance only through the static
 * inflate and bind methods. Every inflate path ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_login_delivery, and every bind path ends in the library's bind with that id.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Holds the views of layout fragment_login_delivery: the delivery driver's PIN login, with
 * the overlay shown while the first synchronisation runs.
 */
public abstract class FragmentLoginDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final Button contentLoginBtnConfirm;

  @NonNull
  public final EditText contentLoginEtPin;

  @NonNull
  public final TextView contentLoginTvAppVersion;

  @NonNull
  public final TextView contentLoginTvConnection;

  /**
   * Nothing in this binding changes the overlay's visibility; code that holds the binding has to
   * do it.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * The views arrive already cast, and because the fields are final, each keeps pointing at the
   * view it was given for the binding's life.
   */
  protected FragmentLoginDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button contentLoginBtnConfirm,
      EditText contentLoginEtPin,
      TextView contentLoginTvAppVersion,
      TextView contentLoginTvConnection,
      FrameLayout loadingOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoginBtnConfirm = contentLoginBtnConfirm;
    this.contentLoginEtPin = contentLoginEtPin;
    this.contentLoginTvAppVersion = contentLoginTvAppVersion;
    this.contentLoginTvConnection = contentLoginTvConnection;
    this.loadingOverlay = loadingOverlay;
  }

  @NonNull
  public static FragmentLoginDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginDeliveryBinding>inflateInternal(inflater, R.layout.fragment_login_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginDeliveryBinding>inflateInternal(inflater, R.layout.fragment_login_delivery, null, false, component);
  }

  public static FragmentLoginDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from this layout; the cast assumes the library returned a
    // binding of this type.
    return (FragmentLoginDeliveryBinding)bind(component, view, R.layout.fragment_login_delivery);
  }
}
