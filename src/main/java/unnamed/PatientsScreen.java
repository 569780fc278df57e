/*
 * Shows the current user's patient list as a swipe-to-refresh list backed by a ViewModel shared
 * through the activity. getScreenView builds the layout, hands the ViewModel's adapter to the list
 * and observes the repository's patient LiveData, pushing each new list into the ViewModel and
 * showing the empty-list text when it is null or empty. onShown binds the activity as the listener
 * and starts a refresh. The ViewModel reports back through onPatientItemClick and
 * onRefreshFinished, and onHidden drops the listener. The view must be built before onShown, since
 * the refresh layout is only assigned in getScreenView.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.databinding.PatientsScreenBinding;
import com.torlarel.home.viewmodels.PatientsVm;

import java.util.List;

/**
 * The user's patients, as stored in the database; each show and each pull refreshes them from the
 * server. Tapping a patient opens their details.
 */
public final class PatientsScreen extends MvvmScreen implements PatientsVm.UiCallbacks {
    private static final int SCREEN_ID = R.id.patientsScreen;
    private final MvvmScreenContainer parent;
    private final PatientsVm vm;
    private PatientsScreenListener interactionListener;
    private SwipeRefreshLayout refreshLayout;
    private View noItemsView;

    public PatientsScreen(MvvmScreenContainer parent) {
        super(parent);
        this.parent = parent;
        // ViewModelProviders scoped to the activity return the same PatientsVm for every screen
        // created in it, so the adapter and the patients outlive this screen object.
        this.vm = ViewModelProviders.of(parent.getActivity()).get(PatientsVm.class);
        // The ViewModel calls back into this screen for item clicks and for the end of each
        // refresh.
        this.vm.setUiCallbacks(this);
    }

    @Override
    protected MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    protected View getScreenView() {
        PatientsScreenBinding binding = DataBindingUtil.inflate(getParent().getActivity().getLayoutInflater(), R.layout.patients_screen, null, false);
        binding.setVm(this.vm);
        this.noItemsView = binding.tvNoItems;
        this.refreshLayout = binding.swiperefresh;
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refresh();
            }
        });
        binding.rvPatients.setLayoutManager(new LinearLayoutManager(getParent().getActivity()));
        binding.rvPatients.setAdapter(this.vm.getAdapter());
        // The activity is the lifecycle owner, so the observer gets updates only while the
        // activity is active and receives the latest list when it becomes active again.
        TorlarelApp.get(getParent().getActivity()).getDataRepository().getAllPatientsObservable().observe(getParent().getActivity(), new Observer<List<Patient>>() {
            @Override
            public void onChanged(List<Patient> patients) {
                vm.setPatients(patients);
                noItemsView.setVisibility(patients == null || patients.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return binding.getRoot();
    }

    @Override
    protected boolean getShowBottomNavBar() {
        return true;
    }

    @Override
    public int getScreenViewId() {
        return SCREEN_ID;
    }

    @Override
    protected void onShown() {
        super.onShown();
        getFirebaseUtil().logViewItem("PatientsScreen", "onShown");
        AppCompatActivity activity = getParent().getActivity();
        // Fails at once with a RuntimeException rather than let clicks reach a listener that is
        // not there.
        if (!(activity instanceof PatientsScreenListener)) {
            throw new RuntimeException(activity.toString() + " must implement PatientsScreenListener");
        }
        this.interactionListener = (PatientsScreenListener) activity;
        // The indicator is switched on here because only the swipe gesture shows it by itself;
        // onRefreshFinished switches it off.
        this.refreshLayout.setRefreshing(true);
        this.vm.refresh();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
    }

    @Override
    public void onPatientItemClick(Patient patient) {
        // The listener is null while the screen is hidden, so clicks arriving then are ignored.
        if (this.interactionListener != null) {
            this.interactionListener.showPatientDetails(patient);
        }
    }

    @Override
    public void onRefreshFinished(boolean connected) {
        this.refreshLayout.setRefreshing(false);
        if (!connected) {
            Toast.makeText(getParent().getActivity(), getParent().getActivity().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public interface PatientsScreenListener {
        void showPatientDetails(Patient patient);
    }
}
