package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.viewmodels.HeartExamSummaryVm;

/**
 * View references for the heart exam summary layout and its bindable HeartExamSummaryVm. Each view
 * field is final and set only in the constructor.
 */
public abstract class HeartExamSummaryScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btFinish;

  @NonNull
  public final ConstraintLayout clFront;

  @NonNull
  public final AudioPointView dot0;

  @NonNull
  public final AudioPointView dot1;

  @NonNull
  public final AudioPointView dot2;

  @NonNull
  public final AudioPointView dot3;

  @NonNull
  public final AudioPointView dot4;

  @NonNull
  public final AudioPointView dot5;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final RelativeLayout heartExamSummaryScreen;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivBodyFront;

  @NonNull
  public final TextView textView3;

  @Bindable
  protected HeartExamSummaryVm mVm;

  /**
   * Views are assigned by position. dot0 to dot5 share a type, and so do imageView2 and
   * ivBodyFront, so swapping any of them still compiles but wires the wrong view.
   */
  protected HeartExamSummaryScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btFinish, ConstraintLayout clFront, AudioPointView dot0,
      AudioPointView dot1, AudioPointView dot2, AudioPointView dot3, AudioPointView dot4,
      AudioPointView dot5, FrameLayout flButton, RelativeLayout heartExamSummaryScreen,
      ImageView imageView2, ImageView ivBodyFront, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFinish = btFinish;
    this.clFront = clFront;
    this.dot0 = dot0;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.flButton = flButton;
    this.heartExamSummaryScreen = heartExamSummaryScreen;
    this.imageView2 = imageView2;
    this.ivBodyFront = ivBodyFront;
    this.textView3 = textView3;
  }

  /**
   * Null is allowed. Implementations keep the value in mVm.
   */
  public abstract void setVm(@Nullable HeartExamSummaryVm vm);

  @Nullable
  public HeartExamSummaryVm getVm() {
    // Null until setVm is first called.
    return mVm;
  }

  @NonNull
  public static HeartExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. Use the four-argument overload to supply
    // different binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeartExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout constant here must match every other inflate and bind overload of this class.
    // Change them together.
    return DataBindingUtil.<HeartExamSummaryScreenBinding>inflate(inflater, R.layout.heart_exam_summary_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeartExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeartExamSummaryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout_ attributes are not applied, so the caller must supply
    // layout params when attaching the view.
    return DataBindingUtil.<HeartExamSummaryScreenBinding>inflate(inflater, R.layout.heart_exam_summary_screen, null, false, bindingComponent);
  }

  /**
   * This method receives the specified view as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @return A new instance of the <code>HeartExamSummaryScreenBinding</code> class.
   */
  @NonNull
  public static HeartExamSummaryScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified view and the component of the data binding as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @param bindingComponent The component of the data binding (can be null) to use.
   * @return A new instance of the <code>HeartExamSummaryScreenBinding</code> class.
   */
  @NonNull
  public static HeartExamSummaryScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HeartExamSummaryScreenBinding) bind(bindingComponent, view, R.layout.heart_exam_summary_screen);
  }
}
