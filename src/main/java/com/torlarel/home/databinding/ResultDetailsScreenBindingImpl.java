/*
 * Connects a ResultDetailsVm to the result-details layout and drives visibility only. Beyond the
 * 44 views handed to the base type, it keeps five private ones, clStatus and tvRow1 to tvRow4,
 * from tagged slots 1 and 3 to 6. setVm sets bit 0x2, a flag change sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. Any of these makes executeBindings re-read the flag,
 * re-register slot 0, and apply one of two visibility states to nine views. Views found only by id
 * keep what the layout defines.
 */
package com.torlarel.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.viewmodels.ResultDetailsVm;

/**
 * Switches the row views and the legend against the change views from vm.getSimplifiedMode(). That is
 * the one observable tracked, in local slot 0.
 */
public class ResultDetailsScreenBindingImpl extends ResultDetailsScreenBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids for slots 11 to 48. Slots 0 to 10 are views located through binding tags, and these
        // 49 positions fix the indices the constructor casts.
        sViewsWithIds.put(R.id.result_list_item, 11);
        sViewsWithIds.put(R.id.resultStatusBar, 12);
        sViewsWithIds.put(R.id.result_separator, 13);
        sViewsWithIds.put(R.id.tvResultHeader, 14);
        sViewsWithIds.put(R.id.tvSubheader, 15);
        sViewsWithIds.put(R.id.resultStatusIcon, 16);
        sViewsWithIds.put(R.id.textView7, 17);
        sViewsWithIds.put(R.id.textView8, 18);
        sViewsWithIds.put(R.id.tvRrValue, 19);
        sViewsWithIds.put(R.id.textView10, 20);
        sViewsWithIds.put(R.id.linearLayout3, 21);
        sViewsWithIds.put(R.id.clFront, 22);
        sViewsWithIds.put(R.id.ivBodyFront, 23);
        sViewsWithIds.put(R.id.dot0, 24);
        sViewsWithIds.put(R.id.dot1, 25);
        sViewsWithIds.put(R.id.dot2, 26);
        sViewsWithIds.put(R.id.dot3, 27);
        sViewsWithIds.put(R.id.clBack, 28);
        sViewsWithIds.put(R.id.ivBodyBack, 29);
        sViewsWithIds.put(R.id.dot4, 30);
        sViewsWithIds.put(R.id.dot5, 31);
        sViewsWithIds.put(R.id.dot6, 32);
        sViewsWithIds.put(R.id.dot7, 33);
        sViewsWithIds.put(R.id.dot8, 34);
        sViewsWithIds.put(R.id.dot9, 35);
        sViewsWithIds.put(R.id.dot10, 36);
        sViewsWithIds.put(R.id.dot11, 37);
        sViewsWithIds.put(R.id.preview1, 38);
        sViewsWithIds.put(R.id.tv1, 39);
        sViewsWithIds.put(R.id.preview5, 40);
        sViewsWithIds.put(R.id.tv4, 41);
        sViewsWithIds.put(R.id.preview6, 42);
        sViewsWithIds.put(R.id.tv5, 43);
        sViewsWithIds.put(R.id.v_separator, 44);
        sViewsWithIds.put(R.id.tvSymptomsHeader, 45);
        sViewsWithIds.put(R.id.tvSymptoms, 46);
        sViewsWithIds.put(R.id.tvCommentHeader, 47);
        sViewsWithIds.put(R.id.tvComment, 48);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout clStatus;
    /**
     * tvRow1 to tvRow4 exist only in this class and are hidden in simplified mode. clStatus is
     * held but never updated.
     */
    @NonNull
    private final android.widget.TextView tvRow1;
    @NonNull
    private final android.widget.TextView tvRow2;
    @NonNull
    private final android.widget.TextView tvRow3;
    @NonNull
    private final android.widget.TextView tvRow4;

    public ResultDetailsScreenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the 44 views of the base constructor plus the five private ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ResultDetailsScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name-sorted parameter order, not slot order. For
        // example, dot10 and dot11 (slots 36 and 37) come right after dot1 (slot 25).
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[22]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[24]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[25]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[36]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[37]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[26]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[27]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[30]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[31]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[32]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[33]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[34]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[9]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[2]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[38]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[40]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[42]
            , (com.torlarel.home.ui.ResultAudioPointView) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[44]
            );
        // Private views are cast from tagged slots 1 and 3 to 6. Slot 2 went to rapLegend.
        this.clStatus = (android.support.constraint.ConstraintLayout) bindings[1];
        this.clStatus.setTag(null);
        this.tvRow1 = (android.widget.TextView) bindings[3];
        this.tvRow1.setTag(null);
        this.tvRow2 = (android.widget.TextView) bindings[4];
        this.tvRow2.setTag(null);
        this.tvRow3 = (android.widget.TextView) bindings[5];
        this.tvRow3.setTag(null);
        this.tvRow4 = (android.widget.TextView) bindings[6];
        this.tvRow4.setTag(null);
        // Clears the binding tags of the remaining tagged views: rapLegend (2), rapSmallChanges
        // (7), tv2 (8), rapBigChanges (9), tv3 (10) and the root (0).
        this.rapBigChanges.setTag(null);
        this.rapLegend.setTag(null);
        this.rapSmallChanges.setTag(null);
        this.resultDetailsScreen.setTag(null);
        this.tv2.setTag(null);
        this.tv3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns, so the all-ones initial value becomes just 0x4, which the 0x7 mask in
                // executeBindings still catches.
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
            setVm((ResultDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ResultDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls within the 0x7 mask, so a new vm triggers a full recomputation of the
            // visibility state.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's vm property, then schedules the rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the vm.getSimplifiedMode() field registered in executeBindings.
                return onFieldChangeVmScanning((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChangeVmScanning(android.databinding.ObservableBoolean VmScanning, int fieldId) {
        // Only BR._all, the id that ObservableBoolean.set sends, marks the flag dirty. Other ids
        // return false.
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
        android.databinding.ObservableBoolean vmScanning = null;
        boolean vmScanningGet = false;
        int vmScanningGetVmGoneViewGone1 = 0;
        int vmScanningGetVmVisibleViewVisible1 = 0;
        int vmScanningGetVmVisibleViewVisible = 0;

        synchronized(this) {
            // Snapshots and resets under the lock. A flag change during the pass sets 0x1 again
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlarel.home.viewmodels.ResultDetailsVm vm = mVm;
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.getSimplifiedMode()
                    vmScanning = vm.getSimplifiedMode();
                }
            // Registers slot 0 on the current vm's flag, or unregisters it when vm or its flag is
            // null. This way onFieldChange follows vm replacements.
            updateRegistration(0, vmScanning);

            if ((dirtyFlags & 0x7L) != 0) {

                // With no vm or no flag, vmScanningGet stays false and the non-simplified state is
                // applied.
                if (vmScanning != null) {
                    // read vm.getSimplifiedMode().get()
                    vmScanningGet = vmScanning.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(vmScanningGet) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read vm.getSimplifiedMode().get() ? View.GONE : View.VISIBLE
                    vmScanningGetVmGoneViewGone1 = ((vmScanningGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read vm.getSimplifiedMode().get() ? View.VISIBLE : View.GONE
                    vmScanningGetVmVisibleViewVisible1 = ((vmScanningGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // Worked case: a true flag gives GONE for the four rows and rapLegend, and VISIBLE
                // for rapBigChanges, rapSmallChanges, tv2 and tv3. A false flag swaps every one of
                // them.
                vmScanningGetVmVisibleViewVisible = vmScanningGetVmVisibleViewVisible1;
            }
        }
        // Writes all nine views together, so the two groups stay mutually exclusive after any of
        // the three triggers.
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvRow1.setVisibility(vmScanningGetVmGoneViewGone1);
            this.tvRow2.setVisibility(vmScanningGetVmGoneViewGone1);
            this.tvRow3.setVisibility(vmScanningGetVmGoneViewGone1);
            this.tvRow4.setVisibility(vmScanningGetVmGoneViewGone1);
            this.rapBigChanges.setVisibility(vmScanningGetVmVisibleViewVisible);
            this.rapLegend.setVisibility(vmScanningGetVmGoneViewGone1);
            this.rapSmallChanges.setVisibility(vmScanningGetVmVisibleViewVisible);
            this.tv2.setVisibility(vmScanningGetVmVisibleViewVisible);
            this.tv3.setVisibility(vmScanningGetVmVisibleViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getSimplifiedMode()
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
