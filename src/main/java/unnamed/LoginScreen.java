package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.databinding.LoginScreenBinding;
import com.torlarel.home.viewmodels.LoginVm;
import com.torlarel.home.viewmodels.LoginVm.UiCallbacks;
import com.torlarel.home.viewmodels.LoginVm.UiCallbacks.FailReasons;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\0 &2\u00020\u00012\u00020\u0002:\u0002&'B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\b\u0010\u001f\u001a\u00020 H\u0014J\b\u0010!\u001a\u00020 H\u0014J\u0010\u0010\"\u001a\u00020 2\u0006\u0010#\u001a\u00020$H\u0016J\b\u0010%\u001a\u00020 H\u0016R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0003\u001a\u00020\u0004X\u0094\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u0005R\u0014\u0010\u000b\u001a\u00020\f8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000eR\u0014\u0010\u000f\u001a\u00020\u00108VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0012R\u0014\u0010\u0013\u001a\u00020\u00148TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0016R\u0014\u0010\u0017\u001a\u00020\u00148TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\u0016R\u0014\u0010\u0019\u001a\u00020\u00148TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001a\u0010\u0016R\u000e\u0010\u001b\u001a\u00020\u001cX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006("},
   d2 = {"Lcom/torlarel/home/ui/LoginScreen;", "Lcom/torlarel/home/ui/MvvmScreen;", "Lcom/torlarel/home/viewmodels/LoginVm$UiCallbacks;", "parent", "Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "(Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;)V", "interactionListener", "Lcom/torlarel/home/ui/LoginScreen$LoginScreenListener;", "getParent", "()Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "setParent", "screenView", "Landroid/view/View;", "getScreenView", "()Landroid/view/View;", "screenViewId", "", "getScreenViewId", "()I", "showBackButton", "", "getShowBackButton", "()Z", "showBottomNavBar", "getShowBottomNavBar", "showToolbar", "getShowToolbar", "vm", "Lcom/torlarel/home/viewmodels/LoginVm;", "getContext", "Landroid/content/Context;", "onHidden", "", "onShown", "showLoginFailed", "reason", "Lcom/torlarel/home/viewmodels/LoginVm$UiCallbacks$FailReasons;", "showLoginSuccessful", "Companion", "LoginScreenListener", "app_prodRelease"}
)
public final class LoginScreen extends MvvmScreen implements UiCallbacks {
   private LoginVm viewModel;
   private LoginScreenListener listener;
   private MvvmScreenContainer parent;
   private static int screenId;
   public static final LoginScreen.Companion Companion;

   protected MvvmScreenContainer getParent() {
      return this.parent;
   }

   protected View getScreenView() {
      final LoginScreenBinding binding = DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), R.layout.login_screen, null, false);
      Intrinsics.checkExpressionValueIsNotNull(binding, "viewDataBinding");
      final View root = binding.getRoot();
      Intrinsics.checkExpressionValueIsNotNull(root, "viewDataBinding.root");
      binding.setVariable(BR.vm, this.viewModel);
      this.viewModel.init();
      root.findViewById(R.id.etPassword).setOnKeyListener(new View.OnKeyListener() {
         public final boolean onKey(View view, int keyCode, KeyEvent event) {
            Intrinsics.checkExpressionValueIsNotNull(event, "event");
            boolean handled;
            // Enter pressed: hide the keyboard and log in
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
               ActivityNavigator.hideKeyboard(getParent().getActivity());
               viewModel.tryLogIn();
               handled = true;
            } else {
               handled = false;
            }
            return handled;
         }
      });
      root.findViewById(R.id.tvForgotPassword).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            viewModel.showForgotPasswordHelp();
         }
      });
      return root;
   }

   protected boolean getShowBottomNavBar() {
      return false;
   }

   protected boolean getShowBackButton() {
      return false;
   }

   public int getScreenViewId() {
      return screenId;
   }

   protected void onShown() {
      super.onShown();
      AppCompatActivity activity = this.getParent().getActivity();
      if (activity instanceof LoginScreen.LoginScreenListener) {
         this.listener = (LoginScreen.LoginScreenListener)activity;
         this.getParent().setToolbarBackgroundColor(R.color.toolbarLight);
      } else {
         throw new RuntimeException(activity.toString() + " must implement LoginScreenListener");
      }
   }

   protected void onHidden() {
      super.onHidden();
      this.listener = null;
   }

   public Context getContext() {
      return this.getParent().getActivity();
   }

   protected boolean getShowToolbar() {
      return false;
   }

   public void showLoginSuccessful() {
      ActivityNavigator.runOnActivity(this.getParent().getActivity(), new Function0<Unit>() {
         public final Unit invoke() {
            LoginScreenListener current = listener;
            if (current != null) {
               current.onUserLoggedIn();
               return Unit.INSTANCE;
            }
            return null;
         }
      });
   }

   public void showLoginFailed(final FailReasons reason) {
      Intrinsics.checkParameterIsNotNull(reason, "reason");
      ActivityNavigator.runOnActivity(this.getParent().getActivity(), new Function0<Unit>() {
         public final Unit invoke() {
            switch(reason) {
            case NoNetwork:
               ActivityNavigator.alertErrorNoInternet(getParent().getActivity());
               break;
            case WrongCredentials:
               ActivityNavigator.alertLoginErrorWrongCredentials(getParent().getActivity());
               break;
            default:
               ActivityNavigator.showErrorDialog(getParent().getActivity());
            }
            return Unit.INSTANCE;
         }
      });
   }

   static {
      Companion = new LoginScreen.Companion(null);
      screenId = R.id.loginScreen;
   }

   public LoginScreen(MvvmScreenContainer parent) {
      super(parent);
      this.parent = parent;
      LoginVm model = ViewModelProviders.of(this.getParent().getActivity()).get(LoginVm.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(pa\u2026.get(LoginVm::class.java)");
      this.viewModel = model;
      this.viewModel.setUiCallbacks(this);
   }

   @Metadata(
      mv = {1, 1, 13},
      d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004"},
      d2 = {"Lcom/torlarel/home/ui/LoginScreen$LoginScreenListener;", "", "onUserLoggedIn", "", "app_prodRelease"}
   )
   public interface LoginScreenListener {
      void onUserLoggedIn();
   }

   @Metadata(
      mv = {1, 1, 13},
      d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"},
      d2 = {"Lcom/torlarel/home/ui/LoginScreen$Companion;", "", "()V", "SCREEN_ID", "", "getSCREEN_ID", "()I", "app_prodRelease"}
   )
   public static final class Companion {
      public final int getScreenId() {
         return LoginScreen.screenId;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
