/*
 * Declares the data binding class for the document positions layout. Its final fields hold an
 * empty-list note, a RecyclerView inside a SwipeRefreshLayout, a title, a RelativeLayout and the
 * root ConstraintLayout. Every static factory ends in ViewDataBinding.inflateInternal or bind with
 * the positions layout id, and the library builds the concrete subclass, whose constructor fills
 * these fields from views it found by id. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones that take it.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import si.garleno.moboswms.R;

public abstract class ContentProofOfDeliveryDocumentsPositionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentProofOfDeliveryDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentProofOfDeliveryDocumentsPositionsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentProofOfDeliveryDocumentsPositionsSwipeRefresh;

  @NonNull
  public final TextView contentProofOfDeliveryDocumentsPositionsTvTitle;

  /**
   * Holds the layout root itself; the subclass fills it from slot 0 of its mapped views, which is
   * the root.
   */
  @NonNull
  public final ConstraintLayout contentProofOfDeliveryDocumentsRoot;

  @NonNull
  public final RelativeLayout relativeLayout;

  protected ContentProofOfDeliveryDocumentsPositionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentProofOfDeliveryDocumentsEmptyListviewNote,
      RecyclerView contentProofOfDeliveryDocumentsPositionsRvDocuments,
      SwipeRefreshLayout contentProofOfDeliveryDocumentsPositionsSwipeRefresh,
      TextView contentProofOfDeliveryDocumentsPositionsTvTitle,
      ConstraintLayout contentProofOfDeliveryDocumentsRoot, RelativeLayout relativeLayout) {
    // The local field count given to the superclass sets how many observables it watches; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentProofOfDeliveryDocumentsEmptyListviewNote = contentProofOfDeliveryDocumentsEmptyListviewNote;
    this.contentProofOfDeliveryDocumentsPositionsRvDocuments = contentProofOfDeliveryDocumentsPositionsRvDocuments;
    this.contentProofOfDeliveryDocumentsPositionsSwipeRefresh = contentProofOfDeliveryDocumentsPositionsSwipeRefresh;
    this.contentProofOfDeliveryDocumentsPositionsTvTitle = contentProofOfDeliveryDocumentsPositionsTvTitle;
    this.contentProofOfDeliveryDocumentsRoot = contentProofOfDeliveryDocumentsRoot;
    this.relativeLayout = relativeLayout;
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so the inflated layout is added to root only when it is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ContentProofOfDeliveryDocumentsPositionsBinding>inflateInternal(inflater, R.layout.content_proof_of_delivery_documents_positions, root, attachToRoot, component);
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ContentProofOfDeliveryDocumentsPositionsBinding>inflateInternal(inflater, R.layout.content_proof_of_delivery_documents_positions, null, false, component);
  }

  @NonNull
  public static ContentProofOfDeliveryDocumentsPositionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProofOfDeliveryDocumentsPositionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this positions layout, because the binding class is
    // chosen from the layout id passed here.
    return (ContentProofOfDeliveryDocumentsPositionsBinding)bind(component, view, R.layout.content_proof_of_delivery_documents_positions);
  }
}
