/*
 * Exposes the views of one inflated content layout, a constraint layout, a list and a linear
 * layout, as public final fields on a ViewDataBinding, so callers use them without lookups; a
 * concrete subclass supplies the views.
 */
package app.ui.binding.details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentDetailsBinding extends ViewDataBinding {

    // UI Component
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout;

    /**
     * Hands the component, root and count of observed fields to ViewDataBinding, then stores each
     * view as given.
     */
    public ContentDetailsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout constraintLayout,
            RecyclerView recyclerView,
            LinearLayout linearLayout){

        super(
                bindingComponent,
                root,
                localFieldCount);
        this.constraintLayout=constraintLayout;
        this.recyclerView=recyclerView;
        this.linearLayout=linearLayout;
    }
}
