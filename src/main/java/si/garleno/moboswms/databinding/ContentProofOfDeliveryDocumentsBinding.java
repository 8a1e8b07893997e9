/*
 * Declares the data binding class for the documents list layout, exposing its empty-list note,
 * RecyclerView, SwipeRefreshLayout and title as final fields set once in the constructor. The
 * static inflate and bind methods only pass the layout resource id to ViewDataBinding, which
 * resolves and constructs the concrete binding for that layout. The overloads without a component
 * argument supply DataBindingUtil's default component to the deprecated ones that take one.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import si.garleno.moboswms.R;

public abstract class ContentProofOfDeliveryDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentProofOfDeliveryDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentProofOfDeliveryDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentProofOfDeliveryDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentProofOfDeliveryDocumentsTvTitle;

  protected ContentProofOfDeliveryDocumentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentProofOfDeliveryDocumentsEmptyListviewNote,
      RecyclerView contentProofOfDeliveryDocumentsRvDocuments,
      SwipeRefreshLayout contentProofOfDeliveryDocumentsSwipeRefresh,
      TextView contentProofOfDeliveryDocumentsTvTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentProofOfDeliveryDocumentsEmptyListviewNote = contentProofOfDeliveryDocumentsEmptyListviewNote;
    this.contentProofOfDeliveryDocumentsRvDocuments = contentProofOfDeliveryDocumentsRvDocuments;
    this.contentProofOfDeliveryDocumentsSwipeRefresh = contentProofOfDeliveryDocumentsSwipeRefresh;
    this.contentProofOfDeliveryDocumentsTvTitle = contentProofOfDeliveryDocumentsTvTitle;
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was registered app-wide, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the inflated view.
    return ViewDataBinding.<ContentProofOfDeliveryDocumentsBinding>inflateInternal(inflater, R.layout.content_proof_of_delivery_documents, root, attachToRoot, component);
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<ContentProofOfDeliveryDocumentsBinding>inflateInternal(inflater, R.layout.content_proof_of_delivery_documents, null, false, component);
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since the binding class is
    // resolved from the layout id passed here.
    return (ContentProofOfDeliveryDocumentsBinding)bind(component, view, R.layout.content_proof_of_delivery_documents);
  }
}
