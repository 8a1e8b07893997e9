/*
 * Holds the views of the rv_proof_of_delivery_routes layout and builds them through static inflate
 * and bind factories. It declares no bindable variable and no setter, so none of its text views
 * are filled here. The views are exposed as final fields for the code that fills them.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

@SuppressWarnings("all")
public abstract class RvProofOfDeliveryRoutesBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The three row LinearLayouts and the ConstraintLayout root group the text views. Every field is
   * set once in the constructor and never reassigned.
   */
  @NonNull
  public final LinearLayout firstRowLayout;

  /**
   * No click listener is set on the info button in this class.
   */
  @NonNull
  public final ImageButton rvProofOfDeliveryRoutesBtnInfo;

  @NonNull
  public final ConstraintLayout rvProofOfDeliveryRoutesClRoot;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvOrdersOnRoute;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvOrdersOnRouteTitle;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvPackagesOnRoute;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvPacketsOnRouteTitle;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvRoute;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvRouteDate;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatus;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatusTitle;

  @NonNull
  public final LinearLayout secondRowLayout;

  @NonNull
  public final LinearLayout thirdRowLayout;

  /**
   * Views must arrive in the same order as the parameters are declared, because the constructor
   * stores each one positionally into its field.
   */
  protected RvProofOfDeliveryRoutesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout firstRowLayout, ImageButton rvProofOfDeliveryRoutesBtnInfo,
      ConstraintLayout rvProofOfDeliveryRoutesClRoot,
      TextView rvProofOfDeliveryRoutesTvOrdersOnRoute,
      TextView rvProofOfDeliveryRoutesTvOrdersOnRouteTitle,
      TextView rvProofOfDeliveryRoutesTvPackagesOnRoute,
      TextView rvProofOfDeliveryRoutesTvPacketsOnRouteTitle,
      TextView rvProofOfDeliveryRoutesTvRoute, TextView rvProofOfDeliveryRoutesTvRouteDate,
      TextView rvProofOfDeliveryRoutesTvStatus, TextView rvProofOfDeliveryRoutesTvStatusTitle,
      LinearLayout secondRowLayout, LinearLayout thirdRowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRowLayout = firstRowLayout;
    this.rvProofOfDeliveryRoutesBtnInfo = rvProofOfDeliveryRoutesBtnInfo;
    this.rvProofOfDeliveryRoutesClRoot = rvProofOfDeliveryRoutesClRoot;
    this.rvProofOfDeliveryRoutesTvOrdersOnRoute = rvProofOfDeliveryRoutesTvOrdersOnRoute;
    this.rvProofOfDeliveryRoutesTvOrdersOnRouteTitle = rvProofOfDeliveryRoutesTvOrdersOnRouteTitle;
    this.rvProofOfDeliveryRoutesTvPackagesOnRoute = rvProofOfDeliveryRoutesTvPackagesOnRoute;
    this.rvProofOfDeliveryRoutesTvPacketsOnRouteTitle = rvProofOfDeliveryRoutesTvPacketsOnRouteTitle;
    this.rvProofOfDeliveryRoutesTvRoute = rvProofOfDeliveryRoutesTvRoute;
    this.rvProofOfDeliveryRoutesTvRouteDate = rvProofOfDeliveryRoutesTvRouteDate;
    this.rvProofOfDeliveryRoutesTvStatus = rvProofOfDeliveryRoutesTvStatus;
    this.rvProofOfDeliveryRoutesTvStatusTitle = rvProofOfDeliveryRoutesTvStatusTitle;
    this.secondRowLayout = secondRowLayout;
    this.thirdRowLayout = thirdRowLayout;
  }

  @NonNull
  public static RvProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view to a container
    // itself.
    return (RvProofOfDeliveryRoutesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_proof_of_delivery_routes, null, false, component);
  }

  @NonNull
  public static RvProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root its layout parameters from that
    // parent while leaving the adding to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProofOfDeliveryRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (RvProofOfDeliveryRoutesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_proof_of_delivery_routes, root, attachToRoot, component);
  }

  /**
   * Reuses a view already inflated from this layout rather than creating a new one.
   */
  public static RvProofOfDeliveryRoutesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProofOfDeliveryRoutesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (RvProofOfDeliveryRoutesBinding)bind(component, view, R.layout.rv_proof_of_delivery_routes);
  }
}
