/*
 * Declares the binding for the start_examination_screen layout. It holds the ivHeart and ivLungs
 * image views and the startExaminationScreen layout, fixed at construction, plus one
 * StartExaminationVm variable that a subclass sets through setVm. The inflate and bind overloads
 * without a DataBindingComponent pass DataBindingUtil's default component to the overload that
 * takes one, which names R.layout.start_examination_screen.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.viewmodels.StartExaminationVm;

public abstract class StartExaminationScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivHeart;
    @NonNull
    public final android.widget.ImageView ivLungs;
    @NonNull
    public final android.widget.LinearLayout startExaminationScreen;
    // variables
    @Bindable
    protected StartExaminationVm mVm;

    protected StartExaminationScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivHeart
        , android.widget.ImageView ivLungs
        , android.widget.LinearLayout startExaminationScreen
        ) {
        // localFieldCount tells the base class how many observable ids a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.ivHeart = ivHeart;
        this.ivLungs = ivLungs;
        this.startExaminationScreen = startExaminationScreen;
    }
    /**
     * Whether setting the view model refreshes any view is up to the subclass; getVm only returns
     * the stored field.
     */
    public abstract void setVm(@Nullable StartExaminationVm Vm);
    public StartExaminationVm getVm() {
        return mVm;
    }
    @NonNull
    public static StartExaminationScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StartExaminationScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root, and a null root leaves it
        // unattached.
        return android.databinding.DataBindingUtil.<StartExaminationScreenBinding>inflate(inflater, com.torlarel.home.R.layout.start_examination_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StartExaminationScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StartExaminationScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must place the returned root
        // view itself.
        return android.databinding.DataBindingUtil.<StartExaminationScreenBinding>inflate(inflater, com.torlarel.home.R.layout.start_examination_screen, null, false, bindingComponent);
    }
    public static StartExaminationScreenBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StartExaminationScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view is the root of an inflated start_examination_screen layout.
        return (StartExaminationScreenBinding)bind(bindingComponent, view, com.torlarel.home.R.layout.start_examination_screen);
    }
}
