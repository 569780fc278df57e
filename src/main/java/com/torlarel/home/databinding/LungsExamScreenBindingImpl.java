/*
 * Keeps the lungs exam screen's views in step with a LungsExamVm. Five of the view model's
 * observables are watched: shaky, too loud, flipped, recording state and can-finish. A change to
 * any of them, or a new view model, sets a bit in mDirtyFlags. executeBindings reads and clears
 * those bits under the object lock. It then re-reads only the observables that a set bit touches,
 * and updates side visibility, status texts, warning tints and the finish button. Clicks on the
 * finish button and the two side labels return through _internalCallbackOnClick, which calls
 * finishExam or flip on the current view model.
 */
package com.torlarel.home.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.Converters;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.viewmodels.LungsExamVm;

import unnamed.IndexedClickListener;

public class LungsExamScreenBindingImpl extends LungsExamScreenBinding implements unnamed.IndexedClickListener.ClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no bound expression, keyed by view id, with the slot each takes
     * in the 33-element bindings array; together they fill slots 13 to 32.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound here, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 13);
        sViewsWithIds.put(R.id.dot0, 14);
        sViewsWithIds.put(R.id.dots1, 15);
        sViewsWithIds.put(R.id.dot02, 16);
        sViewsWithIds.put(R.id.dot03, 17);
        sViewsWithIds.put(R.id.dot05, 18);
        sViewsWithIds.put(R.id.dot06, 19);
        sViewsWithIds.put(R.id.dots0, 20);
        sViewsWithIds.put(R.id.dot07, 21);
        sViewsWithIds.put(R.id.dot08, 22);
        sViewsWithIds.put(R.id.dot09, 23);
        sViewsWithIds.put(R.id.dot010, 24);
        sViewsWithIds.put(R.id.dot011, 25);
        sViewsWithIds.put(R.id.dot012, 26);
        sViewsWithIds.put(R.id.dot04, 27);
        sViewsWithIds.put(R.id.dot10, 28);
        sViewsWithIds.put(R.id.dot1, 29);
        sViewsWithIds.put(R.id.lung2, 30);
        sViewsWithIds.put(R.id.imageView, 31);
        sViewsWithIds.put(R.id.progress_bar, 32);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shown only while the recording state is waitingForData.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shown only while the recording state is recording.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback4 carries index 1 and mCallback3 carries index 2; both indices reach flip in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root and fills a 33-slot array with the tagged views and the views
     * listed in sViewsWithIds; the private constructor then hands those slots to the superclass.
     */
    public LungsExamScreenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private LungsExamScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching indices 0 to 4 in updateRegistration and
        // onFieldChange; each cast throws ClassCastException if the layout puts a different view
        // type in that slot.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (com.torlarel.home.ui.AudioPointView) bindings[16]
            , (com.torlarel.home.ui.AudioPointView) bindings[17]
            , (com.torlarel.home.ui.AudioPointView) bindings[27]
            , (com.torlarel.home.ui.AudioPointView) bindings[28]
            , (com.torlarel.home.ui.AudioPointView) bindings[18]
            , (com.torlarel.home.ui.AudioPointView) bindings[19]
            , (com.torlarel.home.ui.AudioPointView) bindings[21]
            , (com.torlarel.home.ui.AudioPointView) bindings[22]
            , (com.torlarel.home.ui.AudioPointView) bindings[23]
            , (com.torlarel.home.ui.AudioPointView) bindings[24]
            , (com.torlarel.home.ui.AudioPointView) bindings[25]
            , (com.torlarel.home.ui.AudioPointView) bindings[26]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            );
        // The tags used to locate bound views are cleared once the views are mapped, and
        // setRootTag associates the root view with this binding.
        this.btFinish.setTag(null);
        this.clBack.setTag(null);
        this.clFront.setTag(null);
        this.ivTooLoud.setTag(null);
        this.ivTooShaky.setTag(null);
        this.lungsExamScreen.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rlBackButtons.setTag(null);
        this.rlFrontButtons.setTag(null);
        this.tvBack.setTag(null);
        this.tvFront1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new unnamed.IndexedClickListener(this, 3);
        // Index 1 (tvBack) and index 2 (tvFront1) both lead to flip, while index 3 above goes on
        // btFinish and leads to finishExam.
        mCallback4 = new unnamed.IndexedClickListener(this, 1);
        mCallback3 = new unnamed.IndexedClickListener(this, 2);
        // Requests the first full bind; invalidateAll replaces the all-ones start value of
        // mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in each of the masks 0x64, 0x68, 0x69, 0x6a and 0x70, so every output
                // is recomputed, and it alone gates attaching the click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a field change that has not been bound yet, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled; it is cast to LungsExamVm, so a value of another type
        // throws ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.LungsExamVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.LungsExamVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is in every output mask except the listener mask, so a new view model re-reads
            // all five observables and moves the registrations to its fields without re-attaching
            // listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 shaky, 1 too loud, 2 flipped,
        // 3 recording state, 4 can-finish; an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShaky((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsTooNoisy((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmFlipped((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmState((android.databinding.ObservableField<com.torlarel.home.ui.AudioPointView.AudioPointStates>) object, fieldId);
            case 4 :
                return onChangeVmIsLastExam((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShaky(android.databinding.ObservableBoolean VmIsShaky, int fieldId) {
        // Observable fields report a new value with BR._all; any other field id returns false, so
        // no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 feeds mask 0x69, the shaky tint.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsTooNoisy(android.databinding.ObservableBoolean VmIsTooNoisy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds mask 0x6a, the too-loud tint.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFlipped(android.databinding.ObservableBoolean VmFlipped, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds only mask 0x64, the front and back visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmState(android.databinding.ObservableField<com.torlarel.home.ui.AudioPointView.AudioPointStates> VmState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 lies in 0x68, 0x69 and 0x6a, because the recording state also
                    // decides both warning tints.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLastExam(android.databinding.ObservableBoolean VmIsLastExam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 reaches only the finish button's enabled state, through mask 0x70.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during the bind
        // sets fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LungsExamVm vm = mVm;
        boolean vmIsShakyGet = false;
        boolean vmIsTooNoisyGet = false;
        int backVisibility = 0;
        int frontVisibility = 0;
        ObservableField<AudioPointView.AudioPointStates> vmState = null;
        AudioPointView.AudioPointStates vmStateGet = null;
        boolean vmStateIsRecording = false;
        boolean vmStateNotWaiting = false;
        boolean vmStateNotRecording = false;
        int waitingVisibility = 0;
        int recordingVisibility = 0;
        // Starts INVISIBLE, so the processing text stays hidden unless the state proves
        // processing.
        int processingVisibility = View.INVISIBLE;
        boolean vmIsLastExamGet = false;
        int ivTooLoudColor = 0;
        int ivTooShakyColor = 0;

        // the higher dirty bits mark which of the derived expressions below must be evaluated
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x69 is shaky 0x1, state 0x8, view model 0x20 and full 0x40; the state is included
            // because the shaky warning also depends on it.
            if ((dirtyFlags & 0x69L) != 0) {
                    ObservableBoolean vmIsShaky = null;
                    if (vm != null) {
                        vmIsShaky = vm.isRecordingTooShakyObservable();
                    }
                    // Registering slot 0 with the current observable, or with null when there is
                    // no view model, moves the listener off any earlier ObservableBoolean.
                    updateRegistration(0, vmIsShaky);

                    if (vmIsShaky != null) {
                        vmIsShakyGet = vmIsShaky.get();
                    }
                // 0x1000 and 0x800 record which branch of the later ternary applies; 0x1000 forces
                // the recording state to be read even when only the shaky flag changed.
                if(vmIsShakyGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            if ((dirtyFlags & 0x6aL) != 0) {
                    ObservableBoolean vmIsTooNoisy = null;
                    if (vm != null) {
                        vmIsTooNoisy = vm.isRecordingTooLoudObservable();
                    }
                    updateRegistration(1, vmIsTooNoisy);

                    if (vmIsTooNoisy != null) {
                        vmIsTooNoisyGet = vmIsTooNoisy.get();
                    }
                // As with shaky, 0x100 (too loud) pulls the recording state into the 0x1500 block.
                if(vmIsTooNoisyGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableBoolean vmFlipped = null;
                    if (vm != null) {
                        vmFlipped = vm.getFlipped();
                    }
                    updateRegistration(2, vmFlipped);

                    boolean vmFlippedGet = false;
                    if (vmFlipped != null) {
                        vmFlippedGet = vmFlipped.get();
                    }
                if(vmFlippedGet) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }

                    // Example: flipped true gives back INVISIBLE and front VISIBLE; INVISIBLE
                    // keeps the hidden side's layout space.
                    backVisibility = vmFlippedGet ? View.INVISIBLE : View.VISIBLE;
                    frontVisibility = vmFlippedGet ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        vmState = vm.getRecordingState();
                    }
                    updateRegistration(3, vmState);

                    if (vmState != null) {
                        vmStateGet = vmState.get();
                    }

                    // A null view model or null state leaves vmStateGet null, which counts as
                    // neither waiting nor recording.
                    boolean vmStateIsWaiting = vmStateGet == AudioPointView.AudioPointStates.waitingForData;
                    vmStateIsRecording = vmStateGet == AudioPointView.AudioPointStates.recording;
                    vmStateNotWaiting = vmStateGet != AudioPointView.AudioPointStates.waitingForData;
                if(vmStateIsWaiting) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                if(vmStateIsRecording) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
                if(vmStateNotWaiting) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                    waitingVisibility = vmStateIsWaiting ? View.VISIBLE : View.INVISIBLE;
                    recordingVisibility = vmStateIsRecording ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableBoolean vmIsLastExam = null;
                    if (vm != null) {
                        vmIsLastExam = vm.getCanFinishExamination();
                    }
                    updateRegistration(4, vmIsLastExam);

                    if (vmIsLastExam != null) {
                        vmIsLastExamGet = vmIsLastExam.get();
                    }
            }
        }
        // 0x1500 covers too loud true (0x100), not waiting (0x400) and shaky true (0x1000); the
        // state is needed only as the second operand of the ternaries below. Example: only 0x1
        // changed and the device is shaky, so 0x1000 is set and this block reads the state to
        // decide red or not.
        if ((dirtyFlags & 0x1500L) != 0) {
                if (vm != null) {
                    vmState = vm.getRecordingState();
                }
                updateRegistration(3, vmState);

                if (vmState != null) {
                    vmStateGet = vmState.get();
                }
            if((dirtyFlags & 0x1100L) != 0) {
                    vmStateIsRecording = vmStateGet == AudioPointView.AudioPointStates.recording;
                if((dirtyFlags & 0x68L) != 0) {
                    if(vmStateIsRecording) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // Not-recording is needed only when the state is not waiting, the one case in which
            // processing can be true.
            if((dirtyFlags & 0x400L) != 0) {
                    vmStateNotRecording = vmStateGet != AudioPointView.AudioPointStates.recording;
            }
        }
        // With noisy false the ternary is false without using vmStateIsRecording, which may then
        // still hold its default.
        if ((dirtyFlags & 0x6aL) != 0) {
                // too noisy only counts while recording
                boolean tooLoudWarning = vmIsTooNoisyGet ? vmStateIsRecording : false;
            if(tooLoudWarning) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }

                // Red while the warning holds, otherwise iconTint; both colors are resolved
                // through ivTooLoud.
                ivTooLoudColor = tooLoudWarning ? getColorFromResource(ivTooLoud, R.color.red) : getColorFromResource(ivTooLoud, R.color.iconTint);
        }
        // Example: recording gives not-waiting true and not-recording false, so the text stays
        // hidden; a null state makes both true, so mboundView1 shows.
        if ((dirtyFlags & 0x68L) != 0) {
                // neither waiting for data nor recording
                boolean vmStateIsProcessing = vmStateNotWaiting ? vmStateNotRecording : false;
            if(vmStateIsProcessing) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            if(vmStateIsProcessing) {
                    processingVisibility = View.VISIBLE;
            }
        }
        else {
                processingVisibility = 0;
        }
        if ((dirtyFlags & 0x69L) != 0) {
                // shaking only counts while recording
                boolean tooShakyWarning = vmIsShakyGet ? vmStateIsRecording : false;
            if(tooShakyWarning) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }

                ivTooShakyColor = tooShakyWarning ? getColorFromResource(ivTooShaky, R.color.red) : getColorFromResource(ivTooShaky, R.color.iconTint);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Enabled exactly while getCanFinishExamination holds true; a null view model leaves
            // the button disabled.
            this.btFinish.setEnabled(vmIsLastExamGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full invalidate (0x40), since they are fixed in the
            // constructor.
            this.btFinish.setOnClickListener(mCallback2);
            this.tvBack.setOnClickListener(mCallback4);
            this.tvFront1.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.clBack.setVisibility(backVisibility);
            this.clFront.setVisibility(frontVisibility);
            this.rlBackButtons.setVisibility(backVisibility);
            this.rlFrontButtons.setVisibility(frontVisibility);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            // setImageTintList exists from API 21; on older devices the warning icons are not
            // tinted here.
            if(getBuildSdkInt() >= 21) { this.ivTooLoud.setImageTintList(Converters.convertColorToColorStateList(ivTooLoudColor)); }
        }
        if ((dirtyFlags & 0x69L) != 0) {
            if(getBuildSdkInt() >= 21) { this.ivTooShaky.setImageTintList(Converters.convertColorToColorStateList(ivTooShakyColor)); }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // mboundView1 shows processing, mboundView2 waiting and mboundView3 recording; each
            // state case leaves exactly one of them visible.
            this.mboundView1.setVisibility(processingVisibility);
            this.mboundView2.setVisibility(waitingVisibility);
            this.mboundView3.setVisibility(recordingVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the index an IndexedClickListener was built with: 3 from btFinish, 1 from
        // tvBack, 2 from tvFront1. A click while no view model is set does nothing.
        switch(sourceId) {
            case 3: {
                LungsExamVm vm = mVm;
                if (vm != null) {

                    vm.finishExam();
                }
                break;
            }
            case 1: {
                LungsExamVm vm = mVm;
                if (vm != null) {

                    vm.flip();
                }
                break;
            }
            case 2: {
                LungsExamVm vm = mVm;
                if (vm != null) {

                    vm.flip();
                }
                break;
            }
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
