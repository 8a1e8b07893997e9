/*
 * Exposes the views of the rv_proof_of_delivery_customer_delivery layout as public final fields,
 * together with static inflate and bind entry points for that layout. Each overload without a
 * component argument passes DataBindingUtil's default component to its deprecated sibling. That
 * sibling calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout resource
 * id. The class is abstract and its constructor only stores the views it is given, so a subclass
 * such as RvProofOfDeliveryCustomerDeliveryBindingImpl must find those views and pass them in.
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

import com.google.android.flexbox.FlexboxLayout;

import si.garleno.moboswms.R;

public abstract class RvProofOfDeliveryCustomerDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout headerRowLayout;

  @NonNull
  public final ImageButton rvProofOfDeliveryCustomerDeliveryBtnPhotoGallery;

  @NonNull
  public final ImageButton rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview;

  @NonNull
  public final LinearLayout rvProofOfDeliveryCustomerDeliveryBtns;

  /**
   * Root of the row: the Impl fills this from slot 0 of its mapped view array and clears its tag
   * before the binding is stored on the root.
   */
  @NonNull
  public final ConstraintLayout rvProofOfDeliveryCustomerDeliveryClRoot;

  @NonNull
  public final LinearLayout rvProofOfDeliveryCustomerDeliveryLlExpandedSection;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryTvConfirmedAmount;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryTvErpHead;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead;

  @NonNull
  public final TextView rvProofOfDeliveryPositionsOverlay;

  @NonNull
  public final LinearLayout rvProofOfDeliveryRoutesLlCourierPackageNumber;

  /**
   * Unlike the other containers here this is a FlexboxLayout, so children added to it wrap onto
   * further lines instead of staying in one row or column.
   */
  @NonNull
  public final FlexboxLayout rvProofOfDeliveryRoutesLlCourierPackageNumbersFlex;

  @NonNull
  public final LinearLayout rvProofOfDeliveryRoutesLlStatus;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvDeliveryNote;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatus;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatusTitle;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvWarningEmptyRow;

  protected RvProofOfDeliveryCustomerDeliveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout headerLayout, LinearLayout headerRowLayout,
      ImageButton rvProofOfDeliveryCustomerDeliveryBtnPhotoGallery,
      ImageButton rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview,
      LinearLayout rvProofOfDeliveryCustomerDeliveryBtns,
      ConstraintLayout rvProofOfDeliveryCustomerDeliveryClRoot,
      LinearLayout rvProofOfDeliveryCustomerDeliveryLlExpandedSection,
      TextView rvProofOfDeliveryCustomerDeliveryTvConfirmedAmount,
      TextView rvProofOfDeliveryCustomerDeliveryTvErpHead,
      TextView rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead,
      TextView rvProofOfDeliveryPositionsOverlay,
      LinearLayout rvProofOfDeliveryRoutesLlCourierPackageNumber,
      FlexboxLayout rvProofOfDeliveryRoutesLlCourierPackageNumbersFlex,
      LinearLayout rvProofOfDeliveryRoutesLlStatus, TextView rvProofOfDeliveryRoutesTvDeliveryNote,
      TextView rvProofOfDeliveryRoutesTvStatus, TextView rvProofOfDeliveryRoutesTvStatusTitle,
      TextView rvProofOfDeliveryRoutesTvWarningEmptyRow) {
    // The count of observable local fields goes to the base class; the Impl passes 0 because it
    // observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.headerRowLayout = headerRowLayout;
    this.rvProofOfDeliveryCustomerDeliveryBtnPhotoGallery = rvProofOfDeliveryCustomerDeliveryBtnPhotoGallery;
    this.rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview = rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview;
    this.rvProofOfDeliveryCustomerDeliveryBtns = rvProofOfDeliveryCustomerDeliveryBtns;
    this.rvProofOfDeliveryCustomerDeliveryClRoot = rvProofOfDeliveryCustomerDeliveryClRoot;
    this.rvProofOfDeliveryCustomerDeliveryLlExpandedSection = rvProofOfDeliveryCustomerDeliveryLlExpandedSection;
    this.rvProofOfDeliveryCustomerDeliveryTvConfirmedAmount = rvProofOfDeliveryCustomerDeliveryTvConfirmedAmount;
    this.rvProofOfDeliveryCustomerDeliveryTvErpHead = rvProofOfDeliveryCustomerDeliveryTvErpHead;
    this.rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead = rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead;
    this.rvProofOfDeliveryPositionsOverlay = rvProofOfDeliveryPositionsOverlay;
    this.rvProofOfDeliveryRoutesLlCourierPackageNumber = rvProofOfDeliveryRoutesLlCourierPackageNumber;
    this.rvProofOfDeliveryRoutesLlCourierPackageNumbersFlex = rvProofOfDeliveryRoutesLlCourierPackageNumbersFlex;
    this.rvProofOfDeliveryRoutesLlStatus = rvProofOfDeliveryRoutesLlStatus;
    this.rvProofOfDeliveryRoutesTvDeliveryNote = rvProofOfDeliveryRoutesTvDeliveryNote;
    this.rvProofOfDeliveryRoutesTvStatus = rvProofOfDeliveryRoutesTvStatus;
    this.rvProofOfDeliveryRoutesTvStatusTitle = rvProofOfDeliveryRoutesTvStatusTitle;
    this.rvProofOfDeliveryRoutesTvWarningEmptyRow = rvProofOfDeliveryRoutesTvWarningEmptyRow;
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null when no default component was set, and null
    // is then passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryCustomerDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the row is inflated into root. With false, a non-null root only
    // supplies layout parameters and the caller must add the returned binding's root itself.
    return ViewDataBinding.<RvProofOfDeliveryCustomerDeliveryBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_customer_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component path as above, but for a row that is not given any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryCustomerDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false creates the row detached, so its root's XML layout_ attributes are
    // not applied until it is added to a parent with its own parameters.
    return ViewDataBinding.<RvProofOfDeliveryCustomerDeliveryBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_customer_delivery, null, false, component);
  }

  public static RvProofOfDeliveryCustomerDeliveryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RvProofOfDeliveryCustomerDeliveryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library call returns the base ViewDataBinding type, so the result is cast to this class.
    return (RvProofOfDeliveryCustomerDeliveryBinding)bind(component, view, R.layout.rv_proof_of_delivery_customer_delivery);
  }
}
