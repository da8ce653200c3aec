/*
 * Exposes the views of one inflated card layout as public final fields on a ViewDataBinding, so
 * callers reach them without lookups; a concrete subclass finds the views and passes them in.
 */
package app.ui.binding.details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout Binding
 */
public abstract class CardDetailsBinding extends ViewDataBinding {

    // UI Component
    public final CardView cardView;
    public final RecyclerView recyclerView;
    public final LinearLayout linearLayout;

    /**
     * Hands the component, root and count of observed fields to ViewDataBinding first, then keeps
     * each given view reference as is.
     */
    public CardDetailsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            CardView cardView,
            RecyclerView recyclerView,
            LinearLayout linearLayout){

        super(
                bindingComponent,
                root,
                localFieldCount);
        this.cardView=cardView;
        this.recyclerView=recyclerView;
        this.linearLayout=linearLayout;
    }
}
