/*
 * Binds each child node's getChildType text into v_type of the item_lucky_day_child row; the
 * library's node adapter routes nodes with view type 1 here.
 */
package app.wellevik;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import com.chad.library.adapter.base.entity.node.BaseNode;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.CheckWelleVikChildModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Renders the child rows of the lucky-day tree, view type 1; nodes routed here must be
 * CheckWelleVikChildModel.
 */
public class WelleVikChildProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lucky_day_child;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode item) {
        // A null item returns early and leaves the row showing whatever was bound before.
        if(item ==null){
            return;
        }
        // Any other node type throws ClassCastException here.
        CheckWelleVikChildModel entity = (CheckWelleVikChildModel) item;
        baseViewHolder.setText(R.id.v_type, entity.getChildType());
    }


    /**
     * Child-view clicks have no effect for these rows.
     */
    @Override
    public void onChildClick(BaseViewHolder baseViewHolder, View view, BaseNode item, int position) {

    }
}
