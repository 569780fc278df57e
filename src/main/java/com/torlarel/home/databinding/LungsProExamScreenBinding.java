/*
 * Declares the typed view fields and static factories for the lungs pro exam layout and leaves
 * view model wiring to a subclass. The inflate overloads build the layout through DataBindingUtil,
 * and bind attaches to a view that is already inflated. Overloads without a component fall back to
 * DataBindingUtil's default component. The subclass passes each mapped view to the constructor,
 * which stores it in a final field, and implements setVm.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.viewmodels.LungsProExamVm;

/**
 * Abstract because observable handling and executeBindings belong to the subclass; this type only
 * holds the views and the view model reference.
 */
abstract public class LungsProExamScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btAgree;
  @NonNull
  public final Button btDisagree;
  @NonNull
  public final Button btMaybe;
  @NonNull
  public final Button btRedo;
  @NonNull
  public final AudioPointView dot0;
  @NonNull
  public final FrameLayout flHeader;
  @NonNull
  public final ImageView ivBackground;
  @NonNull
  public final ImageView ivNoiseDetected;
  @NonNull
  public final ImageView ivNoiseOk;
  @NonNull
  public final LinearLayout llButtonsOk;
  @NonNull
  public final FrameLayout lungsProExamScreen;
  @NonNull
  public final ProgressBar pbFurczenia;
  @NonNull
  public final ProgressBar pbRD;
  @NonNull
  public final ProgressBar pbRG;
  @NonNull
  public final ProgressBar pbSwisty;
  @NonNull
  public final RelativeLayout rlExamContainer;
  @NonNull
  public final FrameLayout rlPoint;
  @NonNull
  public final RelativeLayout rlResultContainer;
  @NonNull
  public final TableLayout tlInfo;
  @NonNull
  public final TableLayout tlResultNotOk;
  @NonNull
  public final TableLayout tlResultOk;
  @NonNull
  public final TextView tvHeaderNotRecording;
  @NonNull
  public final TextView tvHeaderRecording;
  @NonNull
  public final TextView tvInvalidReason;
  @NonNull
  public final TextView tvQuality;
  @NonNull
  public final TextView tvRR;
  @NonNull
  public final TextView tvResult;
  @NonNull
  public final TextView tvResultSurvey;
  @Bindable
  protected LungsProExamVm mVm;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register. The
   * views arrive already mapped by the subclass and are stored without checks.
   */
  protected LungsProExamScreenBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root, int _localFieldCount,
      @NonNull Button btAgree, @NonNull Button btDisagree, @NonNull Button btMaybe, @NonNull Button btRedo,
      @NonNull AudioPointView dot0, @NonNull FrameLayout flHeader, @NonNull ImageView ivBackground,
      @NonNull ImageView ivNoiseDetected, @NonNull ImageView ivNoiseOk, @NonNull LinearLayout llButtonsOk,
      @NonNull FrameLayout lungsProExamScreen, @NonNull ProgressBar pbFurczenia, @NonNull ProgressBar pbRD,
      @NonNull ProgressBar pbRG, @NonNull ProgressBar pbSwisty, @NonNull RelativeLayout rlExamContainer,
      @NonNull FrameLayout rlPoint, @NonNull RelativeLayout rlResultContainer, @NonNull TableLayout tlInfo,
      @NonNull TableLayout tlResultNotOk, @NonNull TableLayout tlResultOk, @NonNull TextView tvHeaderNotRecording,
      @NonNull TextView tvHeaderRecording, @NonNull TextView tvInvalidReason, @NonNull TextView tvQuality,
      @NonNull TextView tvRR, @NonNull TextView tvResult, @NonNull TextView tvResultSurvey) {
    // The base class must be set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.btMaybe = btMaybe;
    this.btRedo = btRedo;
    this.dot0 = dot0;
    this.flHeader = flHeader;
    this.ivBackground = ivBackground;
    this.ivNoiseDetected = ivNoiseDetected;
    this.ivNoiseOk = ivNoiseOk;
    this.llButtonsOk = llButtonsOk;
    this.lungsProExamScreen = lungsProExamScreen;
    this.pbFurczenia = pbFurczenia;
    this.pbRD = pbRD;
    this.pbRG = pbRG;
    this.pbSwisty = pbSwisty;
    this.rlExamContainer = rlExamContainer;
    this.rlPoint = rlPoint;
    this.rlResultContainer = rlResultContainer;
    this.tlInfo = tlInfo;
    this.tlResultNotOk = tlResultNotOk;
    this.tlResultOk = tlResultOk;
    this.tvHeaderNotRecording = tvHeaderNotRecording;
    this.tvHeaderRecording = tvHeaderRecording;
    this.tvInvalidReason = tvInvalidReason;
    this.tvQuality = tvQuality;
    this.tvRR = tvRR;
    this.tvResult = tvResult;
    this.tvResultSurvey = tvResultSurvey;
  }

  /**
   * The subclass supplies the logic that turns a new view model into view updates.
   */
  public abstract void setVm(@Nullable LungsProExamVm vm);

  @Nullable
  public LungsProExamVm getVm() {
    return mVm;
  }

  @NonNull
  public static LungsProExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LungsProExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    // When attachToParent is true, the new tree is added to parent. Either way, the returned
    // binding holds the layout's root.
    return DataBindingUtil.inflate(inflater, R.layout.lungs_pro_exam_screen, parent, attachToParent, component);
  }

  @NonNull
  public static LungsProExamScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LungsProExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must add the root view to a hierarchy itself.
    return DataBindingUtil.inflate(inflater, R.layout.lungs_pro_exam_screen, null, false, component);
  }

  public static LungsProExamScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LungsProExamScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for view through this layout's id and casts it to this type.
    return (LungsProExamScreenBinding)bind(component, view, R.layout.lungs_pro_exam_screen);
  }
}
