/*
 * Binds a details screen layout that has no data variables, so one dirty-flag word under the
 * instance lock is its whole state. mapBindings fills a six-slot array from the id table, the
 * array constructor casts the slots into the base fields, and invalidateAll leaves a pending pass
 * that executeBindings ends by zeroing the flag.
 */
package app.ui.binding.details;

import com.galtarix.siue.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentDetailsBindingImpl extends FragmentDetailsBinding {

    // Binding Support
    // No bound variables: only the dirty flags are cleared
    @Override
    public void executeBindings(){
        synchronized(this){
            mDirtyFlags=0;
        }
    }

    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            // Nonzero means a pass is pending: 1 after construction or invalidateAll, 0 after
            // executeBindings.
            if(mDirtyFlags!=0){
                return true;
            }
            return false;
        }

    }

    // No variables and no observed fields: nothing to set or to watch
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Binding Support
    public long mDirtyFlags=-1;
    public static final ViewDataBinding.IncludedLayouts sIncludes=null;
    /**
     * Assigns slots 1 to 5; slot 0 is not in the table and is read as the button bar.
     */
    public static final SparseIntArray sViewsWithIds=new SparseIntArray();

    static{

        sViewsWithIds.put(R.id.guideline,1);
        sViewsWithIds.put(R.id.separator,2);
        sViewsWithIds.put(R.id.title_text,3);
        sViewsWithIds.put(R.id.recyclerView,4);
        sViewsWithIds.put(R.id.subtitle_text,5);
    }

    // Constructors
    public FragmentDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root){
        // Six slots: the highest table index is 5, plus slot 0.
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        6,
                        sIncludes,
                        sViewsWithIds));
    }

    public FragmentDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings){
        // Slot 3 becomes the title, 5 the subtitle, 4 the list and 1 the constraint layout; slot 2
        // is cast to TextView for the sixth view argument.
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout)bindings[1],
                (RecyclerView)bindings[4],
                (TextView)bindings[3],
                (TextView)bindings[5],
                (TextView)bindings[2],
                (LinearLayout)bindings[0]
        );

        // View Attributes
        this.buttonBar.setTag(null);
        // Root
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets the flag to 1 under the lock and requests a rebind outside it, so executeBindings later
     * clears it.
     */
    public void invalidateAll(){
        synchronized(this){
            mDirtyFlags=1;
        }
        requestRebind();
    }
}
