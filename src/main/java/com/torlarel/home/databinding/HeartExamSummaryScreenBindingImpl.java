/*
 * Binds the heart exam summary layout to a HeartExamSummaryVm, where the only binding work is
 * installing one click listener on the finish button. setVm stores the view model and marks bit
 * 0x1, but executeBindings acts only on the full-rebind bit 0x2. The view model is therefore read
 * only when the button is tapped, and the tap calls onFinishClick on it.
 */
package com.torlarel.home.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torlarel.home.R;

import unnamed.IndexedClickListener;

public class HeartExamSummaryScreenBindingImpl extends HeartExamSummaryScreenBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views reached only by id fill slots 2 to 12 of the bindings array. Slot 0 is the root
        // and slot 1 is the finish button.
        sViewsWithIds.put(R.id.textView3, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        // The view with id audipoints_front is the one passed on as clFront.
        sViewsWithIds.put(R.id.audipoints_front, 4);
        sViewsWithIds.put(R.id.ivBodyFront, 5);
        sViewsWithIds.put(R.id.dot0, 6);
        sViewsWithIds.put(R.id.dot1, 7);
        sViewsWithIds.put(R.id.dot2, 8);
        sViewsWithIds.put(R.id.dot3, 9);
        sViewsWithIds.put(R.id.dot4, 10);
        sViewsWithIds.put(R.id.dot5, 11);
        sViewsWithIds.put(R.id.flButton, 12);
    }
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public HeartExamSummaryScreenBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HeartExamSummaryScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout registers no observables, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (com.torlarel.home.ui.AudioPointView) bindings[6]
            , (com.torlarel.home.ui.AudioPointView) bindings[7]
            , (com.torlarel.home.ui.AudioPointView) bindings[8]
            , (com.torlarel.home.ui.AudioPointView) bindings[9]
            , (com.torlarel.home.ui.AudioPointView) bindings[10]
            , (com.torlarel.home.ui.AudioPointView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.btFinish.setTag(null);
        this.heartExamSummaryScreen.setTag(null);
        setRootTag(root);
        // One listener with source id 1 serves the finish button, with this binding as its
        // callback.
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings tests, so this is what gets the listener
            // installed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.HeartExamSummaryVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.HeartExamSummaryVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 leads to a rebind, but that pass only redoes work guarded by 0x2. Swapping
            // the vm therefore changes nothing on screen; the new vm is read at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlarel.home.viewmodels.HeartExamSummaryVm vm = mVm;

        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is set once per full rebind because the listener itself never changes.
            this.btFinish.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean vmJavaLangObjectNull = false;
        // Reading mVm once into a local keeps the null check and the call on the same object, even
        // if setVm runs in the meantime.
        com.torlarel.home.viewmodels.HeartExamSummaryVm vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        // With no vm the tap does nothing.
        if (vmJavaLangObjectNull) {



            vm.onFinishClick();
        }
    }
    // dirty flag: bit 0 vm, bit 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
