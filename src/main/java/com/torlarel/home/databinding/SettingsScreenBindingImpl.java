/*
 * Keeps a settings layout's views in step with an unnamed.SettingsScreen in both directions. Each
 * of the screen's ten observable fields is registered under a local id 0 to 9. A change reaches
 * onFieldChange and sets the matching dirty bit, and the next executeBindings pass rereads only
 * the fields whose masks that bit hits, writing them to switches, text views and section
 * visibility. In the other direction, six InverseBindingListeners copy switch and text edits back
 * into the same fields, and two click listeners lead to uploadLogs and unbrick. mDirtyFlags is
 * read and written under the lock on this.
 */
package com.torlarel.home.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implementing ClickCallback lets the two IndexedClickListeners built in the constructor report
 * clicks back to this object, where _internalCallbackOnClick chooses the action by index.
 */
public class SettingsScreenBindingImpl extends SettingsScreenBinding implements unnamed.IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views that executeBindings never writes to are looked up by id, in slots 13 to 15.
        // Slots 0 to 12 hold the bound views, so mapBindings needs sixteen slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torlarel.home.R.id.llSettings, 13);
        sViewsWithIds.put(com.torlarel.home.R.id.tvStethoscopeHeader, 14);
        sViewsWithIds.put(com.torlarel.home.R.id.llDebug, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.Switch mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.Switch mboundView11;
    @NonNull
    private final android.widget.EditText mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.Switch mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    @NonNull
    private final android.widget.Switch mboundView7;
    @NonNull
    private final android.widget.Switch mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener debugSwitchListener = new android.databinding.InverseBindingListener() {
        // Copies the switch state into screen.showTutorial. mScreen is read once into a local,
        // so a concurrent setScreen cannot swap it between the null check and the write. With no
        // screen or no field, the user's change is dropped.
        @Override
        public void onChange() {
            // Inverse of screen.showTutorial.get()
            boolean checked = mboundView1.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenScreenContainer = screen.getShowTutorial();
                if ((screenScreenContainer) != (null)) {
                    screenScreenContainer.set(checked);
                }
            }
        }
    };
    /**
     * Copies mboundView11's checked state into screen.professionalMode. The set notifies local
     * field 0, which marks flag 0x1 and rebinds the same switch. A null screen or a null field
     * drops the change.
     */
    private android.databinding.InverseBindingListener secondSwitchListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of screen.professionalMode.get()
            boolean checked = mboundView11.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenProfessionalMode = screen.getProfessionalMode();
                if ((screenProfessionalMode) != (null)) {
                    screenProfessionalMode.set(checked);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener inputTextWatcher = new android.databinding.InverseBindingListener() {
        // Copies the edit text into screen.serverAddress. That field also drives this view's
        // text, so the set marks flag 0x100 and leads to a rebind that writes the text back.
        @Override
        public void onChange() {
            // Inverse of screen.serverAddress.get()
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableField<java.lang.String> screenOnPatientsClick = screen.getServerAddress();
                if ((screenOnPatientsClick) != (null)) {
                    screenOnPatientsClick.set(text);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener thirdSwitchListener = new android.databinding.InverseBindingListener() {
        // Same pattern for screen.gatherDataEnabled.
        @Override
        public void onChange() {
            // Inverse of screen.gatherDataEnabled.get()
            boolean checked = mboundView4.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenOnResultsClick = screen.getGatherDataEnabled();
                if ((screenOnResultsClick) != (null)) {
                    screenOnResultsClick.set(checked);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener fourthSwitchListener = new android.databinding.InverseBindingListener() {
        // Same pattern for screen.lungsProEnabled.
        @Override
        public void onChange() {
            // Inverse of screen.lungsProEnabled.get()
            boolean checked = mboundView6.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenShowCloseButton = screen.getLungsProEnabled();
                if ((screenShowCloseButton) != (null)) {
                    screenShowCloseButton.set(checked);
                }
            }
        }
    };
    /**
     * Copies mboundView7's checked state into screen.gesturesEnabled, using a single local read of
     * mScreen. With no screen or no field, the toggle is not stored anywhere.
     */
    private android.databinding.InverseBindingListener fifthSwitchListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of screen.gesturesEnabled.get()
            boolean checked = mboundView7.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenGesturesEnabled = screen.getGesturesEnabled();
                if ((screenGesturesEnabled) != (null)) {
                    screenGesturesEnabled.set(checked);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener sixthSwitchListener = new android.databinding.InverseBindingListener() {
        // Same pattern for screen.presentationMode.
        @Override
        public void onChange() {
            // Inverse of screen.presentationMode.get()
            boolean checked = mboundView8.isChecked();
            // localize variables for thread safety
            unnamed.SettingsScreen screen = mScreen;

            if ((screen) != (null)) {
                android.databinding.ObservableBoolean screenOnProfileClick = screen.getPresentationMode();
                if ((screenOnProfileClick) != (null)) {
                    screenOnProfileClick.set(checked);
                }
            }
        }
    };

    public SettingsScreenBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields give the observable ids 0 to 9 used by updateRegistration and
        // onFieldChange. Slot 15 (id llDebug) becomes llDebug, slot 13 (id llSettings) becomes
        // settingsScreen, and slot 14 becomes tvStethoscopeHeader.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings used to find this view; each bound view below gets the same
        // treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Switch) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.EditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Switch) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);

        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.IndexedClickListener(this, 2);
        mCallback2 = new unnamed.IndexedClickListener(this, 1);
        // Runs last, after every final view and callback field is assigned, because the pass it
        // requests reads and attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so pending bits are replaced by 0x1000. Every mask in
                // executeBindings contains that bit, so the next pass rereads all ten fields,
                // rewrites every view and reinstalls the listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after setScreen, a field change or invalidateAll, until executeBindings takes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 carries the view model and id 2 the screen; other ids return false. A value of the
        // wrong type fails with ClassCastException.
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.SettingsVm) variable);
        }
        else if (2 == variableId) {
            setScreen((unnamed.SettingsScreen) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.SettingsVm Vm) {
        // Only stores the view model, with no dirty bit set and no rebind requested.
        this.mVm = Vm;
    }

    @Override
    public void setScreen(@Nullable unnamed.SettingsScreen Screen) {
        // The field is written before the lock is taken. Listeners and click callbacks read it
        // once into a local, so each sees either the old screen or the new one.
        this.mScreen = Screen;

        synchronized(this) {
            // 0x800 is in every per-field mask, so the next pass rereads all ten observables from
            // the new screen and moves each registration to them. With a null screen, every switch
            // is unchecked, both texts are set to null and both sections are hidden.
            mDirtyFlags |= 0x800L;
        }
        // Property id 2 is the id setVariable uses for the screen, so observers of this binding
        // hear about the swap.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id N maps to dirty bit 1 << N. For example, id 7, registered from gesturesEnabled,
        // ORs 0x80. Unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeScreenProfessionalMode((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeScreenContainer((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeScreenOnSettingsClick((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeScreenOnResultsClick((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeScreenShowCloseButton((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeScreenOnProfileClick((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeScreenShowBackButton((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeScreenGesturesEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                // Ids 8 and 9 are the String fields, registered from serverAddress and deviceInfo.
                return onChangeScreenOnPatientsClick((android.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeScreenOnExaminationStartClick((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0 comes from screen.professionalMode, and bit 0x1 rebinds mboundView11.
     */
    private boolean onChangeScreenProfessionalMode(android.databinding.ObservableBoolean Screen, int fieldId) {
        // Only a whole-object change counts, and ObservableBoolean and ObservableField report
        // their set that way. A notification with another field id returns false, so no rebind
        // follows.
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is registered from screen.showTutorial, so this marks 0x2 and rebinds
     * mboundView1.
     */
    private boolean onChangeScreenContainer(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is registered from screen.gatherDataVisible, and bit 0x4 leads to a visibility
     * update of mboundView3.
     */
    private boolean onChangeScreenOnSettingsClick(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 comes from screen.gatherDataEnabled, and bit 0x8 rebinds mboundView4.
     */
    private boolean onChangeScreenOnResultsClick(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 comes from screen.lungsProEnabled, and bit 0x10 rebinds mboundView6.
     */
    private boolean onChangeScreenShowCloseButton(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 comes from screen.presentationMode, and bit 0x20 rebinds mboundView8.
     */
    private boolean onChangeScreenOnProfileClick(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 comes from screen.lungsProVisible, and bit 0x40 updates mboundView5's visibility.
     */
    private boolean onChangeScreenShowBackButton(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 comes from screen.gesturesEnabled, and bit 0x80 rebinds mboundView7.
     */
    private boolean onChangeScreenGesturesEnabled(android.databinding.ObservableBoolean Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 comes from screen.serverAddress, and bit 0x100 rewrites mboundView12's text.
     */
    private boolean onChangeScreenOnPatientsClick(android.databinding.ObservableField<String> Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 comes from screen.deviceInfo, and bit 0x200 rewrites mboundView10's text.
     */
    private boolean onChangeScreenOnExaminationStartClick(android.databinding.ObservableField<String> Screen, int fieldId) {
        if (fieldId == com.torlarel.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock. A change arriving during this pass sets fresh bits
        // in mDirtyFlags and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one screen even if setScreen runs meanwhile.
        unnamed.SettingsScreen screen = mScreen;
        // When the screen or one of its observables is null, a block that runs leaves these at
        // false or null. The matching switch is then unchecked or the text cleared.
        boolean screenProfessionalModeGet = false;
        boolean screenScreenContainerGet = false;
        int screenOnSettingsClickViewVISIBLEViewGONE = 0;
        boolean screenOnResultsClickGet = false;
        boolean screenShowCloseButtonGet = false;
        boolean screenOnProfileClickGet = false;
        int screenShowBackButtonViewVISIBLEViewGONE = 0;
        boolean screenGesturesEnabledGet = false;
        java.lang.String screenOnPatientsClickGet = null;
        java.lang.String screenOnExaminationStartClickGet = null;

        // 0x1bff is bits 0 to 9 plus 0x800 and 0x1000. All reads are skipped when no field, no
        // screen swap and no full invalidate is pending.
        if ((dirtyFlags & 0x1bffL) != 0) {


            // Each block's mask is its own field bit plus 0x800 (new screen) and 0x1000 (full
            // invalidate). For example, 0x1801 reruns for professionalMode, a screen swap or
            // invalidateAll.
            if ((dirtyFlags & 0x1801L) != 0) {
                android.databinding.ObservableBoolean screenProfessionalMode = null;
                if (screen != null) {
                    // read screen.professionalMode
                    screenProfessionalMode = screen.getProfessionalMode();
                }
                // Moves local field 0's listener to the current observable, or drops it when that
                // is null. Later sets on that observable then call onFieldChange with id 0.
                updateRegistration(0, screenProfessionalMode);

                if (screenProfessionalMode != null) {
                    // read screen.professionalMode.get()
                    screenProfessionalModeGet = screenProfessionalMode.get();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                android.databinding.ObservableBoolean screenScreenContainer = null;
                if (screen != null) {
                    // read screen.showTutorial
                    screenScreenContainer = screen.getShowTutorial();
                }
                updateRegistration(1, screenScreenContainer);

                if (screenScreenContainer != null) {
                    // read screen.showTutorial.get()
                    screenScreenContainerGet = screenScreenContainer.get();
                }
            }
            // gatherDataVisible becomes a visibility for mboundView3: true gives View.VISIBLE, and
            // false or a missing field gives View.GONE.
            if ((dirtyFlags & 0x1804L) != 0) {
                android.databinding.ObservableBoolean screenOnSettingsClick = null;
                boolean screenOnSettingsClickGet = false;
                if (screen != null) {
                    // read screen.gatherDataVisible
                    screenOnSettingsClick = screen.getGatherDataVisible();
                }
                updateRegistration(2, screenOnSettingsClick);

                if (screenOnSettingsClick != null) {
                    // read screen.gatherDataVisible.get()
                    screenOnSettingsClickGet = screenOnSettingsClick.get();
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (screenOnSettingsClickGet) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read screen.gatherDataVisible.get() ? View.VISIBLE : View.GONE
                screenOnSettingsClickViewVISIBLEViewGONE = ((screenOnSettingsClickGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The switch blocks from here follow the professionalMode pattern, each with its own
            // local id and bit.
            if ((dirtyFlags & 0x1808L) != 0) {
                android.databinding.ObservableBoolean screenOnResultsClick = null;
                if (screen != null) {
                    // read screen.gatherDataEnabled
                    screenOnResultsClick = screen.getGatherDataEnabled();
                }
                updateRegistration(3, screenOnResultsClick);

                if (screenOnResultsClick != null) {
                    // read screen.gatherDataEnabled.get()
                    screenOnResultsClickGet = screenOnResultsClick.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                android.databinding.ObservableBoolean screenShowCloseButton = null;
                if (screen != null) {
                    // read screen.lungsProEnabled
                    screenShowCloseButton = screen.getLungsProEnabled();
                }
                updateRegistration(4, screenShowCloseButton);

                if (screenShowCloseButton != null) {
                    // read screen.lungsProEnabled.get()
                    screenShowCloseButtonGet = screenShowCloseButton.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                android.databinding.ObservableBoolean screenOnProfileClick = null;
                if (screen != null) {
                    // read screen.presentationMode
                    screenOnProfileClick = screen.getPresentationMode();
                }
                updateRegistration(5, screenOnProfileClick);

                if (screenOnProfileClick != null) {
                    // read screen.presentationMode.get()
                    screenOnProfileClickGet = screenOnProfileClick.get();
                }
            }
            // Uses the same true-to-VISIBLE, otherwise-GONE mapping for lungsProVisible, whose
            // result goes to mboundView5.
            if ((dirtyFlags & 0x1840L) != 0) {
                android.databinding.ObservableBoolean screenShowBackButton = null;
                boolean screenShowBackButtonGet = false;
                if (screen != null) {
                    // read screen.lungsProVisible
                    screenShowBackButton = screen.getLungsProVisible();
                }
                updateRegistration(6, screenShowBackButton);

                if (screenShowBackButton != null) {
                    // read screen.lungsProVisible.get()
                    screenShowBackButtonGet = screenShowBackButton.get();
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                    if (screenShowBackButtonGet) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // read screen.lungsProVisible.get() ? View.VISIBLE : View.GONE
                screenShowBackButtonViewVISIBLEViewGONE = ((screenShowBackButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                android.databinding.ObservableBoolean screenGesturesEnabled = null;
                if (screen != null) {
                    // read screen.gesturesEnabled
                    screenGesturesEnabled = screen.getGesturesEnabled();
                }
                updateRegistration(7, screenGesturesEnabled);

                if (screenGesturesEnabled != null) {
                    // read screen.gesturesEnabled.get()
                    screenGesturesEnabledGet = screenGesturesEnabled.get();
                }
            }
            // 0x1900 is serverAddress (0x100) with the screen and full-invalidate bits. The String
            // may be null and is passed on as is.
            if ((dirtyFlags & 0x1900L) != 0) {
                android.databinding.ObservableField<java.lang.String> screenOnPatientsClick = null;
                if (screen != null) {
                    // read screen.serverAddress
                    screenOnPatientsClick = screen.getServerAddress();
                }
                updateRegistration(8, screenOnPatientsClick);

                if (screenOnPatientsClick != null) {
                    // read screen.serverAddress.get()
                    screenOnPatientsClickGet = screenOnPatientsClick.get();
                }
            }
            // deviceInfo feeds mboundView10 only, and no listener writes back to it.
            if ((dirtyFlags & 0x1a00L) != 0) {
                android.databinding.ObservableField<java.lang.String> screenOnExaminationStartClick = null;
                if (screen != null) {
                    // read screen.deviceInfo
                    screenOnExaminationStartClick = screen.getDeviceInfo();
                }
                updateRegistration(9, screenOnExaminationStartClick);

                if (screenOnExaminationStartClick != null) {
                    // read screen.deviceInfo.get()
                    screenOnExaminationStartClickGet = screenOnExaminationStartClick.get();
                }
            }
        }

        // The switch is written from showTutorial. CompoundButtonBindingAdapter.setChecked skips a
        // switch that already holds the value, so the echo from debugSwitchListener stops here.
        if ((dirtyFlags & 0x1802L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, screenScreenContainerGet);
        }
        // Listeners are attached only on passes carrying 0x1000, which follow invalidateAll.
        // setScreen does not need them reattached, because each listener reads mScreen when it
        // fires.
        if ((dirtyFlags & 0x1000L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, debugSwitchListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondSwitchListener);
            // The edit text gets no before, on or after callbacks of its own; only
            // inputTextWatcher hears of its changes.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputTextWatcher);
            // mCallback2 carries index 1, so a click on mboundView2 ends in screen.unbrick.
            this.mboundView2.setOnClickListener(mCallback2);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, thirdSwitchListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, fourthSwitchListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, fifthSwitchListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, sixthSwitchListener);
            // mCallback1 carries index 2, so a click on mboundView9 ends in screen.uploadLogs.
            this.mboundView9.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, screenOnExaminationStartClickGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, screenProfessionalModeGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            // TextViewBindingAdapter.setText leaves unchanged text alone, so a value the user just
            // typed, once copied back, is not written again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, screenOnPatientsClickGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // mboundView3 shows or hides with gatherDataVisible, as computed above.
            this.mboundView3.setVisibility(screenOnSettingsClickViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, screenOnResultsClickGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.mboundView5.setVisibility(screenShowBackButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, screenShowCloseButtonGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, screenGesturesEnabledGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // presentationMode drives mboundView8, the switch that sixthSwitchListener writes back
            // from.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, screenOnProfileClickGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any sourceId other than 1 or 2 does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // screen
                unnamed.SettingsScreen screen = mScreen;
                // screen != null
                boolean screenJavaLangObjectNull = false;


                screenJavaLangObjectNull = (screen) != (null);
                // A click while no screen is set is ignored.
                if (screenJavaLangObjectNull) {

                    screen.uploadLogs();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // screen != null
                boolean screenJavaLangObjectNull = false;
                // screen
                unnamed.SettingsScreen screen = mScreen;



                screenJavaLangObjectNull = (screen) != (null);
                if (screenJavaLangObjectNull) {


                    screen.unbrick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): screen.professionalMode
        flag 1 (0x2L): screen.showTutorial
        flag 2 (0x4L): screen.gatherDataVisible
        flag 3 (0x8L): screen.gatherDataEnabled
        flag 4 (0x10L): screen.lungsProEnabled
        flag 5 (0x20L): screen.presentationMode
        flag 6 (0x40L): screen.lungsProVisible
        flag 7 (0x80L): screen.gesturesEnabled
        flag 8 (0x100L): screen.serverAddress
        flag 9 (0x200L): screen.deviceInfo
        flag 11 (0x800L): screen
        flag 12 (0x1000L): initial binding
        flag 13 (0x2000L): screen.gatherDataVisible.get() is false
        flag 14 (0x4000L): screen.gatherDataVisible.get() is true
        flag 15 (0x8000L): screen.lungsProVisible.get() is false
        flag 16 (0x10000L): screen.lungsProVisible.get() is true
    flag mapping end*/
}
