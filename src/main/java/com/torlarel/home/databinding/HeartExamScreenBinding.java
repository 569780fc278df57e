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
import android.widget.ProgressBar;

import com.torlarel.home.R;
import com.torlarel.home.ui.AudioPointView;
import com.torlarel.home.viewmodels.HeartExamVm;

/**
 * View references for the heart exam layout plus the bindable view model. Each view field is final
 * and assigned once, in the constructor.
 */
public abstract class HeartExamScreenBinding extends ViewDataBinding {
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
  public final FrameLayout flBodyContainer;

  @NonNull
  public final ConstraintLayout heartExamScreen;

  @NonNull
  public final ImageView ivBodyFront;

  @NonNull
  public final ImageView ivTooLoud;

  @NonNull
  public final ImageView ivTooShaky;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout tvHeader;

  @Bindable
  protected HeartExamVm mVm;

  /**
   * Views are assigned by position, in the order subclasses pass them. dot0 to dot5 share a type,
   * and so do ivTooLoud and ivTooShaky, so swapping any of them still compiles but wires the wrong
   * view.
   */
  protected HeartExamScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btFinish, ConstraintLayout clFront, AudioPointView dot0,
      AudioPointView dot1, AudioPointView dot2, AudioPointView dot3, AudioPointView dot4,
      AudioPointView dot5, FrameLayout flBodyContainer, ConstraintLayout heartExamScreen,
      ImageView ivBodyFront, ImageView ivTooLoud, ImageView ivTooShaky, ProgressBar progressBar,
      FrameLayout tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btFinish = btFinish;
    this.clFront = clFront;
    this.dot0 = dot0;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.flBodyContainer = flBodyContainer;
    this.heartExamScreen = heartExamScreen;
    this.ivBodyFront = ivBodyFront;
    this.ivTooLoud = ivTooLoud;
    this.ivTooShaky = ivTooShaky;
    this.progressBar = progressBar;
    this.tvHeader = tvHeader;
  }

  /**
   * Null is allowed. Implementations keep the value in mVm.
   */
  public abstract void setVm(@Nullable HeartExamVm vm);

  @Nullable
  public HeartExamVm getVm() {
    // Holds whatever setVm last stored, and is null until a model is set.
    return mVm;
  }

  @NonNull
  public static HeartExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. Use the four-argument overload to supply
    // different binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeartExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // This layout constant must stay identical in every inflate and bind overload of this class.
    return DataBindingUtil.<HeartExamScreenBinding>inflate(inflater, R.layout.heart_exam_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeartExamScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeartExamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout_ attributes are not applied, so the caller must supply
    // layout params when attaching the view.
    return DataBindingUtil.<HeartExamScreenBinding>inflate(inflater, R.layout.heart_exam_screen, null, false, bindingComponent);
  }

  /**
   * This method receives the specified view as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @return A new instance of the <code>HeartExamScreenBinding</code> class.
   */
  @NonNull
  public static HeartExamScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified view and the component of the data binding as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @param bindingComponent The component of the data binding (can be null) to use.
   * @return A new instance of the <code>HeartExamScreenBinding</code> class.
   */
  @NonNull
  public static HeartExamScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HeartExamScreenBinding) bind(bindingComponent, view, R.layout.heart_exam_screen);
  }
}
