/*
 * Binds a content layout with no data variables, so the only state kept is the mDirtyFlags word,
 * guarded by the instance lock. Views come from mapBindings as a three-slot array whose casts fill
 * the base fields; construction then calls invalidateAll, and hasPendingBindings stays true until
 * executeBindings resets the flag.
 */
package app.ui.binding.details;

import com.galtarix.siue.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ContentDetailsBindingImpl extends ContentDetailsBinding {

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
        // Example: right after construction mDirtyFlags is 1, so this returns true; once
        // executeBindings sets it to 0, it returns false.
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

    // Binding Support
    public long mDirtyFlags=-1;
    /**
     * Null means the layout includes no other layouts, so mapBindings builds no nested bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes=null;
    public static final SparseIntArray sViewsWithIds=new SparseIntArray();

    static{
        // Ids go to slots 1 and 2; slot 0 is read as the LinearLayout, so the array needs three
        // entries.
        sViewsWithIds.put(R.id.guideline,1);
        sViewsWithIds.put(R.id.recycler,2);
    }

    // Constructors
    public ContentDetailsBindingImpl(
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

    public ContentDetailsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings){
        // Slot 1 is cast to the constraint layout, slot 2 to the list and slot 0 to the linear
        // layout; a view of another type in a slot throws ClassCastException here.
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout)bindings[1],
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
     * Also runs at the end of construction, so every new binding starts with one pending pass.
     */
    public void invalidateAll(){
        synchronized(this){
            mDirtyFlags=1;
        }
        requestRebind();
    }
}
