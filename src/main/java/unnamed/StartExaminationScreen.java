package unnamed;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlarel.home.TorlarelApp;
import com.torlarel.home.databinding.StartExaminationScreenBinding;
import com.torlarel.home.util.StethoscopeProxy;
import com.torlarel.home.viewmodels.StartExaminationVm;

/**
 * Presents the start of an examination.
 */
public final class StartExaminationScreen extends MvvmScreen
        implements StartExaminationVm.UiCallbacks {
    private static int SCREEN_ID = 2131296564;
    public static final StartExaminationScreen.Companion Companion = new StartExaminationScreen.Companion();
    private MvvmScreen.MvvmScreenContainer parent;
    private StartExaminationScreen.StartExaminationScreenListener interactionListener;
    private StartExaminationVm vm;
    private final StethoscopeProxy stethoscopeProxy;

    /**
     * The view model is scoped to the hosting activity, so every screen built in that activity
     * shares one instance and it outlives this screen. Registering callbacks here points that
     * shared instance at the newest screen.
     */
    public StartExaminationScreen(MvvmScreen.MvvmScreenContainer parent) {
        super(parent);
        this.parent = parent;
        ViewModel model = ViewModelProviders.of((FragmentActivity) this.getParent().getActivity()).get(StartExaminationVm.class);
        this.vm = (StartExaminationVm) model;
        this.stethoscopeProxy = TorlarelApp.Companion.get((Context) TorlarelApp.Companion.get((Context) this.getParent().getActivity())).getStethoscopeProxy();
        this.vm.setUiCallbacks((StartExaminationVm.UiCallbacks) this);
    }

    @Override
    protected MvvmScreen.MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    protected View getScreenView() {
        // The view is inflated without a parent and left unattached; the container adds the
        // returned view. The view model is bound before onViewCreated runs.
        StartExaminationScreenBinding viewDataBinding = (StartExaminationScreenBinding) DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), 2131492950, null, false);
        View view = viewDataBinding.getRoot();
        viewDataBinding.setVariable(1, this.vm);
        this.vm.onViewCreated();
        return view;
    }

    @Override
    public int getScreenViewId() {
        return SCREEN_ID;
    }

    /**
     * The listener is looked up on every show and dropped on hide, so the activity must implement
     * StartExaminationScreenListener or showing fails with a RuntimeException. The stethoscope GUI
     * driver is reset each time the screen appears.
     */
    @Override
    protected void onShown() {
        super.onShown();
        this.getFirebaseUtil().logViewItem("StartExaminationScreen", "onShown");
        AppCompatActivity activity = this.getParent().getActivity();
        if(!(activity instanceof StartExaminationScreen.StartExaminationScreenListener)) {
            throw new RuntimeException(activity.toString() + " must implement StartExaminationScreenListener");
        } else {
            this.interactionListener = (StartExaminationScreen.StartExaminationScreenListener) activity;
            this.stethoscopeProxy.getGuiDriver2().reset();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
    }

    /**
     * Calls made while the screen is hidden find no listener and do nothing.
     */
    @Override
    public void showTutorial(StartExaminationVm.UiCallbacks.ExaminationTypes type) {
        if(!AppConfig.AppSettings.getShowTutorial((Context) this.getParent().getActivity())) {
            StartExaminationScreen.StartExaminationScreenListener listener = this.interactionListener;
            if(listener != null) {
                listener.showExamination(type);
            }
        } else {
            StartExaminationScreen.StartExaminationScreenListener listener = this.interactionListener;
            if(listener != null) {
                listener.showTutorial(type);
            }
        }
    }

    @Override
    protected boolean getShowBottomNavBar() {
        return true;
    }

    public interface StartExaminationScreenListener {
        void showTutorial(StartExaminationVm.UiCallbacks.ExaminationTypes type);

        void showExamination(StartExaminationVm.UiCallbacks.ExaminationTypes type);
    }

    public static final class Companion {
        public final int getSCREEN_ID() {
            return StartExaminationScreen.SCREEN_ID;
        }

        private Companion() {
        }
    }
}
