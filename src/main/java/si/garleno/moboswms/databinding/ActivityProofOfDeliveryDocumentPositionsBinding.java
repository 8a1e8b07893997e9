/*
 * Declares the typed binding for the proof-of-delivery positions layout. It holds three non-null
 * references, to the toolbar, the nested content binding and the floating menu, plus static
 * factories. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload ends in ViewDataBinding.bind, all with the same layout resource. The default binding
 * component is used unless one is passed. The concrete subclass fills the three fields through the
 * protected constructor after mapping the views.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

/**
 * Abstract data binding for activity_proof_of_delivery_document_positions. content is the binding of the
 * included content layout; fabProofOfDeliveryDocuments is the floating menu.
 */
public abstract class ActivityProofOfDeliveryDocumentPositionsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activityProofOfDeliveryToolbar;

  @NonNull
  public final ContentProofOfDeliveryDocumentsPositionsBinding content;

  @NonNull
  public final FloatingActionMenu fabProofOfDeliveryDocuments;

  protected ActivityProofOfDeliveryDocumentPositionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar activityProofOfDeliveryToolbar,
      ContentProofOfDeliveryDocumentsPositionsBinding content,
      FloatingActionMenu fabProofOfDeliveryDocuments) {
    // The base constructor must run first. The count sizes its table of observed fields, and the
    // subclass passes 1 for the content binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityProofOfDeliveryToolbar = activityProofOfDeliveryToolbar;
    this.content = content;
    this.fabProofOfDeliveryDocuments = fabProofOfDeliveryDocuments;
  }

  @NonNull
  public static ActivityProofOfDeliveryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProofOfDeliveryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, a non-null root lets the inflater give the top view layout
    // params from that container.
    return ViewDataBinding.<ActivityProofOfDeliveryDocumentPositionsBinding>inflateInternal(inflater, R.layout.activity_proof_of_delivery_document_positions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProofOfDeliveryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProofOfDeliveryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the top view gets no container layout params and is attached nowhere.
    return ViewDataBinding.<ActivityProofOfDeliveryDocumentPositionsBinding>inflateInternal(inflater, R.layout.activity_proof_of_delivery_document_positions, null, false, component);
  }

  public static ActivityProofOfDeliveryDocumentPositionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProofOfDeliveryDocumentPositionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from this layout.
    return (ActivityProofOfDeliveryDocumentPositionsBinding)bind(component, view, R.layout.activity_proof_of_delivery_document_positions);
  }
}
