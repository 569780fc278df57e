/*
 * Base type for the result-details layout. It declares the bindable ResultDetailsVm and public
 * final references to 44 views: twelve ResultAudioPointView dots, six rap views, containers,
 * images, status and separator views, and header, value, symptom and comment text views. The
 * protected constructor only stores what it is handed, so which view lands in which field depends
 * entirely on the argument order the subclass uses. The inflate and bind overloads all target
 * R.layout.result_details_screen, filling in DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.ResultDetailsVm;

public abstract class ResultDetailsScreenBinding extends android.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected ResultDetailsVm mVm;
    // getters
    public ResultDetailsVm getVm() {
        // Returns the field last written by setVm, which is null until one is set. The subclass
        // reads it again on every rebind.
        return mVm;
    }

    // setters
    public abstract void setVm(@Nullable ResultDetailsVm Vm);
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout clBack;
    /**
     * clFront and clBack are the two ConstraintLayout containers. The subclass casts them from
     * mapped slots 22 and 28.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout clFront;
    /**
     * dot0 to dot11 are declared in name order, so dot10 and dot11 come before dot2. The
     * constructor parameters keep that same order, and callers must match it.
     */
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot0;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot1;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot10;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot11;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot2;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot3;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot4;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot5;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot6;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot7;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot8;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView dot9;
    @NonNull
    public final android.widget.ImageView ivBodyBack;
    /**
     * ivBodyBack, ivBodyFront and ivStatusIcon are plain ImageViews whose content is not set
     * anywhere in this type.
     */
    @NonNull
    public final android.widget.ImageView ivBodyFront;
    @NonNull
    public final android.widget.ImageView ivStatusIcon;
    /**
     * Held as a plain View, and its concrete type is not checked here.
     */
    @NonNull
    public final android.view.View lPatientListItem;
    @NonNull
    public final android.widget.LinearLayout linearLayout3;
    /**
     * The subclass shows rapBigChanges and rapSmallChanges only in simplified mode, and shows
     * rapLegend only outside it.
     */
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapBigChanges;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapLegend;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapNoChanges;
    /**
     * rapNoChanges, rapNoRecording and rapNoRespiration are never touched by the subclass's
     * executeBindings, so they keep the visibility the layout gives them.
     */
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapNoRecording;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapNoRespiration;
    @NonNull
    public final com.torlarel.home.ui.ResultAudioPointView rapSmallChanges;
    /**
     * The ScrollView root of the layout, mapped from slot 0.
     */
    @NonNull
    public final android.widget.ScrollView resultDetailsScreen;
    /**
     * textView7, textView8 and textView10 are found by id only and are never updated by the
     * binding.
     */
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView7;
    @NonNull
    public final android.widget.TextView textView8;
    /**
     * tv1, tv4 and tv5 are found by id only. tv2 and tv3 get their visibility from the
     * simplified-mode flag.
     */
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv2;
    @NonNull
    public final android.widget.TextView tv3;
    @NonNull
    public final android.widget.TextView tv4;
    @NonNull
    public final android.widget.TextView tv5;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvCommentHeader;
    @NonNull
    public final android.widget.TextView tvResultHeader;
    @NonNull
    public final android.widget.TextView tvResultSubheader;
    /**
     * Found by id only. Any value it shows must be set from outside the binding.
     */
    @NonNull
    public final android.widget.TextView tvRrValue;
    @NonNull
    public final android.widget.TextView tvSymptoms;
    @NonNull
    public final android.widget.TextView tvSymptomsHeader;
    /**
     * vResultStatus, vResultStatusSeparator and vSeparator are held as plain View.
     */
    @NonNull
    public final android.view.View vResultStatus;
    @NonNull
    public final android.view.View vResultStatusSeparator;
    @NonNull
    public final android.view.View vSeparator;

    /**
     * Takes 44 views in name-sorted order. The subclass adds five private views on top of these,
     * for the 49 mapped slots.
     */
    protected ResultDetailsScreenBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.support.constraint.ConstraintLayout clBack
        , @NonNull android.support.constraint.ConstraintLayout clFront
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot0
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot1
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot10
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot11
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot2
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot3
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot4
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot5
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot6
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot7
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot8
        , @NonNull com.torlarel.home.ui.ResultAudioPointView dot9
        , @NonNull android.widget.ImageView ivBodyBack
        , @NonNull android.widget.ImageView ivBodyFront
        , @NonNull android.widget.ImageView ivStatusIcon
        , @NonNull android.view.View lPatientListItem
        , @NonNull android.widget.LinearLayout linearLayout3
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapBigChanges
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapLegend
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapNoChanges
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapNoRecording
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapNoRespiration
        , @NonNull com.torlarel.home.ui.ResultAudioPointView rapSmallChanges
        , @NonNull android.widget.ScrollView resultDetailsScreen
        , @NonNull android.widget.TextView textView10
        , @NonNull android.widget.TextView textView7
        , @NonNull android.widget.TextView textView8
        , @NonNull android.widget.TextView tv1
        , @NonNull android.widget.TextView tv2
        , @NonNull android.widget.TextView tv3
        , @NonNull android.widget.TextView tv4
        , @NonNull android.widget.TextView tv5
        , @NonNull android.widget.TextView tvComment
        , @NonNull android.widget.TextView tvCommentHeader
        , @NonNull android.widget.TextView tvResultHeader
        , @NonNull android.widget.TextView tvResultSubheader
        , @NonNull android.widget.TextView tvRrValue
        , @NonNull android.widget.TextView tvSymptoms
        , @NonNull android.widget.TextView tvSymptomsHeader
        , @NonNull android.view.View vResultStatus
        , @NonNull android.view.View vResultStatusSeparator
        , @NonNull android.view.View vSeparator
    ) {
        // localFieldCount is the number of observable slots. The subclass passes 1, for its
        // simplified-mode flag.
        super(bindingComponent, root, localFieldCount);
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
        this.ivBodyBack = ivBodyBack;
        this.ivBodyFront = ivBodyFront;
        this.ivStatusIcon = ivStatusIcon;
        this.lPatientListItem = lPatientListItem;
        this.linearLayout3 = linearLayout3;
        this.rapBigChanges = rapBigChanges;
        this.rapLegend = rapLegend;
        this.rapNoChanges = rapNoChanges;
        this.rapNoRecording = rapNoRecording;
        this.rapNoRespiration = rapNoRespiration;
        this.rapSmallChanges = rapSmallChanges;
        this.resultDetailsScreen = resultDetailsScreen;
        this.textView10 = textView10;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tvComment = tvComment;
        this.tvCommentHeader = tvCommentHeader;
        this.tvResultHeader = tvResultHeader;
        this.tvResultSubheader = tvResultSubheader;
        this.tvRrValue = tvRrValue;
        this.tvSymptoms = tvSymptoms;
        this.tvSymptomsHeader = tvSymptomsHeader;
        this.vResultStatus = vResultStatus;
        this.vResultStatusSeparator = vResultStatusSeparator;
        this.vSeparator = vSeparator;
    }
    @NonNull
    public static ResultDetailsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultDetailsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the returned binding's root is already added to root. Otherwise
        // root only provides layout parameters.
        return android.databinding.DataBindingUtil.<ResultDetailsScreenBinding>inflate(inflater, R.layout.result_details_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ResultDetailsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Supplies the default component and delegates to the detached form.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultDetailsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and false: the view is built detached.
        return android.databinding.DataBindingUtil.<ResultDetailsScreenBinding>inflate(inflater, R.layout.result_details_screen, null, false, bindingComponent);
    }
    @NonNull
    public static ResultDetailsScreenBinding bind(@NonNull android.view.View view) {
        // Supplies the default component and delegates.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultDetailsScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Expects view to be the root of an R.layout.result_details_screen layout, and casts the
        // result to this type.
        return (ResultDetailsScreenBinding) bind(bindingComponent, view, R.layout.result_details_screen);
    }
}
