/*
 * Base type for the profile layout. It holds the six views of R.layout.profile_screen and the
 * bindable ProfileVm, and offers static factories that either inflate the layout or attach to an
 * existing view. Each inflate or bind overload without a DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its sibling that takes one. Those siblings
 * alone call DataBindingUtil.inflate or ViewDataBinding.bind. A concrete subclass supplies setVm
 * and the view updates.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.ProfileVm;

public abstract class ProfileScreenBinding extends android.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected ProfileVm mVm;
    // getters
    public ProfileVm getVm() {
        // Returns the value last stored by setVm, or null before any was set.
        return mVm;
    }

    // setters
    public abstract void setVm(@Nullable ProfileVm Vm);
    // views
    @NonNull
    public final android.widget.TextView btSignout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.support.constraint.ConstraintLayout profileScreen;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView3;

    /**
     * Subclasses pass cast entries of the mapped bindings array in exactly this parameter order.
     * Swapping two of the same-typed TextViews here would silently bind the wrong views.
     */
    protected ProfileScreenBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.TextView btSignout
        , @NonNull android.widget.ImageView imageView
        , @NonNull android.support.constraint.ConstraintLayout profileScreen
        , @NonNull android.widget.TextView textView
        , @NonNull android.widget.TextView textView2
        , @NonNull android.widget.TextView textView3
    ) {
        // localFieldCount sizes the table of observable slots the base class keeps for
        // updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.btSignout = btSignout;
        this.imageView = imageView;
        this.profileScreen = profileScreen;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
    @NonNull
    public static ProfileScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.profile_screen. With attachToRoot false, root only provides layout
        // parameters and the caller must add the view itself.
        return android.databinding.DataBindingUtil.<ProfileScreenBinding>inflate(inflater, R.layout.profile_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProfileScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root is detached and has no parent
        // layout parameters.
        return android.databinding.DataBindingUtil.<ProfileScreenBinding>inflate(inflater, R.layout.profile_screen, null, false, bindingComponent);
    }
    @NonNull
    public static ProfileScreenBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast expects view to be the root of an R.layout.profile_screen layout.
        return (ProfileScreenBinding) bind(bindingComponent, view, R.layout.profile_screen);
    }
}
