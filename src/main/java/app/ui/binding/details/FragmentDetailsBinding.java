/*
 * Exposes the views of a details screen layout, a constraint layout, a list, title and subtitle
 * text and a button bar, as public final fields on a ViewDataBinding; a concrete subclass finds
 * them and passes them in.
 */
package app.ui.binding.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout Binding
 */
public abstract class FragmentDetailsBinding extends ViewDataBinding {

    // UI Component
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout buttonBar;

    /**
     * The concrete subclass casts each argument from its bindings array, so a view of the wrong
     * type fails there, before this constructor runs.
     */
    public FragmentDetailsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout constraintLayout,
            RecyclerView recyclerView,
            TextView titleText,
            TextView subtitleText,
            TextView settingButton,
            LinearLayout buttonBar){

        super(
                bindingComponent,
                root,
                localFieldCount);
        this.constraintLayout=constraintLayout;
        this.recyclerView=recyclerView;
        this.titleText=titleText;
        this.subtitleText=subtitleText;
        this.buttonBar=buttonBar;
    }
}
