package si.garleno.moboswms.components.FlowLayout;

import android.view.View;

import java.util.List;

/**
 * Supplies one view per item to a TagFlowLayout. The list is kept by reference, so after the
 * caller changes it, TagFlowLayout.onChanged shows the new items.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
