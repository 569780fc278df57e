/*
 * Holds final references to the views of the lungs_exam_summary_screen layout and a
 * LungsExamSummaryVm variable, and offers static factories that inflate that layout or bind an
 * existing view through DataBindingUtil. A concrete subclass passes every view to the protected
 * constructor and implements setVm. getVm only reads mVm, so what it returns depends on what that
 * subclass stored.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;

/**
 * Abstract because variable handling and binding logic are left to a subclass; this class only
 * stores references and forwards inflation.
 */
public abstract class LungsExamSummaryScreenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button btAssignPatient;
    @NonNull
    public final Button btFinish;
    @NonNull
    public final android.support.constraint.ConstraintLayout clBack;
    @NonNull
    public final android.support.constraint.ConstraintLayout clFront;
    /**
     * Twelve AudioPointView references, dot0 to dot11, stored exactly as passed.
     */
    @NonNull
    public final AudioPointView dot0;
    @NonNull
    public final AudioPointView dot1;
    @NonNull
    public final AudioPointView dot10;
    @NonNull
    public final AudioPointView dot11;
    @NonNull
    public final AudioPointView dot2;
    @NonNull
    public final AudioPointView dot3;
    @NonNull
    public final AudioPointView dot4;
    @NonNull
    public final AudioPointView dot5;
    @NonNull
    public final AudioPointView dot6;
    @NonNull
    public final AudioPointView dot7;
    @NonNull
    public final AudioPointView dot8;
    @NonNull
    public final AudioPointView dot9;
    @NonNull
    public final EditText editText2;
    @NonNull
    public final EditText etAddOther;
    /**
     * Typed TextView, unlike editText2 and etAddOther, which are EditText.
     */
    @NonNull
    public final TextView etPassword;
    @NonNull
    public final android.widget.FrameLayout flButton;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.ImageView ivBodyBack;
    @NonNull
    public final android.widget.ImageView ivBodyFront;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout3;
    @NonNull
    public final android.widget.LinearLayout llPoorQuality;
    @NonNull
    public final android.widget.LinearLayout llSymptomsContainer;
    @NonNull
    public final android.widget.RelativeLayout lungsExamSummaryScreen;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    // variables
    @Bindable
    protected com.torlarel.home.viewmodels.LungsExamSummaryVm mVm;

    /**
     * Each argument is stored once in its final field, so the view references cannot be swapped
     * after construction; the argument order must match the field list exactly, since several
     * neighbours share a type and a swap would still compile.
     */
    protected LungsExamSummaryScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btAssignPatient
        , Button btFinish
        , android.support.constraint.ConstraintLayout clBack
        , android.support.constraint.ConstraintLayout clFront
        , AudioPointView dot0
        , AudioPointView dot1
        , AudioPointView dot10
        , AudioPointView dot11
        , AudioPointView dot2
        , AudioPointView dot3
        , AudioPointView dot4
        , AudioPointView dot5
        , AudioPointView dot6
        , AudioPointView dot7
        , AudioPointView dot8
        , AudioPointView dot9
        , EditText editText2
        , EditText etAddOther
        , TextView etPassword
        , android.widget.FrameLayout flButton
        , android.widget.ImageView imageView2
        , android.widget.ImageView ivBodyBack
        , android.widget.ImageView ivBodyFront
        , android.widget.LinearLayout linearLayout
        , android.widget.LinearLayout linearLayout3
        , android.widget.LinearLayout llPoorQuality
        , android.widget.LinearLayout llSymptomsContainer
        , android.widget.RelativeLayout lungsExamSummaryScreen
        , TextView textView3
        , TextView textView4
        , TextView textView5
        , TextView textView6
        ) {
        // localFieldCount goes to ViewDataBinding, which sizes the observable registrations the
        // subclass can use.
        super(bindingComponent, root, localFieldCount);
        this.btAssignPatient = btAssignPatient;
        this.btFinish = btFinish;
        this.clBack = clBack;
        this.clFront = clFront;
        this.dot0 = dot0;
        this.dot1 = dot1;
        this.dot10 = dot10;
        this.dot11 = dot11;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.dot5 = dot5;
        this.dot6 = dot6;
        this.dot7 = dot7;
        this.dot8 = dot8;
        this.dot9 = dot9;
        this.editText2 = editText2;
        this.etAddOther = etAddOther;
        this.etPassword = etPassword;
        this.flButton = flButton;
        this.imageView2 = imageView2;
        this.ivBodyBack = ivBodyBack;
        this.ivBodyFront = ivBodyFront;
        this.linearLayout = linearLayout;
        this.linearLayout3 = linearLayout3;
        this.llPoorQuality = llPoorQuality;
        this.llSymptomsContainer = llSymptomsContainer;
        this.lungsExamSummaryScreen = lungsExamSummaryScreen;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }
    /**
     * getVm reads mVm, so it returns whatever an implementation stored there, or null before
     * anything was stored.
     */
    public abstract void setVm(@Nullable com.torlarel.home.viewmodels.LungsExamSummaryVm Vm);
    @Nullable
    public com.torlarel.home.viewmodels.LungsExamSummaryVm getVm() {
        return mVm;
    }

    @NonNull
    public static LungsExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LungsExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root supplies layout params for the inflated view; with attachToRoot true the view is
        // also added to root.
        return android.databinding.DataBindingUtil.<LungsExamSummaryScreenBinding>inflate(inflater, R.layout.lungs_exam_summary_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LungsExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LungsExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the view comes back detached and without parent layout
        // params, for the caller to place.
        return android.databinding.DataBindingUtil.<LungsExamSummaryScreenBinding>inflate(inflater, R.layout.lungs_exam_summary_screen, null, false, bindingComponent);
    }
    public static LungsExamSummaryScreenBinding bind(@NonNull View view) {
        // For a view already inflated from lungs_exam_summary_screen, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LungsExamSummaryScreenBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for the view; the cast
        // assumes it is this type.
        return (LungsExamSummaryScreenBinding)bind(bindingComponent, view, R.layout.lungs_exam_summary_screen);
    }
}
