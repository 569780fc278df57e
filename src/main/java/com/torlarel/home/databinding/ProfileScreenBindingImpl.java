/*
 * Shows device details from a ProfileVm and routes sign-out clicks back to it. setVm marks bit
 * 0x2, a change in the observable vm.getInfo() marks 0x1 through onFieldChange, and invalidateAll
 * marks 0x4. executeBindings then reads vm.getInfo().get() and re-registers that observable in
 * slot 0. It writes model plus system version into textView2 and the manufacturer into textView3.
 * The sign-out TextView gets the IndexedClickListener only on a 0x4 pass, and each click lands in
 * _internalCallbackOnClick, which calls vm.signOut().
 */
package com.torlarel.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.viewmodels.ProfileVm;

public class ProfileScreenBindingImpl extends ProfileScreenBinding implements unnamed.IndexedClickListener.ClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.imageView, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ProfileScreenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 1 reserves observable slot 0 for the value of vm.getInfo().
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the four views that mapBindings located through tags, slots 0
        // to 3.
        this.btSignout.setTag(null);
        this.profileScreen.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.IndexedClickListener(this, 1);
        // Runs after mCallback1 is created, because the first executeBindings pass attaches it to
        // btSignout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 selects the listener step, and the text step too, since the text mask 0x7
                // includes it.
                mDirtyFlags = 0x4L;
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


    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ProfileVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ProfileVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The OR keeps any pending 0x1 or 0x4 bits. 0x2 alone redoes both text views but does
            // not reattach the click listener.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own vm property before scheduling the rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the observable returned by vm.getInfo(), registered in
                // executeBindings.
                return onFieldChangeVmInfo((android.databinding.ObservableField<unnamed.DeviceConfig>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChangeVmInfo(android.databinding.ObservableField<unnamed.DeviceConfig> vmInfo, int fieldId) {
        // Only a whole-object change marks the binding dirty. BR._all is the id that
        // ObservableField.set sends. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String deviceSystemVersion = null;
        unnamed.DeviceConfig deviceConfig = null;
        java.lang.String deviceModel = null;
        android.databinding.ObservableField<unnamed.DeviceConfig> vmInfo = null;
        java.lang.String deviceManufacturer = null;
        java.lang.String concatenatedStrings = null;

        synchronized(this) {
            // Copies and clears under the lock, so changes arriving during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlarel.home.viewmodels.ProfileVm vm = mVm;
        // Any of the three bits recomputes the text. With vm null, vmInfo stays null and so does
        // every device field.
        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.getInfo()
                    vmInfo = vm.getInfo();
                }
            // Moves slot 0's listener to the current vm.getInfo(), or drops it when that is null.
            // This keeps change tracking on the right object after the vm is replaced.
            updateRegistration(0, vmInfo);

                if (vmInfo != null) {
                    // read vm.getInfo().get()
                    deviceConfig = vmInfo.get();
                }

                if (deviceConfig != null) {
                    deviceManufacturer = deviceConfig.getManufacturer();
                    deviceModel = deviceConfig.getModel();
                    deviceSystemVersion = deviceConfig.getSystemVersion();
                }

            // Java string concatenation turns null into "null". With no DeviceConfig the text is
            // "null null", and model "X1" with version "8" gives "X1 8".
            concatenatedStrings = (deviceModel) + (" ") + (deviceSystemVersion);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full invalidation. setVm and info changes leave the attached listener
            // as it is.
            this.btSignout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, concatenatedStrings);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, deviceManufacturer);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torlarel.home.viewmodels.ProfileVm vm = mVm;
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked. A null vm makes the click do nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.signOut();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getInfo()
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
