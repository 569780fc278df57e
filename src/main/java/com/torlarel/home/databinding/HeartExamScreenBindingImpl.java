/*
 * Binds the heart exam layout to a HeartExamVm, keeping three status labels, two warning icon
 * tints and the finish button in step with the view model's observables. Changes arrive through
 * setVm or through onFieldChange, which set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and recomputes only the views whose inputs are
 * marked. The four observables are registered again under local field ids 0 to 3 each time they
 * are read, so a new view model moves the listeners to its fields. A tap on the finish button
 * reaches _internalCallbackOnClick, which stops stethoscope communication on the current view
 * model.
 */
package com.torlarel.home.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torlarel.home.R;

import unnamed.IndexedClickListener;

public class HeartExamScreenBindingImpl extends HeartExamScreenBinding implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id take slots 7 to 17 of the bindings array. As the constructor's
        // casts show, slots 0 to 6 hold the root, the three labels, the finish button and the two
        // warning icons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeader, 7);
        sViewsWithIds.put(R.id.flBodyContainer, 8);
        // The view with id pointsLayout is the one passed on as clFront.
        sViewsWithIds.put(com.torlarel.home.R.id.pointsLayout, 9);
        sViewsWithIds.put(R.id.ivBodyFront, 10);
        sViewsWithIds.put(R.id.dot0, 11);
        sViewsWithIds.put(R.id.dot1, 12);
        sViewsWithIds.put(R.id.dot2, 13);
        sViewsWithIds.put(R.id.dot3, 14);
        sViewsWithIds.put(R.id.dot4, 15);
        sViewsWithIds.put(R.id.dot5, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
    }
    /**
     * Label shown while the exam is idle, that is, while the state is neither waitingForData nor
     * recording.
     */
    @NonNull
    private final android.widget.TextView tvLabel1;
    /**
     * Label shown only while the state is waitingForData.
     */
    @NonNull
    private final android.widget.TextView tvLabel2;
    /**
     * Label shown only while the state is recording.
     */
    @NonNull
    private final android.widget.TextView tvLabel3;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public HeartExamScreenBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one slot for each index 0 to 17 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private HeartExamScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields this binding can register, matching ids 0
        // to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (com.torlarel.home.ui.AudioPointView) bindings[11]
            , (com.torlarel.home.ui.AudioPointView) bindings[12]
            , (com.torlarel.home.ui.AudioPointView) bindings[13]
            , (com.torlarel.home.ui.AudioPointView) bindings[14]
            , (com.torlarel.home.ui.AudioPointView) bindings[15]
            , (com.torlarel.home.ui.AudioPointView) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Clears the tags that marked these views as bound in the inflated layout.
        this.btFinish.setTag(null);
        this.heartExamScreen.setTag(null);
        this.ivTooLoud.setTag(null);
        this.ivTooShaky.setTag(null);
        this.tvLabel1 = (android.widget.TextView) bindings[1];
        this.tvLabel1.setTag(null);
        this.tvLabel2 = (android.widget.TextView) bindings[2];
        this.tvLabel2.setTag(null);
        this.tvLabel3 = (android.widget.TextView) bindings[3];
        this.tvLabel3.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from the view.
        setRootTag(root);
        // One listener serves the finish button. It is given this binding as its callback and
        // source id 1.
        clickListener = new IndexedClickListener(this, 1);
        // Requests the first full rebind, which is also what installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment rather than an OR because bit 0x20 alone makes every mask in
            // executeBindings match, so other bits would add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is vm. Other ids return false so the caller can tell this layout has no
        // such variable.
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.HeartExamVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.HeartExamVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in every mask except the click-listener one. A new view model therefore
            // refreshes all derived values and registers all four observables again.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that the bindable vm property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatch is by the local field id given to updateRegistration: 0 is tooShaky, 1 is
        // tooLoud, 2 is the recording state and 3 is finish-enabled.
        switch (localFieldId) {
            case 0 :
                return onTooShakyChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onTooLoudChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onStateChanged((android.databinding.ObservableField<com.torlarel.home.ui.AudioPointView.AudioPointStates>) object, fieldId);
            case 3 :
                return onFinishEnabledChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTooShakyChanged(android.databinding.ObservableBoolean ObservableTooShaky, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean reports on set. Other ids
        // return false, so no rebind is marked.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTooLoudChanged(android.databinding.ObservableBoolean ObservableTooLoud, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The state bit 0x4 is also inside masks 0x35 and 0x36, so a state change recolours both
     * warning icons as well as the labels.
     */
    private boolean onStateChanged(android.databinding.ObservableField<com.torlarel.home.ui.AudioPointView.AudioPointStates> ObservableState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFinishEnabledChanged(android.databinding.ObservableBoolean ObservableFinishEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlarel.home.viewmodels.HeartExamVm vm = mVm;
        android.databinding.ObservableBoolean vmTooShaky = null;
        android.databinding.ObservableBoolean vmTooLoud = null;
        android.databinding.ObservableBoolean vmFinishEnabled = null;
        android.databinding.ObservableField<com.torlarel.home.ui.AudioPointView.AudioPointStates> vmState = null;
        com.torlarel.home.ui.AudioPointView.AudioPointStates vmStateGet = null;
        boolean tooShaky = false;
        boolean tooLoud = false;
        boolean finishEnabled = false;
        boolean waitingForData = false;
        boolean recording = false;
        boolean notWaitingForData = false;
        boolean notRecording = false;
        boolean tooLoudWhileRecording = false;
        boolean tooShakyWhileRecording = false;
        boolean idle = false;
        int idleVisibility = 0;
        int waitingVisibility = 0;
        int recordingVisibility = 0;
        int tooLoudColor = 0;
        int tooShakyColor = 0;

        // Bits above 0x20 are set only on this local copy. They record which way a derived value
        // went, so later blocks know whether they need the state.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x35 covers tooShaky, state, vm and full rebind, because the shaky tint depends
            // on both the flag and whether recording is under way.
            if ((dirtyFlags & 0x35L) != 0) {
                    vmTooShaky = ((vm != null) ? vm.isRecordingTooShakyObservable() : null);
                    // Registering again under id 0 moves the listener to the current view model's
                    // observable, or drops it when there is no vm.
                    updateRegistration(0, vmTooShaky);

                    // A missing vm or observable counts as false.
                    tooShaky = (vmTooShaky != null) ? vmTooShaky.get() : false;
                if((dirtyFlags & 0x35L) != 0) {
                    if(tooShaky) {
                            // 0x800 marks tooShaky as true, which makes the 0xa80 block read the
                            // recording state; 0x400 marks the false case.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }

            if ((dirtyFlags & 0x36L) != 0) {
                    vmTooLoud = ((vm != null) ? vm.isRecordingTooLoudObservable() : null);
                    updateRegistration(1, vmTooLoud);

                    tooLoud = (vmTooLoud != null) ? vmTooLoud.get() : false;
                if((dirtyFlags & 0x36L) != 0) {
                    if(tooLoud) {
                            // 0x80 plays the same role for tooLoud that 0x800 plays for tooShaky.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

            // This block runs only for a state, vm or full change. When only tooShaky or tooLoud
            // changed, the state is read in the later 0xa80 block instead.
            if ((dirtyFlags & 0x34L) != 0) {
                    vmState = ((vm != null) ? vm.getRecordingState() : null);
                    updateRegistration(2, vmState);

                    // With no vm or no state, vmStateGet is null, so waitingForData and recording
                    // are false and notWaitingForData is true.
                    vmStateGet = (vmState != null) ? vmState.get() : null;
                    waitingForData = vmStateGet == com.torlarel.home.ui.AudioPointView.AudioPointStates.waitingForData;
                    recording = vmStateGet == com.torlarel.home.ui.AudioPointView.AudioPointStates.recording;
                    notWaitingForData = vmStateGet != com.torlarel.home.ui.AudioPointView.AudioPointStates.waitingForData;
                if((dirtyFlags & 0x34L) != 0) {
                    if(waitingForData) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(recording) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(notWaitingForData) {
                            // 0x200 asks the later block to compute notRecording, which the idle
                            // label needs.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // INVISIBLE rather than GONE keeps each label's space in the layout.
                    waitingVisibility = waitingForData ? View.VISIBLE : View.INVISIBLE;
                    recordingVisibility = recording ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                    // Mask 0x38 covers finish-enabled, vm and full rebind.
                    vmFinishEnabled = ((vm != null) ? vm.getCanFinishExamination() : null);
                    updateRegistration(3, vmFinishEnabled);

                    finishEnabled = (vmFinishEnabled != null) ? vmFinishEnabled.get() : false;
            }
        }
        // the state is read here as well when a flag set above needs it
        if ((dirtyFlags & 0xa80L) != 0) {
                if (vm != null) {
                    vmState = vm.getRecordingState();
                }
                updateRegistration(2, vmState);
                if (vmState != null) {
                    vmStateGet = vmState.get();
                }

            // recording is needed here only when a warning flag is true, since a false flag gives
            // a false result whatever the state.
            if ((dirtyFlags & 0x880L) != 0) {
                    recording = vmStateGet == com.torlarel.home.ui.AudioPointView.AudioPointStates.recording;
                if((dirtyFlags & 0x34L) != 0) {
                    if(recording) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                    // notRecording is computed only when notWaitingForData is true. Otherwise it
                    // stays false, and idle is false in that case anyway.
                    notRecording = vmStateGet != com.torlarel.home.ui.AudioPointView.AudioPointStates.recording;
            }
        }

        if ((dirtyFlags & 0x36L) != 0) {
                // Worked example: the state is already recording and only tooLoud changes to true,
                // so the dirty bits are 0x2. The 0x36 block reads true and sets 0x80, and the 0x34
                // block is skipped. The 0xa80 block then reads the state and sets recording to
                // true, so the result here is true and the tint below is red.
                tooLoudWhileRecording = tooLoud ? recording : false;
            if((dirtyFlags & 0x36L) != 0) {
            if(tooLoudWhileRecording) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
            // getColorFromResource resolves the colour through the view's context. iconTint is the
            // colour used when no warning applies.
            tooLoudColor = (tooLoudWhileRecording) ? getColorFromResource(ivTooLoud, R.color.red) : getColorFromResource(ivTooLoud, R.color.iconTint);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null state counts as idle, so with no vm only the first label shows and the other
            // two stay invisible.
            idle = notWaitingForData ? notRecording : false;
            if((dirtyFlags & 0x34L) != 0) {
            if(idle) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
            idleVisibility = idle ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x35L) != 0) {
                tooShakyWhileRecording = tooShaky ? recording : false;
            if((dirtyFlags & 0x35L) != 0) {
            if(tooShakyWhileRecording) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
            tooShakyColor = (tooShakyWhileRecording) ? getColorFromResource(ivTooShaky, R.color.red) : getColorFromResource(ivTooShaky, R.color.iconTint);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // With no vm the button is disabled, because finishEnabled defaults to false.
            this.btFinish.setEnabled(finishEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full rebind because the listener itself never changes;
            // it reads the vm at the time of the click.
            this.btFinish.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // setImageTintList exists from API 21 onward. Below that, these bindings set no tint
            // on the warning icons.
            if (getBuildSdkInt() >= 21) {
                this.ivTooLoud.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(tooLoudColor));
            }
        }
        if ((dirtyFlags & 0x35L) != 0) {
            if (getBuildSdkInt() >= 21) {
                this.ivTooShaky.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(tooShakyColor));
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // All three labels update together whenever the state, vm or full-rebind bit is set.
            this.tvLabel1.setVisibility(idleVisibility);
            this.tvLabel2.setVisibility(waitingVisibility);
            this.tvLabel3.setVisibility(recordingVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean vmJavaLangObjectNull = false;
        // Reading mVm once into a local keeps the null check and the call on the same object, even
        // if setVm runs in the meantime.
        com.torlarel.home.viewmodels.HeartExamVm vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        // With no vm the tap does nothing. sourceId is not checked because this binding creates
        // only the one listener.
        if (vmJavaLangObjectNull) {



            vm.stopStethoscopeCommunication();
        }
    }
    // dirty flag: bits 0-3 observable fields, bit 4 vm, bit 5 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
