/*
 * Keeps the lungs exam screen's two header texts in step with the view model's recording status.
 * The constructor maps the 28 layout views and hands them to the base binding. It then calls
 * invalidateAll, which schedules the first executeBindings. After that, setVm and any change to
 * the status field each set a dirty bit and request a rebind. executeBindings reads and clears
 * those bits, re-registers on the current status field, and applies the header visibility and
 * blink state. Each method that touches the dirty bits does so under the object lock.
 */
package com.torlarel.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.viewmodels.LungsProExamVm;

import unnamed.ViewAnimationsKt;

public class LungsProExamScreenBindingImpl extends LungsProExamScreenBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings has no include slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 3 to 27 are found this way,
        // while slots 0 to 2 come from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlExamContainer, 3);
        sViewsWithIds.put(R.id.flHeader, 4);
        sViewsWithIds.put(R.id.rlPoint, 5);
        sViewsWithIds.put(R.id.dot0, 6);
        sViewsWithIds.put(R.id.ivBackground, 7);
        sViewsWithIds.put(R.id.ivNoiseOk, 8);
        sViewsWithIds.put(R.id.ivNoiseDetected, 9);
        sViewsWithIds.put(R.id.rlResultContainer, 10);
        sViewsWithIds.put(R.id.tlInfo, 11);
        sViewsWithIds.put(R.id.tvRR, 12);
        sViewsWithIds.put(R.id.tvQuality, 13);
        sViewsWithIds.put(R.id.tvResult, 14);
        sViewsWithIds.put(R.id.tlResultOk, 15);
        sViewsWithIds.put(R.id.pbSwisty, 16);
        sViewsWithIds.put(R.id.pbFurczenia, 17);
        sViewsWithIds.put(R.id.pbRG, 18);
        sViewsWithIds.put(R.id.pbRD, 19);
        sViewsWithIds.put(R.id.tlResultNotOk, 20);
        sViewsWithIds.put(R.id.tvInvalidReason, 21);
        sViewsWithIds.put(R.id.tvResultSurvey, 22);
        sViewsWithIds.put(R.id.llButtonsOk, 23);
        sViewsWithIds.put(R.id.btAgree, 24);
        sViewsWithIds.put(R.id.btMaybe, 25);
        sViewsWithIds.put(R.id.btDisagree, 26);
        sViewsWithIds.put(R.id.btRedo, 27);
    }
    public LungsProExamScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the size of the bindings array, one slot for each view index from 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private LungsProExamScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 holds the status field that
        // onFieldChange watches.
        super(bindingComponent, root, 1
            , (Button) bindings[24]
            , (Button) bindings[26]
            , (Button) bindings[25]
            , (Button) bindings[27]
            , (AudioPointView) bindings[6]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[23]
            , (FrameLayout) bindings[0]
            , (ProgressBar) bindings[17]
            , (ProgressBar) bindings[19]
            , (ProgressBar) bindings[18]
            , (ProgressBar) bindings[16]
            , (RelativeLayout) bindings[3]
            , (FrameLayout) bindings[5]
            , (RelativeLayout) bindings[10]
            , (TableLayout) bindings[11]
            , (TableLayout) bindings[20]
            , (TableLayout) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[21]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[22]
            );
        // Clears the binding tags that were used to locate these three tagged views.
        this.lungsProExamScreen.setTag(null);
        this.tvHeaderNotRecording.setTag(null);
        this.tvHeaderRecording.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty bits with the single full-refresh bit,
        // so the first pass recomputes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. It lies within the 0x7 mask that executeBindings
                // tests, so every value is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set dirty bit counts as pending, whether it came from a vm change, a status
            // change or invalidateAll.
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
            setVm((LungsProExamVm) variable);
        }
        else {
            // Any other variable id is left unhandled and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(LungsProExamVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 records that the view model itself changed, so the status field is fetched and
            // re-registered on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that its vm property (id 1) changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the status field, is observed. Any other slot returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmStatus((ObservableField<AudioPointView.AudioPointStates>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStatus(ObservableField<AudioPointView.AudioPointStates> VmStatus, int fieldId) {
        // Only a whole-value change (field id 0) marks the binding dirty; any other id returns
        // false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x1 marks that the status value changed while the same view model stays bound.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives while binding runs sets
        // fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LungsProExamVm vm = mVm;
        ObservableField<AudioPointView.AudioPointStates> vmStatus = null;
        boolean isRecording = false;
        boolean isNotRecording = false;
        AudioPointView.AudioPointStates vmStatusGetValue = null;
        int recordingVisibility = 0;
        int notRecordingVisibility = 0;

        // 0x7 combines the three dirty bits; any one of them forces the full recompute below.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (vm != null) {
                        vmStatus = vm.getStatus();
                    }
                    // Moves the slot 0 listener to the current status field, so later status
                    // changes reach onFieldChange. With no view model, the slot is given null.
                    updateRegistration(0, vmStatus);


                    if (vmStatus != null) {
                        vmStatusGetValue = vmStatus.get();
                    }

                    // With no view model or a null status value, isRecording is false and
                    // isNotRecording is true. For example, a status of recording makes the
                    // recording header VISIBLE and the other INVISIBLE; any other value, or null,
                    // gives the reverse.
                    isRecording = (vmStatusGetValue) == (AudioPointView.AudioPointStates.recording);
                    isNotRecording = (vmStatusGetValue) != (AudioPointView.AudioPointStates.recording);
                if((dirtyFlags & 0x7L) != 0) {
                    if(isRecording) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(isNotRecording) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // INVISIBLE rather than GONE keeps each hidden header's space in the layout.
                    recordingVisibility = ((isRecording) ? (View.VISIBLE) : (View.INVISIBLE));
                    notRecordingVisibility = ((isNotRecording) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvHeaderNotRecording.setVisibility(notRecordingVisibility);
            // Passes the recording flag to the blink animation helper before the recording
            // header's visibility is set.
            ViewAnimationsKt.setBlinkAnimation(this.tvHeaderRecording, isRecording);
            this.tvHeaderRecording.setVisibility(recordingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
