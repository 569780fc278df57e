/*
 * Runs the tutorial for one examination type and connects a stethoscope before moving on to the
 * examination. The constructor hands the type to the activity-scoped TutorialVm and registers this
 * screen as its callbacks. The view model then drives the screen through dialogs for choosing a
 * stethoscope, connection progress, a stethoscope that is not found and an unauthorized one, and
 * finally calls onTutorialFinished. Checks of the connection preconditions and the final
 * navigation go to the host activity through TutorialScreenListener, which is held only between
 * onShown and onHidden. The type is saved to and restored from a Bundle as its enum ordinal.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.databinding.TutorialScreenBinding;
import com.torlarel.home.viewmodels.StartExaminationVm;
import com.torlarel.home.viewmodels.TutorialVm;
import com.torlarel.lib.Stethoscope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TutorialScreen extends MvvmScreen
        implements TutorialVm.UiCallbacks {
    private static int SCREEN_ID = R.id.tutorialScreen;
    public static final TutorialScreen.Companion Companion = new TutorialScreen.Companion();
    /**
     * The tag is the class's toString, which is "class " followed by the fully qualified class
     * name.
     */
    private static final String TAG = TutorialScreen.class.toString();
    private MvvmScreen.MvvmScreenContainer parent;
    private TutorialScreen.TutorialScreenListener interactionListener;
    private TutorialVm vm;
    private StartExaminationVm.UiCallbacks.ExaminationTypes type;

    public TutorialScreen(MvvmScreen.MvvmScreenContainer parent, StartExaminationVm.UiCallbacks.ExaminationTypes type) {
        super(parent);
        this.parent = parent;
        this.type = type;
        this.vm = ViewModelProviders.of(this.getParent().getActivity()).get(TutorialVm.class);
        this.vm.setUiCallbacks(this);
        this.vm.setType(this.type);
        TLog.dev.debug(TAG, "Showing tutorial for type: " + this.type);
    }

    @Override
    protected MvvmScreen.MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // A null Bundle is skipped. Otherwise the type is stored as its ordinal, so the first
        // declared constant is stored as 0.
        if(outState != null) {
            outState.putInt("STATE_TUTORIAL_TYPE", this.type.ordinal());
        }

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A missing key reads as 0, which restores the first ordinal's type. If fromOrdinal yields
        // null, the method throws NullPointerException. savedInstanceState must not be null here,
        // because it is read without a check.
        StartExaminationVm.UiCallbacks.ExaminationTypes restoredType = StartExaminationVm.UiCallbacks.ExaminationTypes.Companion.fromOrdinal(savedInstanceState.getInt("STATE_TUTORIAL_TYPE", 0));
        if(restoredType == null) {
            throw new NullPointerException();
        }
        this.type = restoredType;

        TLog.dev.debug(TAG, "Restored tutorial type: " + this.type);
    }

    @Override
    protected View getScreenView() {
        TutorialScreenBinding viewDataBinding = DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), R.layout.tutorial_screen, null, false);
        View view = viewDataBinding.getRoot();
        viewDataBinding.setVariable(BR.vm, this.vm);
        // onViewCreated is called only after the binding holds the view model under BR.vm.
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
        AppCompatActivity activity = this.getParent().getActivity();
        // A host activity without TutorialScreenListener fails when the screen is shown, and the
        // toolbar title is set each time the screen is shown.
        if(!(activity instanceof TutorialScreen.TutorialScreenListener)) {
            throw new RuntimeException(activity.toString() + " must implement TutorialScreenListener");
        } else {
            this.interactionListener = (TutorialScreen.TutorialScreenListener) activity;
            this.getParent().setToolbarTitle("TODO: TUTORIAL");
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
    }

    @Override
    public boolean areConnectionPreconditionsMet() {
        // When no listener is held, as while the screen is hidden, the preconditions count as
        // unmet.
        TutorialScreen.TutorialScreenListener listener = this.interactionListener;
        if(listener == null) {
            return false;
        } else {
            if(listener == null) {
                throw new NullPointerException();
            }

            return listener.areConnectionPreconditionsMet();
        }
    }

    @Override
    public void forceConnectionPreconditions(Function0<Unit> onPreconditionsMet) {
        // Without a listener, the request is dropped and onPreconditionsMet is never invoked.
        TutorialScreen.TutorialScreenListener listener = this.interactionListener;
        if(listener != null) {
            listener.forceConnectionPreconditions(onPreconditionsMet);
        }

    }

    @Override
    public void showSelectStethoscope(List<? extends Stethoscope> availableStethoscopes, final Function0<Unit> onConnectAction) {
        // The dialog receives a Kotlin Function1. Whenever the dialog invokes it with a
        // Stethoscope, that stethoscope goes to vm.connect together with onConnectAction, and
        // running that action is left to the view model.
        ActivityNavigatorKt.alertSelectStethoscope(this.getParent().getActivity(), availableStethoscopes, new Function1() {
            @Override
            public Object invoke(Object stethoscope) {
                this.connect((Stethoscope) stethoscope);
                return Unit.INSTANCE;
            }

            public final void connect(Stethoscope it) {
                TutorialScreen.this.vm.connect(it, onConnectAction);
            }
        });
    }

    @Override
    public void showConnecting() {
        // Passing true shows the progress alert, and hideConnecting passes false to the same call.
        ActivityNavigator.alertConnectInProgress(this.getParent().getActivity(), true);
    }

    @Override
    public void hideConnecting() {
        ActivityNavigator.alertConnectInProgress(this.getParent().getActivity(), false);
    }

    @Override
    public void showStethoscopeNotFound() {
        ActivityNavigatorKt.alertStethoscopeNotFound(this.getParent().getActivity());
    }

    @Override
    public void showStethoscopeUnauthorized() {
        ActivityNavigator.showStethoscopeUnauthorized(this.getParent().getActivity());
    }

    @Override
    public void onTutorialFinished(final StartExaminationVm.UiCallbacks.ExaminationTypes type) {
        // Navigation is posted through runOnActivity, and the listener is read only when the
        // function runs. If the screen is hidden in the meantime, nothing happens and the function
        // returns null instead of Unit.
        ActivityNavigator.runOnActivity(this.getParent().getActivity(), new Function0() {
            public final Unit showExaminationIfListening() {
                TutorialScreen.TutorialScreenListener listener = TutorialScreen.this.interactionListener;
                if(listener != null) {
                    // A null type at that moment throws NullPointerException before the listener
                    // is called.
                    if(type == null) {
                        throw new NullPointerException();
                    }
                    listener.showExamination(type);
                    return Unit.INSTANCE;
                }
                return null;
            }

            @Override
            public Object invoke() {
                return this.showExaminationIfListening();
            }
        });
    }

    @Override
    public <T> void uiAction(Function0<? extends T> runnable) {
        // Arbitrary view model actions go through the same runOnActivity path, and their result of
        // type T is not returned to the caller.
        ActivityNavigator.runOnActivity(this.getParent().getActivity(), runnable);
    }

    @Override
    public void goBack() {
        // Going back uses the activity's own back handling, the same as a press of the back key.
        this.getParent().getActivity().onBackPressed();
    }

    @Override
    protected boolean getShowBackButton() {
        return true;
    }

    /**
     * The host activity must implement this interface, and onShown checks that it does.
     */
    public interface TutorialScreenListener {
        boolean areConnectionPreconditionsMet();

        void forceConnectionPreconditions(Function0<Unit> onPreconditionsMet);

        void showExamination(StartExaminationVm.UiCallbacks.ExaminationTypes type);
    }

    public static final class Companion {
        public final int getSCREEN_ID() {
            return TutorialScreen.SCREEN_ID;
        }

        private Companion() {
        }
    }
}
