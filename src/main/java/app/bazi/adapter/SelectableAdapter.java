/*
 * Adds single selection by position to BaseQuickAdapter: selectPosition moves the selection and
 * redraws the old and new rows, and subclasses read selectedPosition while binding to style the
 * chosen row.
 */
package app.bazi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * name: SelectableAdapter
 */
public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public int selectedPosition;
    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean selectPosition(int position){
        if (selectedPosition == position)
            return false;
        // Positions past the last item are refused, e.g. 5 in a five-item list; getSelectedItem
        // returns null for any position outside the data.
        if (position > getItemCount()-1)
            return false;
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
    public T getSelectedItem(){
        if (selectedPosition<0 || selectedPosition>=getDefItemCount()){
            return null;
        }
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
