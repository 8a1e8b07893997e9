/*
 * Gives typed access to five views inside the content_document_note layout: a RecyclerView, a
 * ViewSwitcher and three TextViews, under a LinearLayout root. Going by their ids, the text views
 * show a worker's note, its modification time and an empty-list message, while the RecyclerView
 * shows the other notes. The binding only looks these views up; filling them and choosing which
 * child the switcher shows are left to callers. inflate builds the tree and passes its root to
 * bind, which returns a binding only when every required id is found.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentDocumentNoteBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind casts the root to LinearLayout, so other root
     * types fail there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView contentDocumentNoteRvOtherNoteList;

    /**
     * Exposed as a ViewSwitcher so callers can flip between its children; bind requires it like
     * every other field.
     */
    @NonNull
    public final ViewSwitcher contentDocumentNoteSwitcher;

    @NonNull
    public final TextView contentDocumentNoteTvEmptyList;

    @NonNull
    public final TextView contentDocumentNoteTvWorkerModifyDatetime;

    @NonNull
    public final TextView contentDocumentNoteTvWorkerNote;

    /**
     * Private, so every instance comes from bind with all five views already checked for null.
     */
    private ContentDocumentNoteBinding(@NonNull LinearLayout rootView,
                                       @NonNull RecyclerView contentDocumentNoteRvOtherNoteList,
                                       @NonNull ViewSwitcher contentDocumentNoteSwitcher,
                                       @NonNull TextView contentDocumentNoteTvEmptyList,
                                       @NonNull TextView contentDocumentNoteTvWorkerModifyDatetime,
                                       @NonNull TextView contentDocumentNoteTvWorkerNote) {
        this.rootView = rootView;
        this.contentDocumentNoteRvOtherNoteList = contentDocumentNoteRvOtherNoteList;
        this.contentDocumentNoteSwitcher = contentDocumentNoteSwitcher;
        this.contentDocumentNoteTvEmptyList = contentDocumentNoteTvEmptyList;
        this.contentDocumentNoteTvWorkerModifyDatetime = contentDocumentNoteTvWorkerModifyDatetime;
        this.contentDocumentNoteTvWorkerNote = contentDocumentNoteTvWorkerNote;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static ContentDocumentNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDocumentNoteBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Using false here makes inflate return the layout's own root rather than parent; parent,
        // if given, still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.content_document_note, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDocumentNoteBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id set to that view's id, skipping the later
        // lookups and the constructor.
        missingId: {
            id = R.id.content_document_note_rv_other_note_list;
            RecyclerView contentDocumentNoteRvOtherNoteList = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentNoteRvOtherNoteList == null) {
                break missingId;
            }

            id = R.id.content_document_note_switcher;
            ViewSwitcher contentDocumentNoteSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentNoteSwitcher == null) {
                break missingId;
            }

            id = R.id.content_document_note_tv_empty_list;
            TextView contentDocumentNoteTvEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentNoteTvEmptyList == null) {
                break missingId;
            }

            id = R.id.content_document_note_tv_worker_modify_datetime;
            TextView contentDocumentNoteTvWorkerModifyDatetime = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentNoteTvWorkerModifyDatetime == null) {
                break missingId;
            }

            id = R.id.content_document_note_tv_worker_note;
            TextView contentDocumentNoteTvWorkerNote = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentNoteTvWorkerNote == null) {
                break missingId;
            }

            return new ContentDocumentNoteBinding((LinearLayout) rootView, contentDocumentNoteRvOtherNoteList,
                    contentDocumentNoteSwitcher, contentDocumentNoteTvEmptyList,
                    contentDocumentNoteTvWorkerModifyDatetime, contentDocumentNoteTvWorkerNote);
        }
        // For example, if the switcher is absent, the list lookup succeeds, the second lookup
        // fails and the message names si.garleno.moboswms:id/content_document_note_switcher.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
