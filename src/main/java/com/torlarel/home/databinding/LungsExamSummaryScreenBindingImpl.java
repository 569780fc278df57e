/*
 * Keeps the lungs exam summary layout and a LungsExamSummaryVm in step in both directions. A
 * change in a view model observable reaches a change callback, which ORs one bit into mDirtyFlags
 * so that a rebind follows. executeBindings then snapshots and clears those bits, rereads only the
 * observables whose bits are set, and pushes their values into the views. Going the other way,
 * inverse listeners copy edit text and checkbox state back into the same observables. Clicks pass
 * through IndexedClickListener objects into _internalCallbackOnClick and on to view model methods.
 * All listeners are attached once, on the pass that carries the initial-bind bit that
 * invalidateAll sets in the constructor.
 */
package com.torlarel.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.LungsExamSummaryVm;

import unnamed.IndexedClickListener;
import com.torlarel.home.data.entities.Patient;

/**
 * Implements ClickCallback so that the four IndexedClickListener objects built in the constructor
 * can call back here with their numeric source id.
 */
public class LungsExamSummaryScreenBindingImpl extends LungsExamSummaryScreenBinding implements IndexedClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // views without bindings, mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 11 belong to the tagged views whose tags the constructor clears. mapBindings
        // puts each of these id-only views into its listed slot from 12 to 36, so the constructor
        // can hand it to the base class.
        sViewsWithIds.put(R.id.textView3, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
        sViewsWithIds.put(R.id.textView4, 14);
        sViewsWithIds.put(R.id.linearLayout3, 15);
        sViewsWithIds.put(R.id.audipoints_front, 16);
        sViewsWithIds.put(R.id.ivBodyFront, 17);
        sViewsWithIds.put(R.id.dot0, 18);
        sViewsWithIds.put(R.id.dot1, 19);
        sViewsWithIds.put(R.id.dot2, 20);
        sViewsWithIds.put(R.id.dot3, 21);
        sViewsWithIds.put(R.id.audipoints_back, 22);
        sViewsWithIds.put(R.id.ivBodyBack, 23);
        sViewsWithIds.put(R.id.dot4, 24);
        sViewsWithIds.put(R.id.dot5, 25);
        sViewsWithIds.put(R.id.dot6, 26);
        sViewsWithIds.put(R.id.dot7, 27);
        sViewsWithIds.put(R.id.dot8, 28);
        sViewsWithIds.put(R.id.dot9, 29);
        sViewsWithIds.put(R.id.dot10, 30);
        sViewsWithIds.put(R.id.dot11, 31);
        sViewsWithIds.put(R.id.llPoorQuality, 32);
        sViewsWithIds.put(R.id.textView6, 33);
        sViewsWithIds.put(R.id.llSymptomsContainer, 34);
        sViewsWithIds.put(R.id.etAddOther, 35);
        sViewsWithIds.put(R.id.flButton, 36);
    }
    /**
     * Runs on each text change in editText2 and copies the text into vm.password. The edit is
     * dropped if the vm or its password field is null. Setting password fires onPasswordChanged,
     * so the next rebind writes the password back to editText2.
     */
    private InverseBindingListener editText2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.password.get()
            String viewModelPasswordGet = TextViewBindingAdapter.getTextString(editText2);
            // mVm is read once into a local, so a concurrent setVm cannot swap it between the null
            // check and the write. The same pattern repeats in each listener below.
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.password
            ObservableField<String> viewmodelPassword = null;

            if (viewmodel != null) {
                viewmodelPassword = viewmodel.getPassword();
                if (viewmodelPassword != null) {
                    viewmodelPassword.set(viewModelPasswordGet);
                }
            }
        }
    };
    /**
     * The wiring is crossed: mboundView1 writes flag2, and executeBindings shows flag2 in the same
     * box, so the two directions agree.
     */
    private InverseBindingListener checkBox1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.flag2.get()
            boolean viewModelFlag2Get = mboundView1.isChecked();
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.flag2
            ObservableBoolean viewmodelFlag2 = null;

            if (viewmodel != null) {
                viewmodelFlag2 = viewmodel.getFlag2();
                if (viewmodelFlag2 != null) {
                    viewmodelFlag2.set(viewModelFlag2Get);
                }
            }
        }
    };
    /**
     * mboundView2 is paired with flag3, matching the setChecked call for this box in
     * executeBindings.
     */
    private InverseBindingListener checkBox2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.flag3.get()
            boolean viewModelFlag3Get = mboundView2.isChecked();
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.flag3
            ObservableBoolean viewmodelFlag3 = null;

            if (viewmodel != null) {
                viewmodelFlag3 = viewmodel.getFlag3();
                if (viewmodelFlag3 != null) {
                    viewmodelFlag3.set(viewModelFlag3Get);
                }
            }
        }
    };
    /**
     * mboundView3 is paired with flag1, which is why flag1's bit 0x1 drives the third box rather
     * than the first.
     */
    private InverseBindingListener checkBox3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.flag1.get()
            boolean viewModelFlag1Get = mboundView3.isChecked();
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.flag1
            ObservableBoolean viewmodelFlag1 = null;

            if (viewmodel != null) {
                viewmodelFlag1 = viewmodel.getFlag1();
                if (viewmodelFlag1 != null) {
                    viewmodelFlag1.set(viewModelFlag1Get);
                }
            }
        }
    };
    /**
     * mboundView4 and flag4 are paired directly, both here and in executeBindings.
     */
    private InverseBindingListener checkBox4Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.flag4.get()
            boolean viewModelFlag4Get = mboundView4.isChecked();
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.flag4
            ObservableBoolean viewmodelFlag4 = null;

            if (viewmodel != null) {
                viewmodelFlag4 = viewmodel.getFlag4();
                if (viewmodelFlag4 != null) {
                    viewmodelFlag4.set(viewModelFlag4Get);
                }
            }
        }
    };
    /**
     * mboundView5 and flag5 are paired directly, both here and in executeBindings.
     */
    private InverseBindingListener checkBox5Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.flag5.get()
            boolean viewModelFlag5Get = mboundView5.isChecked();
            LungsExamSummaryVm viewmodel = mVm;
            // viewmodel.flag5
            ObservableBoolean viewmodelFlag5 = null;

            if (viewmodel != null) {
                viewmodelFlag5 = viewmodel.getFlag5();
                if (viewmodelFlag5 != null) {
                    viewmodelFlag5.set(viewModelFlag5Get);
                }
            }
        }
    };
    // dirty flags: 0x1 flag1, 0x2 flag2, 0x4 flag3, 0x8 patient, 0x10 flag4, 0x20 flag5,
    // 0x40 password, 0x80 vm, 0x100 initial bind
    private long mDirtyFlags = -1L;

    /**
     * These checkboxes have no view id, so they are reachable only through these fields; they fill
     * bindings slots 4 to 8.
     */
    private final CheckBox mboundView1;

    private final CheckBox mboundView2;

    private final CheckBox mboundView3;

    private final CheckBox mboundView4;

    private final CheckBox mboundView5;

    /**
     * Click listeners are built once in the constructor and attached in the initial-bind pass.
     * Each carries the source id that _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener linearLayoutClickListener;

    private final View.OnClickListener passwordClickListener;

    private final View.OnClickListener assignPatientClickListener;

    private final View.OnClickListener finishClickListener;

    /**
     * mapBindings walks the inflated tree into a 37-slot array. It places tagged views by their
     * tag index and id-only views by their sViewsWithIds entry.
     */
    public LungsExamSummaryScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37 , sIncludes, sViewsWithIds));
    }
    private LungsExamSummaryScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching local field ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[22]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (com.torlarel.home.ui.AudioPointView) bindings[18]
            , (com.torlarel.home.ui.AudioPointView) bindings[19]
            , (com.torlarel.home.ui.AudioPointView) bindings[30]
            , (com.torlarel.home.ui.AudioPointView) bindings[31]
            , (com.torlarel.home.ui.AudioPointView) bindings[20]
            , (com.torlarel.home.ui.AudioPointView) bindings[21]
            , (com.torlarel.home.ui.AudioPointView) bindings[24]
            , (com.torlarel.home.ui.AudioPointView) bindings[25]
            , (com.torlarel.home.ui.AudioPointView) bindings[26]
            , (com.torlarel.home.ui.AudioPointView) bindings[27]
            , (com.torlarel.home.ui.AudioPointView) bindings[28]
            , (com.torlarel.home.ui.AudioPointView) bindings[29]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[35]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the tags that let mapBindings find these views, now that each view is held in a
        // field.
        this.btAssignPatient.setTag(null);
        this.btFinish.setTag(null);
        this.editText2.setTag(null);
        this.etPassword.setTag(null);
        this.linearLayout.setTag(null);
        this.lungsExamSummaryScreen.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[4];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[5];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[6];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[7];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[8];
        this.mboundView5.setTag(null);
        this.textView5.setTag(null);
        // Tags the root with this binding so that a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        this.assignPatientClickListener = new unnamed.IndexedClickListener(this, 3);
        this.finishClickListener = new unnamed.IndexedClickListener(this, 4);
        this.linearLayoutClickListener = new unnamed.IndexedClickListener(this, 1);
        this.passwordClickListener = new unnamed.IndexedClickListener(this, 2);
        // Runs last, after every field and listener exists, so the first executeBindings can
        // attach all the listeners and read every observable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x100 is part of every mask
                // executeBindings tests, so this one bit forces a full pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a change callback whose
            // rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "vm" variable
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.LungsExamSummaryVm) variable);
        }
        else {
            // Any id other than 1 returns false, so callers learn that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.LungsExamSummaryVm Vm) {
        // The vm bit 0x80 is in every observable mask. The next pass therefore rereads all seven
        // observables from the new view model and moves each registration to them. A null vm drops
        // every registration and resets the views to unchecked boxes, null text and the no-patient
        // state.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Lets observers of this binding's vm property, id 1, hear of the new view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so these case
        // numbers must stay in step with those calls. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onFlag1Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFlag2Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onFlag3Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onPatientChanged((android.databinding.ObservableField<Patient>) object, fieldId);
            case 4 :
                return onFlag4Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onFlag5Changed((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onPasswordChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onFlag1Changed(android.databinding.ObservableBoolean Flag1, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, marks bit 0x1. Returning true asks
        // the base class to rebind, and any other id is ignored. The callbacks below follow the
        // same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag2Changed(android.databinding.ObservableBoolean Flag2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag3Changed(android.databinding.ObservableBoolean Flag3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPatientChanged(android.databinding.ObservableField<Patient> Patient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag4Changed(android.databinding.ObservableBoolean Flag4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag5Changed(android.databinding.ObservableBoolean Flag5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(android.databinding.ObservableField<java.lang.String> Password, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the same lock the callbacks use. A bit set while
        // this pass runs therefore survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torlarel.home.viewmodels.LungsExamSummaryVm vm = mVm;
        ObservableBoolean viewmodelFlag1 = null;
        boolean viewmodelFlag1Get = false;
        ObservableBoolean viewmodelFlag2 = null;
        boolean viewmodelFlag2Get = false;
        ObservableBoolean viewmodelFlag3 = null;
        boolean viewmodelFlag3Get = false;
        ObservableBoolean viewmodelFlag4 = null;
        boolean viewmodelFlag4Get = false;
        ObservableBoolean viewmodelFlag5 = null;
        boolean viewmodelFlag5Get = false;
        ObservableField<Patient> viewmodelPatient = null;
        Patient viewmodelPatientGet = null;
        boolean viewmodelPatientGetJavaLangObjectNull = false;
        ObservableField<String> viewmodelPassword = null;
        String viewmodelPasswordGet = null;
        String patientText = null;
        int assignPatientVisibility = 0;
        int finishVisibility = 0;
        int patientTextColor = 0;

        // 0x1ff covers all nine source bits. Each inner mask is one observable's bit plus vm 0x80
        // and initial 0x100; for example, 0x181 is flag1's mask.
        if ((dirtyFlags & 0x1ffL) != 0) {
                if ((dirtyFlags & 0x181L) != 0) {
                        if (vm != null) {
                            // read vm.flag1
                            viewmodelFlag1 = vm.getFlag1();
                        }
                        // Registers a listener on flag1 under local id 0, replacing any earlier
                        // one. With no vm it passes null, which drops the listener.
                        updateRegistration(0, viewmodelFlag1);

                        if (viewmodelFlag1 != null) {
                            // read vm.flag1.get()
                            viewmodelFlag1Get = viewmodelFlag1.get();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (vm != null) {
                            // read vm.flag2
                            viewmodelFlag2 = vm.getFlag2();
                        }
                        updateRegistration(1, viewmodelFlag2);

                        if (viewmodelFlag2 != null) {
                            // read vm.flag2.get()
                            viewmodelFlag2Get = viewmodelFlag2.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (vm != null) {
                            // read vm.flag3
                            viewmodelFlag3 = vm.getFlag3();
                        }
                        updateRegistration(2, viewmodelFlag3);

                        if (viewmodelFlag3 != null) {
                            // read vm.flag3.get()
                            viewmodelFlag3Get = viewmodelFlag3.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        if (vm != null) {
                            // read vm.patient
                            viewmodelPatient = vm.getPatient();
                        }
                        updateRegistration(3, viewmodelPatient);

                        if (viewmodelPatient != null) {
                            // read vm.patient.get()
                            viewmodelPatientGet = viewmodelPatient.get();
                        }

                        // Example: when vm.patient goes from null to a patient, onPatientChanged
                        // leaves dirtyFlags at 0x8. Only the 0x188 branch runs, and this test is
                        // false. btAssignPatient becomes GONE, btFinish VISIBLE, and the colour
                        // colorPrimary. No checkbox or password mask matches 0x8.
                        viewmodelPatientGetJavaLangObjectNull = (viewmodelPatientGet) == (null);
                    // The patient-present branch sets 0x2000, which the text step below tests.
                    // These bits live only in the local copy and vanish after this pass.
                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewmodelPatientGetJavaLangObjectNull) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }

                        // read vm.patient.get() == null ? View.VISIBLE : View.GONE
                        assignPatientVisibility = ((viewmodelPatientGetJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read vm.patient.get() == null ? View.GONE : View.VISIBLE
                        finishVisibility = ((viewmodelPatientGetJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // Both colours are resolved through textView5's resources; red marks a
                        // missing patient.
                        patientTextColor = ((viewmodelPatientGetJavaLangObjectNull) ? (getColorFromResource(textView5, R.color.red)) : (getColorFromResource(textView5, R.color.colorPrimary)));
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if (vm != null) {
                            // read vm.flag4
                            viewmodelFlag4 = vm.getFlag4();
                        }
                        updateRegistration(4, viewmodelFlag4);

                        if (viewmodelFlag4 != null) {
                            // read vm.flag4.get()
                            viewmodelFlag4Get = viewmodelFlag4.get();
                        }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (vm != null) {
                            // read vm.flag5
                            viewmodelFlag5 = vm.getFlag5();
                        }
                        updateRegistration(5, viewmodelFlag5);

                        if (viewmodelFlag5 != null) {
                            // read vm.flag5.get()
                            viewmodelFlag5Get = viewmodelFlag5.get();
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (vm != null) {
                            // read vm.password
                            viewmodelPassword = vm.getPassword();
                        }
                        updateRegistration(6, viewmodelPassword);

                        if (viewmodelPassword != null) {
                            // read vm.password.get()
                            viewmodelPasswordGet = viewmodelPassword.get();
                        }
                }
        }
        // 0x2000 is set only when a patient is present
        if ((dirtyFlags & 0x2000L) != 0 && viewmodelPatientGet != null) {
            // The text shows the patient's first name when a patient is present.
            patientText = viewmodelPatientGet.getFirstName();
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The no-patient string is used whenever the vm, its patient field or the patient
            // itself is null.
            if (viewmodelPatientGetJavaLangObjectNull) {
                patientText = textView5.getResources().getString(R.string.no_patient_assigned);
            }
        }
        else {
            patientText = null;
        }
        // Only the initial pass attaches listeners, so a later setVm or field change never adds
        // duplicates.
        if ((dirtyFlags & 0x100L) != 0) {
            this.btAssignPatient.setOnClickListener(assignPatientClickListener);
            this.btFinish.setOnClickListener(finishClickListener);
            // Before, on and after text watchers are null; only the inverse listener reacts to
            // typing.
            TextViewBindingAdapter.setTextWatcher(this.editText2, (null), (null), (null), editText2Listener);
            this.etPassword.setOnClickListener(passwordClickListener);
            this.linearLayout.setOnClickListener(linearLayoutClickListener);
            // The plain checked-change listener is null, so toggles reach only the inverse
            // listener that writes the paired flag.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, (null), checkBox1Listener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, (null), checkBox2Listener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView3, (null), checkBox3Listener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView4, (null), checkBox4Listener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView5, (null), checkBox5Listener);
        }
        // Visibility, text and colour always change together because they all come from the same
        // null test.
        if ((dirtyFlags & 0x188L) != 0) {
            this.btAssignPatient.setVisibility(assignPatientVisibility);
            this.btFinish.setVisibility(finishVisibility);
            TextViewBindingAdapter.setText(this.textView5, patientText);
            this.textView5.setTextColor(patientTextColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.editText2, viewmodelPasswordGet);
        }
        // mboundView1 shows flag2, mboundView2 flag3 and mboundView3 flag1, mirroring the inverse
        // listeners. Keep both sides paired if a box is rewired.
        if ((dirtyFlags & 0x182L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewmodelFlag2Get);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewmodelFlag3Get);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewmodelFlag1Get);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewmodelFlag4Get);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewmodelFlag5Get);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to IndexedClickListener in the constructor. Each case does
        // nothing while no vm is set.
        switch(sourceId) {
            // A tap on linearLayout, id 1, calls the same view model method as btAssignPatient, id
            // 3.
            case 1: {
                // localize variables for thread safety
                com.torlarel.home.viewmodels.LungsExamSummaryVm vm = mVm;

                if (vm != null) {
                    vm.onAssignPatientClick();
                }
                break;
            }
            // A tap on etPassword runs onPasswordClick, separate from the text the inverse
            // listener copies into password.
            case 2: {
                // localize variables for thread safety
                com.torlarel.home.viewmodels.LungsExamSummaryVm vm = mVm;

                if (vm != null) {
                    vm.onPasswordClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.torlarel.home.viewmodels.LungsExamSummaryVm vm = mVm;

                if (vm != null) {
                    vm.onAssignPatientClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.torlarel.home.viewmodels.LungsExamSummaryVm vm = mVm;

                // btFinish is visible only while a patient is assigned, so this normally runs with
                // a patient present.
                if (vm != null) {
                    vm.onFinishClick();
                }
                break;
            }
        }
    }
}
