/*
 * Lists document notes in a RecyclerView, one row per note, showing the author's name, the
 * modification time and the message text. The list passed to the constructor is kept as it is and
 * read by position when rows are bound.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseNote;

/**
 * Adapter class used for displaying list of document notes in recycler view
 */
public class DocumentNoteRecyclerAdapter extends RecyclerView.Adapter<DocumentNoteRecyclerAdapter.DocumentNoteViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list show up only after the view is
     * notified. A null list gives an empty view.
     */
    private List<ResponseNote> mOriginalList;

    public DocumentNoteRecyclerAdapter(List<ResponseNote> noteList) {
        mOriginalList = noteList;
    }

    /**
     * Create view holder
     *
     * @return view holder
     */
    @Override
    public DocumentNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_document_note_element, parent, false);
        return new DocumentNoteViewHolder(view);
    }

    /**
     * Bind attributes to view holder
     */
    @Override
    public void onBindViewHolder(final DocumentNoteViewHolder documentNoteViewHolder, int i) {
        ResponseNote note = mOriginalList.get(i);

        documentNoteViewHolder.tvWorkerName.setText(note.worker_full_name);
        // The time is formatted in the device's default locale with a medium date style and a
        // short time style, so seconds are left out.
        documentNoteViewHolder.tvLastModify.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(note.modify_datetime));
        documentNoteViewHolder.tvMessage.setText(note.message);
    }

    /**
     * Return items count
     *
     * @return items count
     */
    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * View holder for document notes
     */
    public class DocumentNoteViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvLastModify;
        protected TextView tvWorkerName;
        protected TextView tvMessage;

        /**
         * Looks up the three text views once by id, so binding a recycled row does not search for
         * them again.
         */
        public DocumentNoteViewHolder(View itemView) {
            super(itemView);
            tvWorkerName = itemView.findViewById(R.id.rv_document_note_element_tv_worker_name);
            tvLastModify = itemView.findViewById(R.id.rv_document_note_element_tv_modify_datetime);
            tvMessage = itemView.findViewById(R.id.rv_document_note_element_tv_message);
        }
    }
}
