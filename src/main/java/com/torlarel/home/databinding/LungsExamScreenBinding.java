/*
 * Declares the abstract binding for the lungs_exam_screen layout. It holds final references to
 * that layout's views, including twelve AudioPointView fields, plus a bindable LungsExamVm slot.
 * The static inflate and bind methods create or attach a binding through DataBindingUtil, using
 * the default binding component when none is given, and cast the result to this type. A concrete
 * subclass supplies setVm.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LungsExamScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btFinish;
    @NonNull
    public final android.support.constraint.ConstraintLayout clBack;
    @NonNull
    public final android.support.constraint.ConstraintLayout clFront;
    /**
     * The dot fields are declared in text order (dot0, dot1, dot10, dot11, dot2 and so on), and
     * the constructor takes them in that same order, so a subclass must pass the views in this
     * order and not in numeric order.
     */
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot0;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot1;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot10;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot11;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot2;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot3;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot4;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot5;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot6;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot7;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot8;
    @NonNull
    public final com.torlarel.home.ui.AudioPointView dot9;
    @NonNull
    public final android.widget.FrameLayout flBodyContainer;
    @NonNull
    public final android.widget.FrameLayout flButtons;
    @NonNull
    public final android.widget.ImageView ivBodyBack;
    @NonNull
    public final android.widget.ImageView ivBodyFront;
    @NonNull
    public final android.widget.ImageView ivTooLoud;
    @NonNull
    public final android.widget.ImageView ivTooShaky;
    @NonNull
    public final android.support.constraint.ConstraintLayout lungsExamScreen;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout rlBackButtons;
    @NonNull
    public final android.widget.RelativeLayout rlFrontButtons;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.TextView tvBack1;
    @NonNull
    public final android.widget.TextView tvFront;
    @NonNull
    public final android.widget.TextView tvFront1;
    @NonNull
    public final android.widget.FrameLayout tvHeader;
    /**
     * Nothing in this class assigns mVm, so getVm returns whatever a subclass has stored there, or
     * null.
     */
    @Bindable
    protected com.torlarel.home.viewmodels.LungsExamVm mVm;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields. Each view
     * argument is stored as given, without checks, in the parameter order shown.
     */
    protected LungsExamScreenBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btFinish
        , android.support.constraint.ConstraintLayout clBack
        , android.support.constraint.ConstraintLayout clFront
        , com.torlarel.home.ui.AudioPointView dot0
        , com.torlarel.home.ui.AudioPointView dot1
        , com.torlarel.home.ui.AudioPointView dot10
        , com.torlarel.home.ui.AudioPointView dot11
        , com.torlarel.home.ui.AudioPointView dot2
        , com.torlarel.home.ui.AudioPointView dot3
        , com.torlarel.home.ui.AudioPointView dot4
        , com.torlarel.home.ui.AudioPointView dot5
        , com.torlarel.home.ui.AudioPointView dot6
        , com.torlarel.home.ui.AudioPointView dot7
        , com.torlarel.home.ui.AudioPointView dot8
        , com.torlarel.home.ui.AudioPointView dot9
        , android.widget.FrameLayout flBodyContainer
        , android.widget.FrameLayout flButtons
        , android.widget.ImageView ivBodyBack
        , android.widget.ImageView ivBodyFront
        , android.widget.ImageView ivTooLoud
        , android.widget.ImageView ivTooShaky
        , android.support.constraint.ConstraintLayout lungsExamScreen
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout rlBackButtons
        , android.widget.RelativeLayout rlFrontButtons
        , android.widget.TextView tvBack
        , android.widget.TextView tvBack1
        , android.widget.TextView tvFront
        , android.widget.TextView tvFront1
        , android.widget.FrameLayout tvHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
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
        this.flBodyContainer = flBodyContainer;
        this.flButtons = flButtons;
        this.ivBodyBack = ivBodyBack;
        this.ivBodyFront = ivBodyFront;
        this.ivTooLoud = ivTooLoud;
        this.ivTooShaky = ivTooShaky;
        this.lungsExamScreen = lungsExamScreen;
        this.progressBar = progressBar;
        this.rlBackButtons = rlBackButtons;
        this.rlFrontButtons = rlFrontButtons;
        this.tvBack = tvBack;
        this.tvBack1 = tvBack1;
        this.tvFront = tvFront;
        this.tvFront1 = tvFront1;
        this.tvHeader = tvHeader;
    }
    /**
     * Abstract, so each concrete binding decides how storing a new view model marks its views for
     * refresh.
     */
    public abstract void setVm(@Nullable com.torlarel.home.viewmodels.LungsExamVm vm);
    @Nullable
    public com.torlarel.home.viewmodels.LungsExamVm getVm() {
        return mVm;
    }
    @NonNull
    public static LungsExamScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LungsExamScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added. The cast fails if the binding made for this layout is not a
        // LungsExamScreenBinding.
        return (LungsExamScreenBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.torlarel.home.R.layout.lungs_exam_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LungsExamScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LungsExamScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false yields a detached view that has no parent layout
        // parameters.
        return (LungsExamScreenBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.torlarel.home.R.layout.lungs_exam_screen, null, false, bindingComponent);
    }
    @NonNull
    public static LungsExamScreenBinding bind(@NonNull android.view.View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LungsExamScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is expected to be the root of a lungs_exam_screen layout; the binding built for
        // it is cast to this type.
        return (LungsExamScreenBinding)bind(bindingComponent, view, com.torlarel.home.R.layout.lungs_exam_screen);
    }
}
