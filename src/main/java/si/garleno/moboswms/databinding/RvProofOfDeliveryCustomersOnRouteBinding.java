/*
 * Holds typed references to every view of the rv_proof_of_delivery_customers_on_route layout and
 * offers static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id. Both bind overloads end in
 * ViewDataBinding.bind with the same id, so the concrete instance comes from the data binding
 * library rather than from this class. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent() before delegating. The view fields are final and set once
 * in the constructor, so an instance keeps pointing at the views of the layout it was built from.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Abstract, so callers depend only on the view fields and factories; it declares no bindable
 * variables, so nothing besides the views is stored here.
 */
public abstract class RvProofOfDeliveryCustomersOnRouteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstRowLayout;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerAddress;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerCity;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerContact;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerName;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerPhone;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerPostalCode;

  @NonNull
  public final ImageButton rvProofOfDeliveryCustomerOnRouteBtnInfo;

  /**
   * Root container of the row: the subclass passes the layout's root view, slot 0 of its bindings
   * array, into this field, so properties set here affect the whole item.
   */
  @NonNull
  public final ConstraintLayout rvProofOfDeliveryCustomerOnRouteClRoot;

  /**
   * Address block container, filled from slot 1 of the subclass's bindings array; its type must
   * stay LinearLayoutCompat or the subclass cast fails at construction.
   */
  @NonNull
  public final LinearLayoutCompat rvProofOfDeliveryCustomerOnRouteLlAddress;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvLocationFrom;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvLocationFromTitle;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvLocationTo;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvLocationToTitle;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvOrdersCount;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvOrdersCountTitle;

  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvPackagesCount;

  /**
   * Title paired with the packages count value above. The field spells it Packets while the value
   * field spells it Packages, so search for both spellings when renaming either one.
   */
  @NonNull
  public final TextView rvProofOfDeliveryCustomersOnRouteTvPacketsCountTitle;

  @NonNull
  public final TextView rvProofOfDeliveryPositionsOverlay;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvDeliveryTime;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvDeliveryTimeTitle;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatus;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvStatusTitle;

  @NonNull
  public final TextView rvProofOfDeliveryRoutesTvWarningEmptyRow;

  /**
   * Each view arrives already found and cast by the subclass. The parameter order must stay in
   * step with the order the subclass passes its arguments, because swapping two TextViews would
   * still compile and would quietly wire the wrong label.
   */
  protected RvProofOfDeliveryCustomersOnRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout firstRowLayout,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerAddress,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerCity,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerContact,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerName,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerPhone,
      TextView rvProofOfDeliveryCustomerOnRouteAddressCustomerPostalCode,
      ImageButton rvProofOfDeliveryCustomerOnRouteBtnInfo,
      ConstraintLayout rvProofOfDeliveryCustomerOnRouteClRoot,
      LinearLayoutCompat rvProofOfDeliveryCustomerOnRouteLlAddress,
      TextView rvProofOfDeliveryCustomersOnRouteTvLocationFrom,
      TextView rvProofOfDeliveryCustomersOnRouteTvLocationFromTitle,
      TextView rvProofOfDeliveryCustomersOnRouteTvLocationTo,
      TextView rvProofOfDeliveryCustomersOnRouteTvLocationToTitle,
      TextView rvProofOfDeliveryCustomersOnRouteTvOrdersCount,
      TextView rvProofOfDeliveryCustomersOnRouteTvOrdersCountTitle,
      TextView rvProofOfDeliveryCustomersOnRouteTvPackagesCount,
      TextView rvProofOfDeliveryCustomersOnRouteTvPacketsCountTitle,
      TextView rvProofOfDeliveryPositionsOverlay,
      TextView rvProofOfDeliveryRoutesTvDeliveryTime,
      TextView rvProofOfDeliveryRoutesTvDeliveryTimeTitle,
      TextView rvProofOfDeliveryRoutesTvStatus,
      TextView rvProofOfDeliveryRoutesTvStatusTitle,
      TextView rvProofOfDeliveryRoutesTvWarningEmptyRow) {
    // The local field count tells ViewDataBinding how many observable fields to track for change
    // listeners. It is handed on before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRowLayout = firstRowLayout;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerAddress = rvProofOfDeliveryCustomerOnRouteAddressCustomerAddress;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerCity = rvProofOfDeliveryCustomerOnRouteAddressCustomerCity;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerContact = rvProofOfDeliveryCustomerOnRouteAddressCustomerContact;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerName = rvProofOfDeliveryCustomerOnRouteAddressCustomerName;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerPhone = rvProofOfDeliveryCustomerOnRouteAddressCustomerPhone;
    this.rvProofOfDeliveryCustomerOnRouteAddressCustomerPostalCode = rvProofOfDeliveryCustomerOnRouteAddressCustomerPostalCode;
    this.rvProofOfDeliveryCustomerOnRouteBtnInfo = rvProofOfDeliveryCustomerOnRouteBtnInfo;
    this.rvProofOfDeliveryCustomerOnRouteClRoot = rvProofOfDeliveryCustomerOnRouteClRoot;
    this.rvProofOfDeliveryCustomerOnRouteLlAddress = rvProofOfDeliveryCustomerOnRouteLlAddress;
    this.rvProofOfDeliveryCustomersOnRouteTvLocationFrom = rvProofOfDeliveryCustomersOnRouteTvLocationFrom;
    this.rvProofOfDeliveryCustomersOnRouteTvLocationFromTitle = rvProofOfDeliveryCustomersOnRouteTvLocationFromTitle;
    this.rvProofOfDeliveryCustomersOnRouteTvLocationTo = rvProofOfDeliveryCustomersOnRouteTvLocationTo;
    this.rvProofOfDeliveryCustomersOnRouteTvLocationToTitle = rvProofOfDeliveryCustomersOnRouteTvLocationToTitle;
    this.rvProofOfDeliveryCustomersOnRouteTvOrdersCount = rvProofOfDeliveryCustomersOnRouteTvOrdersCount;
    this.rvProofOfDeliveryCustomersOnRouteTvOrdersCountTitle = rvProofOfDeliveryCustomersOnRouteTvOrdersCountTitle;
    this.rvProofOfDeliveryCustomersOnRouteTvPackagesCount = rvProofOfDeliveryCustomersOnRouteTvPackagesCount;
    this.rvProofOfDeliveryCustomersOnRouteTvPacketsCountTitle = rvProofOfDeliveryCustomersOnRouteTvPacketsCountTitle;
    this.rvProofOfDeliveryPositionsOverlay = rvProofOfDeliveryPositionsOverlay;
    this.rvProofOfDeliveryRoutesTvDeliveryTime = rvProofOfDeliveryRoutesTvDeliveryTime;
    this.rvProofOfDeliveryRoutesTvDeliveryTimeTitle = rvProofOfDeliveryRoutesTvDeliveryTimeTitle;
    this.rvProofOfDeliveryRoutesTvStatus = rvProofOfDeliveryRoutesTvStatus;
    this.rvProofOfDeliveryRoutesTvStatusTitle = rvProofOfDeliveryRoutesTvStatusTitle;
    this.rvProofOfDeliveryRoutesTvWarningEmptyRow = rvProofOfDeliveryRoutesTvWarningEmptyRow;
  }

  @NonNull
  public static RvProofOfDeliveryCustomersOnRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into an optional parent and uses the default binding component for the whole
    // process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryCustomersOnRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters; with
    // attachToRoot true, the inflated row is also added to that parent.
    return ViewDataBinding.<RvProofOfDeliveryCustomersOnRouteBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_customers_on_route, root, attachToRoot, component);
  }

  @NonNull
  public static RvProofOfDeliveryCustomersOnRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryCustomersOnRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attach, so the row gets no layout parameters from a parent
    // until something adds it to one.
    return ViewDataBinding.<RvProofOfDeliveryCustomersOnRouteBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_customers_on_route, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout elsewhere, using the default
   * component.
   */
  public static RvProofOfDeliveryCustomersOnRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RvProofOfDeliveryCustomersOnRouteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the cast narrows the
    // general ViewDataBinding result to this class.
    return (RvProofOfDeliveryCustomersOnRouteBinding)bind(component, view, R.layout.rv_proof_of_delivery_customers_on_route);
  }
}
