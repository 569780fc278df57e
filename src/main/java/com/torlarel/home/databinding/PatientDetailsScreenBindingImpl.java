/*
 * Drives the patient details screen from PatientDetailsVm. Eight observable fields of the model
 * are each watched through one slot, and each slot owns one dirty bit: a change in slot n sets bit
 * 1 << n (0x1 to 0x80). setVm sets bit 0x100 and invalidateAll sets 0x200. executeBindings takes
 * and clears the bits under the lock, recomputes only the values whose mask includes a set bit,
 * and re-registers listeners on the current fields as it goes. It then pushes those values to text
 * and visibility. Every mask contains 0x100 and 0x200, so a new view model or a full invalidate
 * refreshes every view.
 */
package com.torlarel.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.PatientDetailsVm;

public class PatientDetailsScreenBindingImpl extends PatientDetailsScreenBinding {

    /**
     * The layout has no include slots, so sIncludes is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 to 28 are located by view id. Slots 0 to 10 come from binding tags, which are
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient, 11);
        sViewsWithIds.put(R.id.clPatientData, 12);
        sViewsWithIds.put(R.id.textView1, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.clBmi, 15);
        sViewsWithIds.put(R.id.textView4, 16);
        sViewsWithIds.put(R.id.textView6, 17);
        sViewsWithIds.put(R.id.textView7, 18);
        sViewsWithIds.put(R.id.textView9, 19);
        sViewsWithIds.put(R.id.view1, 20);
        sViewsWithIds.put(R.id.view2, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.view4, 23);
        sViewsWithIds.put(R.id.textView10, 24);
        sViewsWithIds.put(R.id.textView12, 25);
        sViewsWithIds.put(R.id.textView14, 26);
        sViewsWithIds.put(R.id.results, 27);
        sViewsWithIds.put(R.id.bottom_navigation, 28);
    }
    // views
    private final ScrollView mboundView1;
    /**
     * All bits start set; the constructor's invalidateAll then narrows this to 0x200.
     */
    private long mDirtyFlags = -1L;
    public PatientDetailsScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 29 is the size of the bindings array, slots 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private PatientDetailsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 8
            , (BottomNavigationView) bindings[28]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[11]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[27]
            , (SwipeRefreshLayout) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[24]
            , (TextView) bindings[7]
            , (TextView) bindings[25]
            , (TextView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[16]
            , (TextView) bindings[5]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[6]
            , (TextView) bindings[19]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[22]
            , (View) bindings[23]
            );
        // Clears the binding tags used to locate the tagged views, after the base class has stored
        // them.
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        // The ScrollView in slot 1 has no field in the base binding, so it is kept here to toggle
        // its visibility.
        this.mboundView1 = (ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.patientDetailsScreen.setTag(null);
        this.swiperefresh.setTag(null);
        this.textView11.setTag(null);
        this.textView13.setTag(null);
        this.textView15.setTag(null);
        this.textView3.setTag(null);
        this.textView5.setTag(null);
        this.textView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit, included in every mask that executeBindings
                // tests.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "vm" binding variable
        if (1 == variableId) {
            setVm((PatientDetailsVm) variable);
        }
        else {
            // Unknown ids leave the binding untouched and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(PatientDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 marks a new view model. On the next pass every field getter runs again and
            // every slot is re-registered.
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding's own vm property (id 1).
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to dirty bit 1 << n, so slot 0 maps to 0x1 and slot 7 to 0x80. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPrimaryText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmCount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmSecondaryText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmTertiaryText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmQuaternaryText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVmQuinaryText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmImageFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPrimaryText(ObservableField<String> VmPrimaryText, int fieldId) {
        // Only a whole-value change (field id 0) marks the binding dirty; other ids are ignored
        // and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeVmLoading(ObservableBoolean VmLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeVmCount(ObservableInt VmCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeVmSecondaryText(ObservableField<String> VmSecondaryText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeVmTertiaryText(ObservableField<String> VmTertiaryText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeVmQuaternaryText(ObservableField<String> VmQuaternaryText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeVmQuinaryText(ObservableField<String> VmQuinaryText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeVmImageFlag(ObservableBoolean VmImageFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means changes that arrive mid-pass
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmPrimaryText = null;
        int vmLoadingViewVISIBLEViewINVISIBLE = 0;
        int vmImageFlagViewVISIBLEViewINVISIBLE = 0;
        String vmCountToString = null;
        String vmTertiaryText = null;
        int vmImageFlagViewINVISIBLEViewVISIBLE = 0;
        String vmQuaternaryText = null;
        int vmLoadingViewINVISIBLEViewVISIBLE = 0;
        String vmQuinaryText = null;
        // vm is read once, so the whole pass uses one view model even if setVm runs during it.
        PatientDetailsVm vm = mVm;
        String vmSecondaryText = null;
        boolean vmLoading = false;
        boolean vmImageFlag = false;

        // 0x3ff covers all ten dirty bits: the eight slot bits, 0x100 and 0x200.
        if ((dirtyFlags & 0x3ffL) != 0) {
                // 0x301 is slot 0's bit plus the vm and refresh bits. For example, a change only
                // to slot 2 sets 0x4, so only the block under 0x304 runs and only textView8 is
                // rewritten.
                if ((dirtyFlags & 0x301L) != 0) {
                        ObservableField<String> vmPrimaryTextField = null;
                        if (vm != null) {
                            // The date of birth field feeds slot 0 and later textView3.
                            vmPrimaryTextField = vm.getDateOfBirth();
                        }
                        // Points slot 0's listener at this field, or clears it with null when no
                        // view model is bound, so onFieldChange hears only the current field.
                        updateRegistration(0, vmPrimaryTextField);
                        if (vmPrimaryTextField != null) {
                            vmPrimaryText = vmPrimaryTextField.get();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {

                        ObservableBoolean vmLoadingField = null;
                        if (vm != null) {
                            // The user data visibility flag feeds slot 1. With no view model or
                            // field, it stays false.
                            vmLoadingField = vm.isUserDataVisible();
                        }
                        updateRegistration(1, vmLoadingField);
                        if (vmLoadingField != null) {
                            vmLoading = vmLoadingField.get();
                        }
                    if((dirtyFlags & 0x302L) != 0) {
                        if(vmLoading) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        // When the flag is true, the ScrollView shows and the swipe-refresh
                        // container hides. When it is false, including with no view model, the
                        // reverse applies. INVISIBLE keeps the hidden view's space.
                        vmLoadingViewINVISIBLEViewVISIBLE = ((vmLoading) ? (View.INVISIBLE) : (View.VISIBLE));
                        vmLoadingViewVISIBLEViewINVISIBLE = ((vmLoading) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                if ((dirtyFlags & 0x304L) != 0) {

                        ObservableInt vmCount = null;
                        if (vm != null) {
                            // The height field feeds slot 2.
                            vmCount = vm.getHeightCm();
                        }
                        updateRegistration(2, vmCount);

                        int vmCountGet = 0;
                        if (vmCount != null) {
                            vmCountGet = vmCount.get();
                        }
                        // A missing view model or field leaves the value at 0, so textView8 shows
                        // "0" rather than empty text.
                        vmCountToString = Integer.toString(vmCountGet);
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        ObservableField<String> vmSecondaryTextField = null;
                        if (vm != null) {
                            // The diseases field feeds slot 3 and textView13.
                            vmSecondaryTextField = vm.getDiseases();
                        }
                        updateRegistration(3, vmSecondaryTextField);
                        if (vmSecondaryTextField != null) {
                            vmSecondaryText = vmSecondaryTextField.get();
                        }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        ObservableField<String> vmTertiaryTextField = null;
                        if (vm != null) {
                            // The medications field feeds slot 4 and textView11.
                            vmTertiaryTextField = vm.getMedications();
                        }
                        updateRegistration(4, vmTertiaryTextField);
                        if (vmTertiaryTextField != null) {
                            vmTertiaryText = vmTertiaryTextField.get();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        ObservableField<String> vmQuaternaryTextField = null;
                        if (vm != null) {
                            // The weight field feeds slot 5 and textView15.
                            vmQuaternaryTextField = vm.getWeightKg();
                        }
                        updateRegistration(5, vmQuaternaryTextField);
                        if (vmQuaternaryTextField != null) {
                            vmQuaternaryText = vmQuaternaryTextField.get();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        ObservableField<String> vmQuinaryTextField = null;
                        if (vm != null) {
                            // The BMI field feeds slot 6 and textView5.
                            vmQuinaryTextField = vm.getBmi();
                        }
                        updateRegistration(6, vmQuinaryTextField);
                        if (vmQuinaryTextField != null) {
                            vmQuinaryText = vmQuinaryTextField.get();
                        }
                }
                if ((dirtyFlags & 0x380L) != 0) {

                        ObservableBoolean vmImageFlagField = null;
                        if (vm != null) {
                            // The male flag feeds slot 7. With no view model or field, it stays
                            // false.
                            vmImageFlagField = vm.isMale();
                        }
                        updateRegistration(7, vmImageFlagField);
                        if (vmImageFlagField != null) {
                            vmImageFlag = vmImageFlagField.get();
                        }
                    if((dirtyFlags & 0x380L) != 0) {
                        if(vmImageFlag) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // True shows imageView4 and hides imageView3; false shows imageView3 and
                        // hides imageView4.
                        vmImageFlagViewINVISIBLEViewVISIBLE = ((vmImageFlag) ? (View.INVISIBLE) : (View.VISIBLE));
                        vmImageFlagViewVISIBLEViewINVISIBLE = ((vmImageFlag) ? (View.VISIBLE) : (View.INVISIBLE));
                }
        }
        // Each view is written only when its own mask matched, using the value computed above
        // under that same mask.
        if ((dirtyFlags & 0x380L) != 0) {
            this.imageView3.setVisibility(vmImageFlagViewINVISIBLEViewVISIBLE);
            this.imageView4.setVisibility(vmImageFlagViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.mboundView1.setVisibility(vmLoadingViewVISIBLEViewINVISIBLE);
            this.swiperefresh.setVisibility(vmLoadingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // A null text, as when no view model is bound, shows as empty text.
            TextViewBindingAdapter.setText(this.textView11, vmTertiaryText);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.textView13, vmSecondaryText);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.textView15, vmQuaternaryText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, vmPrimaryText);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.textView5, vmQuinaryText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Height is written as the decimal string built above.
            TextViewBindingAdapter.setText(this.textView8, vmCountToString);
        }
    }
}
