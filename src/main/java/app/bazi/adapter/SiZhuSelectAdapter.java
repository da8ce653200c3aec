/*
 * Shows each pillar's title, stem and branch, and highlights one cell. That cell is the stem box
 * or the branch box of the row at selectedPosition, chosen by tianGanSelected. Both setters change
 * this state and call notifyItemChanged, so only the rows they touch are rebound.
 */
package app.bazi.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galtarix.siue.R;
import com.galtarix.siue.entity.SiZhuSelectModel;

/**
 * The four pillars being picked (年柱…时柱): the selected pillar's stem or branch is marked, the
 * dialogs fill the values in from the stem/branch grid.
 */
public class SiZhuSelectAdapter extends SelectableAdapter<SiZhuSelectModel, BaseViewHolder> {
    /**
     * True puts the highlight on the stem box, and false moves it to the branch box of the same
     * row.
     */
    private boolean tianGanSelected = true;

    public SiZhuSelectAdapter() {
        super(R.layout.item_si_zhu_select);
        // Unlike the other selectable adapters, the first row starts selected.
        selectedPosition = 0;
    }

    public boolean isTianGanSelected() { return tianGanSelected; }
    public boolean getTianGanSelected() { return tianGanSelected; }

    public void setTianGanSelected(boolean selected) {
        tianGanSelected = selected;
        notifyItemChanged(selectedPosition);
    }

    /**
     * The old row and the new row are both rebound so the previous highlight clears. If the
     * position is the same, that row is notified twice.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SiZhuSelectModel item) {
        boolean selected = holder.getLayoutPosition() == selectedPosition;
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvTianGan, item.getTianGanValue());
        holder.setText(R.id.tvDiZhi, item.getDiZhinValue());
        holder.setBackgroundColor(R.id.bcvTianGan, selected && tianGanSelected ? 0xFFF9E3DF : 0xFFFFFFFF);
        holder.setBackgroundColor(R.id.bcvDiZhi, selected && !tianGanSelected ? 0xFFF9E3DF : 0xFFFFFFFF);
    }
}
