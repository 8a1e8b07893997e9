package si.garleno.moboswms.components.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout filled from a TagAdapter: one child per adapter item, rebuilt by onChanged.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        onChanged();
    }

    /**
     * Rebuilds the children from the adapter's current items; without an adapter the layout is
     * left empty.
     */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (mTagAdapter == null) return;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }
}
