/*
 * Declares the typed binding for the patient details layout. It holds a public final field for
 * each view the layout exposes, plus the bindable vm; the concrete subclass supplies setVm and the
 * update logic. The constructor only stores the views it is given and passes the observable slot
 * count to ViewDataBinding. The static inflate and bind overloads all resolve to DataBindingUtil
 * with the patient_details_screen layout. When no binding component is passed, they fill in the
 * default one.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarel.home.viewmodels.PatientDetailsVm;

public abstract class PatientDetailsScreenBinding extends ViewDataBinding {

    @Bindable
    protected PatientDetailsVm mVm;
    public final BottomNavigationView bottomNav;
    public final ConstraintLayout clBmi;
    public final ConstraintLayout clPatientData;
    public final TextView textView13;
    public final ImageView imageView3;
    public final ImageView imageView4;
    /**
     * Typed as a plain View, so callers must cast it to reach anything more specific.
     */
    public final View lPatientListItem;
    public final ConstraintLayout patientDetailsScreen;
    public final RecyclerView rvResults;
    public final SwipeRefreshLayout swiperefresh;
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * Returns the last view model that was set, or null before setVm is called.
     */
    public PatientDetailsVm getVm() {
        return mVm;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind, so the screen updates
     * from the new model.
     */
    public abstract void setVm(PatientDetailsVm Vm);
    /**
     * localFieldCount sets how many observable objects the subclass can listen to at once. The
     * view arguments are assigned by name, so their order differs from the field list with no
     * effect.
     */
    protected PatientDetailsScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BottomNavigationView bottomNav
        , ConstraintLayout clBmi
        , ConstraintLayout clPatientData
        , ImageView imageView3
        , ImageView imageView4
        , View lPatientListItem
        , ConstraintLayout patientDetailsScreen
        , RecyclerView rvResults
        , SwipeRefreshLayout swiperefresh
        , TextView textView1
        , TextView textView10
        , TextView textView11
        , TextView textView12
        , TextView textView13
        , TextView textView14
        , TextView textView15
        , TextView textView2
        , TextView textView3
        , TextView textView4
        , TextView textView5
        , TextView textView6
        , TextView textView7
        , TextView textView8
        , TextView textView9
        , View view1
        , View view2
        , View view3
        , View view4
    ) {
        // Java requires this call first; it hands the root and the slot count to ViewDataBinding
        // before any view field is stored.
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.clBmi = clBmi;
        this.clPatientData = clPatientData;
        this.textView13 = textView13;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.lPatientListItem = lPatientListItem;
        this.patientDetailsScreen = patientDetailsScreen;
        this.rvResults = rvResults;
        this.swiperefresh = swiperefresh;
        this.textView1 = textView1;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }
    /**
     * Uses the default component set on DataBindingUtil, which may be null.
     */
    public static PatientDetailsScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true, the inflated layout is added to root; otherwise root only
     * supplies layout parameters.
     */
    public static PatientDetailsScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PatientDetailsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.patient_details_screen, root, attachToRoot, bindingComponent);
    }
    public static PatientDetailsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the root view itself.
     */
    public static PatientDetailsScreenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PatientDetailsScreenBinding>inflate(inflater, com.torlarel.home.R.layout.patient_details_screen, null, false, bindingComponent);
    }
    public static PatientDetailsScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from patient_details_screen. The cast holds only for a view of
     * that layout.
     */
    public static PatientDetailsScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        return (PatientDetailsScreenBinding) bind(bindingComponent, view, com.torlarel.home.R.layout.patient_details_screen);
    }
}
