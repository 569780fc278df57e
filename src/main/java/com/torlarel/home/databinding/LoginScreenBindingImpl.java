/*
 * Binds the login layout's views to a LoginVm. Email and password text flow both ways between two
 * EditTexts and the view model's observable string fields, the waiting flag shows or hides a
 * FrameLayout, and the login button calls the view model. Every change sets a bit in a shared
 * dirty mask under the object's lock and then asks for a rebind. executeBindings later takes and
 * clears the mask and refreshes only the views whose bits are set. The click listener and text
 * watchers are attached only on a pass where the full-refresh bit 0x10 is set.
 */
package com.torlarel.home.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.R;

import unnamed.IndexedClickListener;

/**
 * Implements ClickCallback so that it can be handed to the IndexedClickListener built in the
 * constructor, together with source id 1.
 */
public class LoginScreenBindingImpl extends LoginScreenBinding implements IndexedClickListener.ClickCallback{

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get slots 5 to 8 in the bindings array;
        // the tagged views fill slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.textInputLayout, 6);
        sViewsWithIds.put(R.id.tvForgotPassword, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    // pending rebind flags, one bit per observed field or variable
    private long mDirtyFlags = -1L;

    public LoginScreenBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: five tagged views (0–4) plus the four id-only views (5–8); the filled array
        // goes to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoginScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding watches through
        // updateRegistration: slot 0 waiting, 1 password, 2 email.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Once the views are captured into fields, the tags that marked them in the layout are
        // cleared.
        this.btLogin.setTag(null);
        this.etEmail.setTag(null);
        this.etPassword.setTag(null);
        this.flWaiting.setTag(null);
        this.loginScreen.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new IndexedClickListener(this, 1);
        // Schedules the first pass, which attaches the listeners and writes the initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: 0x10 is part of every mask that executeBindings
                // tests (0x19, 0x1a, 0x1c and 0x10), so it alone refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask starts at -1, so this reports pending work even before the constructor's
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known here, and the object is cast to LoginVm, so another type
        // throws ClassCastException; any other id returns false and the value is ignored.
        if (1 == variableId) {
            setVm((com.torlarel.home.viewmodels.LoginVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torlarel.home.viewmodels.LoginVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 lies in all three masks, so a new vm rereads the waiting flag, password and
            // email and moves the observers onto the new vm's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration in executeBindings; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onWaitingChange((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onPasswordChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onEmailChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onWaitingChange(android.databinding.ObservableBoolean VmWaiting, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; any other id
        // leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChange(android.databinding.ObservableField<java.lang.String> VmPassword, int fieldId) {
        // Same rule as for waiting, with bit 0x2 for password.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailChange(android.databinding.ObservableField<java.lang.String> VmEmail, int fieldId) {
        // Same rule again, with bit 0x4 for email.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed inside the lock, so a change that lands during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPasswordGet = null;
        boolean vmIsWaitingGet = false;
        java.lang.String vmEmailGet = null;
        int flWaitingAndroidViewViewVISIBLEVmIsWaitingAndroidViewViewGONE = 0;
        com.torlarel.home.viewmodels.LoginVm vm = mVm;
        android.databinding.ObservableBoolean vmIsWaiting = null;
        android.databinding.ObservableField<java.lang.String> vmPassword = null;
        android.databinding.ObservableField<java.lang.String> vmEmail = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = full 0x10 | vm 0x8 | waiting 0x1. With a null vm or a null flag,
            // vmIsWaitingGet stays false, which yields GONE.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.isWaiting()
                        vmIsWaiting = vm.isWaiting();
                    }
                    // Re-registering slot 0 on every pass ties the observer to the current vm's
                    // flag, so that flag is the one that drives onWaitingChange.
                    updateRegistration(0, vmIsWaiting);


                    if (vmIsWaiting != null) {
                        // read vm.isWaiting().get()
                        vmIsWaitingGet = vmIsWaiting.get();
                    }
                // Bits 0x40 and 0x20 go only into the local copy, and no later check reads them.
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmIsWaitingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read vm.isWaiting().get() ? View.VISIBLE : View.GONE
                    flWaitingAndroidViewViewVISIBLEVmIsWaitingAndroidViewViewGONE = ((vmIsWaitingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: after a password edit the mask is 0x2; 0x2&0x19 is 0, 0x2&0x1a is 2 and
            // 0x2&0x1c is 0, so only the password is reread and only etPassword is updated.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateRegistration(1, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.get()
                        vmPasswordGet = vmPassword.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.email
                        vmEmail = vm.getEmail();
                    }
                    updateRegistration(2, vmEmail);


                    if (vmEmail != null) {
                        // read vm.email.get()
                        vmEmailGet = vmEmail.get();
                    }
            }
        }
        // The listeners read mVm when an event fires, so a later setVm needs no reattachment and
        // only the full pass installs them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btLogin.setOnClickListener(mCallback0);
            // The last argument is called after each text change, so every edit of etEmail runs
            // emailChangeListener.onChange.
            TextViewBindingAdapter.setTextWatcher(this.etEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordChangeListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With a null vm or email field, vmEmailGet is still null and the EditText gets null
            // text.
            TextViewBindingAdapter.setText(this.etEmail, vmEmailGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, vmPasswordGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // VISIBLE while the waiting flag is true, otherwise GONE.
            this.flWaiting.setVisibility(flWaitingAndroidViewViewVISIBLEVmIsWaitingAndroidViewViewGONE);
        }
    }
    // Listener Stub Implementations
    private android.databinding.InverseBindingListener emailChangeListener = new android.databinding.InverseBindingListener() {
        // Copies etEmail's current text into vm.email, and drops it if the vm or its email field
        // is null. The set fires onEmailChange with bit 0x4, which leads to a pass that writes the
        // value back to etEmail.
        @Override
        public void onChange() {
            // Inverse of vm.email.get()
            //         is vm.email.set((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // vm
            com.torlarel.home.viewmodels.LoginVm vm = mVm;
            // vm.email
            android.databinding.ObservableField<java.lang.String> vmEmail = null;
            // vm.email != null
            boolean vmEmailJavaLangObjectNull = false;



                // vm != null
                vmEmailJavaLangObjectNull = (vm) != (null);
                if (vmEmailJavaLangObjectNull) {




                    vmEmail = vm.getEmail();

                    vmEmailJavaLangObjectNull = (vmEmail) != (null);
                    if (vmEmailJavaLangObjectNull) {




                        vmEmail.set(((java.lang.String) (text)));
                    }
                }
        }
    };
    private android.databinding.InverseBindingListener passwordChangeListener = new android.databinding.InverseBindingListener() {
        // Same as the email listener, copying etPassword's text into vm.password; a set fires
        // onPasswordChange with bit 0x2.
        @Override
        public void onChange() {
            // Inverse of vm.password.get()
            //         is vm.password.set((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // vm
            com.torlarel.home.viewmodels.LoginVm vm = mVm;
            // vm.password
            android.databinding.ObservableField<java.lang.String> vmPassword = null;
            // vm.password != null
            boolean vmPasswordJavaLangObjectNull = false;



                // vm != null
                vmPasswordJavaLangObjectNull = (vm) != (null);
                if (vmPasswordJavaLangObjectNull) {




                    vmPassword = vm.getPassword();

                    vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                    if (vmPasswordJavaLangObjectNull) {




                        vmPassword.set(((java.lang.String) (text)));
                    }
                }
        }
    };
    /**
     * sourceId and view are not used. The vm is read once into a local, so a concurrent setVm
     * cannot swap it between the null check and the tryLogIn call; with no vm the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.torlarel.home.viewmodels.LoginVm vm = mVm;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // callback
            vm.tryLogIn();
        }
    }
}
