package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.LoginVm;

/**
 * View references for the login layout and its bindable LoginVm. Each view field is final and
 * assigned once, in the constructor.
 */
public abstract class LoginScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final FrameLayout flWaiting;

  @NonNull
  public final ConstraintLayout loginScreen;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvForgotPassword;

  @Bindable
  protected LoginVm mVm;

  /**
   * Views are assigned by position, so the argument order must match the subclass call exactly.
   */
  protected LoginScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btLogin, EditText etEmail, AppCompatEditText etPassword,
      FrameLayout flWaiting, ConstraintLayout loginScreen, ImageView logo, ProgressBar progressBar,
      TextInputLayout textInputLayout, TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.flWaiting = flWaiting;
    this.loginScreen = loginScreen;
    this.logo = logo;
    this.progressBar = progressBar;
    this.textInputLayout = textInputLayout;
    this.tvForgotPassword = tvForgotPassword;
  }

  /**
   * Null is allowed. Implementations keep the value in mVm.
   */
  public abstract void setVm(@Nullable LoginVm vm);

  @Nullable
  public LoginVm getVm() {
    // Null until setVm is first called.
    return mVm;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. Use the four-argument overload to supply
    // different binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout constant must be the same in every inflate and bind overload of this class.
    return DataBindingUtil.<LoginScreenBinding>inflate(inflater, R.layout.login_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root's layout_ attributes are not applied, so the caller must supply
    // layout params when attaching the view.
    return DataBindingUtil.<LoginScreenBinding>inflate(inflater, R.layout.login_screen, null, false, bindingComponent);
  }

  /**
   * This method receives the specified view as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @return A new instance of the <code>LoginScreenBinding</code> class.
   */
  @NonNull
  public static LoginScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified view and the component of the data binding as parameter.
   * The view <code>must</code> be the root of the layout this binding belongs to.
   *
   * @param view The root view of the layout to bind.
   * @param bindingComponent The component of the data binding (can be null) to use.
   * @return A new instance of the <code>LoginScreenBinding</code> class.
   */
  @NonNull
  public static LoginScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LoginScreenBinding) bind(bindingComponent, view, R.layout.login_screen);
  }
}
