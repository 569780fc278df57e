/*
 * Shows the screen where an examination is started by binding an activity-scoped
 * StartExaminationVm to an inflated layout and passing its request to begin an examination on to
 * the host activity. The constructor fetches the view model and registers this screen as its UI
 * callbacks. onShown requires the activity to implement StartExaminationScreenListener, stores it
 * as the listener and resets the stethoscope proxy's second GUI driver. onHidden drops the
 * listener, so a showTutorial callback that arrives while the screen is hidden does nothing.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.databinding.StartExaminationScreenBinding;
import com.torlarel.home.util.StethoscopeProxy;
import com.torlarel.home.viewmodels.StartExaminationVm;

/**
 * Presents the start of an examination.
 */
public final class StartExaminationScreen extends MvvmScreen
        implements StartExaminationVm.UiCallbacks {
    /**
     * Screen identifier returned by getScreenViewId and exposed statically through
     * Companion.getSCREEN_ID.
     */
    private static int SCREEN_ID = R.id.startExaminationScreen;
    public static final StartExaminationScreen.Companion Companion = new StartExaminationScreen.Companion();
    private MvvmScreen.MvvmScreenContainer parent;
    private StartExaminationScreen.StartExaminationScreenListener interactionListener;
    private StartExaminationVm vm;
    private final StethoscopeProxy stethoscopeProxy;

    public StartExaminationScreen(MvvmScreen.MvvmScreenContainer parent) {
        super(parent);
        this.parent = parent;
        // The view model is scoped to the activity, so screens built for the same activity share
        // one instance, and the setUiCallbacks call below makes this screen its current receiver.
        this.vm = ViewModelProviders.of(this.getParent().getActivity()).get(StartExaminationVm.class);
        this.stethoscopeProxy = TorlarelApp.Companion.get(TorlarelApp.Companion.get(this.getParent().getActivity())).getStethoscopeProxy();
        this.vm.setUiCallbacks(this);
    }

    @Override
    protected MvvmScreen.MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    protected View getScreenView() {
        // The layout is inflated with no root and is not attached, so the container decides where
        // the returned view goes.
        StartExaminationScreenBinding viewDataBinding = DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), R.layout.start_examination_screen, null, false);
        View view = viewDataBinding.getRoot();
        // onViewCreated is called only after the binding holds the view model under BR.vm.
        viewDataBinding.setVariable(BR.vm, this.vm);
        this.vm.onViewCreated();
        return view;
    }

    @Override
    public int getScreenViewId() {
        return SCREEN_ID;
    }

    @Override
    protected void onShown() {
        super.onShown();
        this.getFirebaseUtil().logViewItem("StartExaminationScreen", "onShown");
        AppCompatActivity activity = this.getParent().getActivity();
        // A host activity without the listener interface is treated as a programming error and
        // fails when the screen is shown.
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
        // With the listener cleared, view model callbacks that arrive while the screen is hidden
        // are dropped instead of navigating.
        this.interactionListener = null;
    }

    @Override
    public void showTutorial(StartExaminationVm.UiCallbacks.ExaminationTypes type) {
        // When the tutorial setting is off, the requested type goes straight to showExamination,
        // and when it is on, it goes to the listener's showTutorial. In either case nothing
        // happens unless the screen is currently shown.
        if(!AppConfig.AppSettings.getShowTutorial(this.getParent().getActivity())) {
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
