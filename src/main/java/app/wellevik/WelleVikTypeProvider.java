/*
 * Binds each type node's title and image into the item_lucky_day_type row, and on a child-view
 * click tells the owning WelleVikTypeAdapter which position is selected.
 */
package app.wellevik;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import com.chad.library.adapter.base.entity.node.BaseNode;

import app.bazi.adapter.WelleVikTypeAdapter;
import com.galtarix.siue.R;
import com.galtarix.siue.entity.CheckWelleVikTypeModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

/**
 * Renders the selectable type rows of the lucky-day tree, view type 0; every node routed here must
 * be a CheckWelleVikTypeModel.
 */
public class WelleVikTypeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lucky_day_type;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode item) {
        // No null check here: a null item passes the cast and then throws NullPointerException
        // when its title is read.
        CheckWelleVikTypeModel entity = (CheckWelleVikTypeModel) item;
        baseViewHolder.setText(R.id.jx_type,entity.getTitle());
        baseViewHolder.setImageResource(R.id.icon,entity.getImageRes());
    }

    /**
     * requireNonNull throws if the provider is not attached to an adapter, and that adapter must
     * be a WelleVikTypeAdapter.
     */
    @Override
    public void onChildClick(BaseViewHolder baseViewHolder, View view, BaseNode item, int position) {
        ((WelleVikTypeAdapter) Objects.requireNonNull(getAdapter())).setSelectedPosition(position);
    }
}
