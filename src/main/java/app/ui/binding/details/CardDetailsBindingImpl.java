/*
 * Binds a card layout that has no data variables, so its only state is one dirty-flag word, read
 * and written under the instance lock. The two-argument constructor has mapBindings gather views
 * into three slots, the array constructor casts them into the base fields, and invalidateAll then
 * marks the binding dirty until executeBindings clears it.
 */
package app.ui.binding.details;

import com.galtarix.siue.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CardDetailsBindingImpl
        extends CardDetailsBinding {

    // Binding Support
    // No bound variables: only the dirty flags are cleared
    @Override
    public void executeBindings(){
        synchronized(this){
            mDirtyFlags=0;
        }
    }

    /**
     * Returns true while mDirtyFlags is nonzero: 1 after construction or invalidateAll, 0 after
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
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

    /**
     * Starts with all bits set; the constructor then sets it to 1 through invalidateAll.
     */
    public long mDirtyFlags=-1;
    // Binding Support
    public static final ViewDataBinding.IncludedLayouts sIncludes=null;
    /**
     * Maps view ids to array indexes for mapBindings; index 0, absent from the table, is read as
     * the LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds=new SparseIntArray();
    static{

        sViewsWithIds.put(R.id.guideline,1);
        sViewsWithIds.put(R.id.recycler,2);
    }

    // Constructors
    public CardDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root){
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        3,
                        sIncludes,
                        sViewsWithIds));
    }

    public CardDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings){
        // Passes 0 observed fields, matching onFieldChange; slot 1 becomes the card view and slot
        // 2 the list.
        super(
                bindingComponent,
                root,
                0,
                (CardView)bindings[1],
                (RecyclerView)bindings[2],
                (LinearLayout)bindings[0]
        );

        // View Attributes
        this.linearLayout.setTag(null);
        // Root
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind outside it so a later executeBindings
     * can reset the flag to 0.
     */
    public void invalidateAll(){
        synchronized(this){
            mDirtyFlags=1;
        }
        requestRebind();
    }
}
