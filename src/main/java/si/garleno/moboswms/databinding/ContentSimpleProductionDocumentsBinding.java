/*
 * Gives typed access to four views of the content_simple_production_documents layout: a title
 * text, an empty-list note, a swipe-refresh container and a RecyclerView of documents. Callers
 * either inflate the layout through an inflate overload or wrap an already inflated view with
 * bind. Each overload without a component argument passes the default data-binding component on to
 * the deprecated overload that takes one, and that overload does the work. The protected
 * constructor receives the located views and stores each one once in a final field.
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

/**
 * Abstract, so an instance can only come from a subclass, which passes the located views to the
 * protected constructor below.
 */
public abstract class ContentSimpleProductionDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentSimpleProductionDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentSimpleProductionDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentSimpleProductionDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentSimpleProductionDocumentsTvTitle;

  protected ContentSimpleProductionDocumentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentSimpleProductionDocumentsEmptyListviewNote,
      RecyclerView contentSimpleProductionDocumentsRvDocuments,
      SwipeRefreshLayout contentSimpleProductionDocumentsSwipeRefresh,
      TextView contentSimpleProductionDocumentsTvTitle) {
    // The base constructor records the root and the number of observed local fields before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentSimpleProductionDocumentsEmptyListviewNote = contentSimpleProductionDocumentsEmptyListviewNote;
    this.contentSimpleProductionDocumentsRvDocuments = contentSimpleProductionDocumentsRvDocuments;
    this.contentSimpleProductionDocumentsSwipeRefresh = contentSimpleProductionDocumentsSwipeRefresh;
    this.contentSimpleProductionDocumentsTvTitle = contentSimpleProductionDocumentsTvTitle;
  }

  @NonNull
  public static ContentSimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, so root must then be non-null;
    // with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentSimpleProductionDocumentsBinding>inflateInternal(inflater, R.layout.content_simple_production_documents, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container and is
    // not attached to anything.
    return ViewDataBinding.<ContentSimpleProductionDocumentsBinding>inflateInternal(inflater, R.layout.content_simple_production_documents, null, false, component);
  }

  public static ContentSimpleProductionDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSimpleProductionDocumentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the base class can resolve the binding for the view; the result
    // is then cast to this type.
    return (ContentSimpleProductionDocumentsBinding)bind(component, view, R.layout.content_simple_production_documents);
  }
}
