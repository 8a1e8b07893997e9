/*
 * Binds the content_multiple_database_connection layout: a RelativeLayout root with a RecyclerView
 * and two TextViews. inflate creates the tree and calls bind. bind finds the three children by id
 * in order and constructs the binding through its private constructor. If any child is absent, it
 * throws naming the first one missing, so a returned binding always has all three views.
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

public final class ContentMultipleDatabaseConnectionBinding implements ViewBinding {
  /**
   * The tree root passed to bind, cast to RelativeLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentMultipleDatabaseConnectionEmptyListviewNote;

  @NonNull
  public final RecyclerView contentMultipleDatabaseConnectionRvDatabases;

  @NonNull
  public final TextView contentMultipleDatabaseConnectionTvTitle;

  /**
   * Invoked only by bind once all three children are confirmed non-null.
   */
  private ContentMultipleDatabaseConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentMultipleDatabaseConnectionEmptyListviewNote,
      @NonNull RecyclerView contentMultipleDatabaseConnectionRvDatabases,
      @NonNull TextView contentMultipleDatabaseConnectionTvTitle) {
    this.rootView = rootView;
    this.contentMultipleDatabaseConnectionEmptyListviewNote = contentMultipleDatabaseConnectionEmptyListviewNote;
    this.contentMultipleDatabaseConnectionRvDatabases = contentMultipleDatabaseConnectionRvDatabases;
    this.contentMultipleDatabaseConnectionTvTitle = contentMultipleDatabaseConnectionTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMultipleDatabaseConnectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMultipleDatabaseConnectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so inflate returns this layout's root for bind. The
    // optional addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_multiple_database_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMultipleDatabaseConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup exits the block with id pointing at the absent view. Later lookups are
    // skipped. If the note TextView and the RecyclerView were both missing, only the note's id
    // would reach the message, because it is checked first.
    missingId: {
      id = R.id.content_multiple_database_connection_empty_listview_note;
      TextView contentMultipleDatabaseConnectionEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentMultipleDatabaseConnectionEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_multiple_database_connection_rv_databases;
      RecyclerView contentMultipleDatabaseConnectionRvDatabases = ViewBindings.findChildViewById(rootView, id);
      if (contentMultipleDatabaseConnectionRvDatabases == null) {
        break missingId;
      }

      id = R.id.content_multiple_database_connection_tv_title;
      TextView contentMultipleDatabaseConnectionTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentMultipleDatabaseConnectionTvTitle == null) {
        break missingId;
      }

      // Assumes the layout's top element is a RelativeLayout. Any other type throws
      // ClassCastException here.
      return new ContentMultipleDatabaseConnectionBinding((RelativeLayout) rootView,
          contentMultipleDatabaseConnectionEmptyListviewNote,
          contentMultipleDatabaseConnectionRvDatabases, contentMultipleDatabaseConnectionTvTitle);
    }
    // Reached only via break. getResourceName gives the full package:type/entry name of the
    // recorded id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
