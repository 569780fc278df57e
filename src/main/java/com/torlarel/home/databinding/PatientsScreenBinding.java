/*
 * Declares the typed binding for the patients list layout. It exposes the root frame, the patient
 * list, the swipe-refresh container and the empty-list text, plus a bindable PatientsVm that a
 * concrete subclass sets through setVm. Every inflate and bind overload resolves to
 * DataBindingUtil with the patients_screen layout, using the default binding component when none
 * is given.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarel.home.viewmodels.PatientsVm;

public abstract class PatientsScreenBinding extends ViewDataBinding {

    @Bindable
    protected PatientsVm mVm;
    public final FrameLayout patientsScreen;
    public final RecyclerView rvPatients;
    public final SwipeRefreshLayout swiperefresh;
    public final TextView tvNoItems;

    public PatientsVm getVm() {
        return mVm;
    }

    /**
     * Subclasses store the model and schedule a rebind.
     */
    public abstract void setVm(PatientsVm Vm);
    protected PatientsScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout patientsScreen
        , RecyclerView rvPatients
        , SwipeRefreshLayout swiperefresh
        , TextView tvNoItems
    ) {
        // localFieldCount is the number of observables the concrete subclass listens to.
        super(bindingComponent, root, localFieldCount);
        this.patientsScreen = patientsScreen;
        this.rvPatients = rvPatients;
        this.swiperefresh = swiperefresh;
        this.tvNoItems = tvNoItems;
    }
    /**
     * Uses the default binding component; when attachToRoot is true, the layout is added to root.
     */
    public static PatientsScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PatientsScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PatientsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.patients_screen, root, attachToRoot, bindingComponent);
    }
    public static PatientsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent or attachment, so the caller must add the root view.
     */
    public static PatientsScreenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PatientsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.patients_screen, null, false, bindingComponent);
    }
    public static PatientsScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Valid only for a view inflated from patients_screen, since the result is cast to this type.
     */
    public static PatientsScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        return (PatientsScreenBinding) bind(bindingComponent, view, com.torlarel.home.R.layout.patients_screen);
    }
}
