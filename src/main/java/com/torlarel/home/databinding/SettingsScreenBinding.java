/*
 * Declares the binding for the settings_screen layout. It holds three view references set once in
 * the constructor, a SettingsVm and an unnamed.SettingsScreen kept as bindable variables, and
 * static factories. Each inflate or bind overload without a DataBindingComponent fills in
 * DataBindingUtil's default component and delegates to the overload that takes one. The getters
 * return the stored fields as they are, and setting them is left to the subclass's abstract
 * setters.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class SettingsScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llDebug;
    @NonNull
    public final android.widget.LinearLayout settingsScreen;
    @NonNull
    public final android.widget.TextView tvStethoscopeHeader;
    // variables
    @Bindable
    protected com.torlarel.home.viewmodels.SettingsVm mVm;
    @Bindable
    protected unnamed.SettingsScreen mScreen;

    protected SettingsScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout llDebug
        , android.widget.LinearLayout settingsScreen
        , android.widget.TextView tvStethoscopeHeader
        ) {
        // localFieldCount is how many observables the subclass may register, each under an id
        // below that count.
        super(bindingComponent, root, localFieldCount);
        this.llDebug = llDebug;
        this.settingsScreen = settingsScreen;
        this.tvStethoscopeHeader = tvStethoscopeHeader;
    }
    public abstract void setVm(@Nullable com.torlarel.home.viewmodels.SettingsVm Vm);
    public com.torlarel.home.viewmodels.SettingsVm getVm() {
        return mVm;
    }
    /**
     * A subclass decides whether setting the screen marks bindings dirty; the getter only reads
     * mScreen.
     */
    public abstract void setScreen(@Nullable unnamed.SettingsScreen Screen);
    public unnamed.SettingsScreen getScreen() {
        return mScreen;
    }
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with root null it is
        // attached nowhere.
        return android.databinding.DataBindingUtil.<SettingsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.settings_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the returned root
        // view itself.
        return android.databinding.DataBindingUtil.<SettingsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.settings_screen, null, false, bindingComponent);
    }
    public static SettingsScreenBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingsScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view is the root of an inflated settings_screen layout.
        return (SettingsScreenBinding)bind(bindingComponent, view, com.torlarel.home.R.layout.settings_screen);
    }
}
