/*
 * Binds a TutorialVm to the tutorial screen, where the only interaction is a single button. The
 * constructor maps 2 views and marks everything dirty. The first executeBindings then attaches one
 * IndexedClickListener to the button. A tap reaches _internalCallbackOnClick, which calls
 * onButtonClicked on whatever vm is current at that moment. No observable fields are bound, so the
 * vm's state never changes any view.
 */
package com.torlarel.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlarel.home.viewmodels.TutorialVm;

import unnamed.IndexedClickListener;

public class TutorialScreenBindingImpl extends TutorialScreenBinding implements IndexedClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final View.OnClickListener buttonClickListener;

    public TutorialScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two bound views: slot 0 is the root layout and slot 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TutorialScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observables are registered, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.button.setTag(null);
        this.tutorialScreen.setTag(null);
        setRootTag(root);
        // listeners
        this.buttonClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit, and it is the only bit executeBindings acts on.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setVm((TutorialVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(TutorialVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x1 is tested by no block, so setting a vm changes no view. Clicks still reach
            // the new vm because the callback reads mVm when the tap happens.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TutorialVm Vm = mVm;
        // The listener object is final, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.buttonClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        TutorialVm vm = mVm;
        // A tap before any vm is set does nothing.
        if (vm != null) {
            vm.onButtonClicked();
        }
    }
}
