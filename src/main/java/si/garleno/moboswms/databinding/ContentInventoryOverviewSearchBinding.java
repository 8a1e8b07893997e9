/*
 * Holds typed references to the views of the content_inventory_overview_search layout: a
 * RecyclerView and two TextViews inside a RelativeLayout root. Callers get an instance in one of
 * two ways: inflate builds the layout and then delegates to bind, or bind is called on a view that
 * is already inflated. The private constructor is reached only through bind. bind resolves each
 * required view by id and throws a NullPointerException naming the first id it cannot find, so
 * every public field is non-null once an instance exists.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentInventoryOverviewSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentInventoryOverviewRvDocuments;

  @NonNull
  public final TextView contentInventoryOverviewSearchTvNoInputSearchParameters;

  @NonNull
  public final TextView contentInventoryOverviewSearchTvTitle;

  private ContentInventoryOverviewSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentInventoryOverviewRvDocuments,
      @NonNull TextView contentInventoryOverviewSearchTvNoInputSearchParameters,
      @NonNull TextView contentInventoryOverviewSearchTvTitle) {
    this.rootView = rootView;
    this.contentInventoryOverviewRvDocuments = contentInventoryOverviewRvDocuments;
    this.contentInventoryOverviewSearchTvNoInputSearchParameters = contentInventoryOverviewSearchTvNoInputSearchParameters;
    this.contentInventoryOverviewSearchTvTitle = contentInventoryOverviewSearchTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryOverviewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryOverviewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so the parent only supplies layout parameters.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.content_inventory_overview_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryOverviewSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in a fixed order, and id always holds the last id tried. A break out of
    // this block therefore leaves id pointing at the first missing view, which the throw below
    // reports.
    missingId: {
      id = R.id.content_inventory_overview_rv_documents;
      RecyclerView contentInventoryOverviewRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryOverviewRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_inventory_overview_search_tv_no_input_search_parameters;
      TextView contentInventoryOverviewSearchTvNoInputSearchParameters = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryOverviewSearchTvNoInputSearchParameters == null) {
        break missingId;
      }

      id = R.id.content_inventory_overview_search_tv_title;
      TextView contentInventoryOverviewSearchTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryOverviewSearchTvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes it throw
      // ClassCastException.
      return new ContentInventoryOverviewSearchBinding((RelativeLayout) rootView,
          contentInventoryOverviewRvDocuments, contentInventoryOverviewSearchTvNoInputSearchParameters,
          contentInventoryOverviewSearchTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
