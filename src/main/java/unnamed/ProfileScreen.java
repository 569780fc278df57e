package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.databinding.ProfileScreenBinding;
import com.torlarel.home.viewmodels.LoginVm;
import com.torlarel.home.viewmodels.ProfileVm;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\b\0\u0018\0 \u001f2\u00020\u00012\u00020\u0002:\u0002\u001f B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u001cH\u0014J\b\u0010\u001d\u001a\u00020\u001cH\u0014J\b\u0010\u001e\u001a\u00020\u001cH\u0016R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0003\u001a\u00020\u0004X\u0094\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u0005R\u0014\u0010\u000b\u001a\u00020\f8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000eR\u0014\u0010\u000f\u001a\u00020\u00108VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0012R\u0014\u0010\u0013\u001a\u00020\u00148TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0016R\u000e\u0010\u0017\u001a\u00020\u0018X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006!", d2 = {"Lcom/torlarel/home/ui/ProfileScreen;", "Lcom/torlarel/home/ui/MvvmScreen;", "Lcom/torlarel/home/viewmodels/ProfileVm$UiCallbacks;", "parent", "Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "(Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;)V", "interactionListener", "Lcom/torlarel/home/ui/ProfileScreen$ProfileScreenListener;", "getParent", "()Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "setParent", "screenView", "Landroid/view/View;", "getScreenView", "()Landroid/view/View;", "screenViewId", "", "getScreenViewId", "()I", "showBottomNavBar", "", "getShowBottomNavBar", "()Z", "vm", "Lcom/torlarel/home/viewmodels/ProfileVm;", "getContext", "Landroid/content/Context;", "onHidden", "", "onShown", "onUserLogOutClick", "Companion", "ProfileScreenListener", "app_prodRelease"})
public final class ProfileScreen extends MvvmScreen implements ProfileVm.UiCallbacks {
    private static int screenViewId;
    private ProfileVm vm;
    private ProfileScreen.ProfileScreenListener interactionListener;
    private MvvmScreen.MvvmScreenContainer parent;

    public static final ProfileScreen.Companion Companion;

    @Override
    protected boolean getShowBottomNavBar() {
        return true;
    }

    @Override
    protected void onShown() {
        super.onShown();
        this.getFirebaseUtil().logViewItem("ProfileScreen", "onShown");
        AppCompatActivity mainActivity = this.getParent().getActivity();
        if (!(mainActivity instanceof ProfileScreen.ProfileScreenListener)) {
            throw new RuntimeException(mainActivity.toString() + " must implement ProfileScreenListener");
        } else {
            this.interactionListener = (ProfileScreen.ProfileScreenListener) mainActivity;
            TorlarelApp.Companion.get(this.getParent().getActivity()).getStethoscopeProxy().getGuiDriver2().reset();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
    }

    @Override
    public void onUserLogOutClick() {
        LoginVm loginVm = ViewModelProviders.of(this.getParent().getActivity()).get(LoginVm.class);
        loginVm.clearCachedPassword();
        ProfileScreen.ProfileScreenListener listener = this.interactionListener;
        if (listener != null) {
            listener.onUserLogOutClick();
        }

    }

    @Override
    public int getScreenViewId() {
        return screenViewId;
    }

    @Override
    protected MvvmScreen.MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    public Context getContext() {
        return this.getParent().getActivity();
    }

    public ProfileScreen(MvvmScreen.MvvmScreenContainer parent) {
        super(parent);
        this.parent = parent;
        this.vm = ViewModelProviders.of(this.getParent().getActivity()).get(ProfileVm.class);
        this.vm.setUiCallbacks(this);
    }

    @Override
    protected View getScreenView() {
        ProfileScreenBinding viewDataBinding = DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), R.layout.profile_screen, null, false);
        View rootView = viewDataBinding.getRoot();
        viewDataBinding.setVariable(BR.vm, this.vm);
        this.vm.onScreenViewCreated();
        return rootView;
    }

    static {
        Companion = new ProfileScreen.Companion();
        screenViewId = R.id.profileScreen;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004", d2 = {"Lcom/torlarel/home/ui/ProfileScreen$ProfileScreenListener;", "", "onUserLogOutClick", "", "app_prodRelease"})
    public interface ProfileScreenListener {
        void onUserLogOutClick();
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/torlarel/home/ui/ProfileScreen$Companion;", "", "()V", "SCREEN_ID", "", "getSCREEN_ID", "()I", "app_prodRelease"})
    public static final class Companion {
        private Companion() {
        }
    }
}
