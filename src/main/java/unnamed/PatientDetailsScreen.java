package unnamed;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.databinding.PatientDetailsScreenBinding;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.viewmodels.PatientDetailsVm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\b\u0000\u0018\u0000 32\u00020\u00012\u00020\u0002:\u000234B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006¢\u0006\u0002\u0010\u0007J\b\u0010,\u001a\u00020-H\u0016J\b\u0010.\u001a\u00020#H\u0016J\b\u0010/\u001a\u000200H\u0014J\b\u00101\u001a\u000200H\u0014J\b\u00102\u001a\u000200H\u0002R\u001b\u0010\b\u001a\u00020\t8BX\u0082\u0084\u0002¢\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\n\u0010\u000bR\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e¢\u0006\u0002\n\u0000R\u001a\u0010\u0003\u001a\u00020\u0004X\u0094\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u0011\u0010\u0005\u001a\u00020\u0006¢\u0006\b\n\u0000\u001a\u0004\b\u0014\u0010\u0015R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082.¢\u0006\u0002\n\u0000R\u000e\u0010\u0018\u001a\u00020\u0019X\u0082.¢\u0006\u0002\n\u0000R\u0014\u0010\u001a\u001a\u00020\u001b8TX\u0094\u0004¢\u0006\u0006\u001a\u0004\b\u001c\u0010\u001dR\u0014\u0010\u001e\u001a\u00020\u001f8VX\u0096\u0004¢\u0006\u0006\u001a\u0004\b \u0010!R\u0014\u0010\"\u001a\u00020#8TX\u0094\u0004¢\u0006\u0006\u001a\u0004\b$\u0010%R\u0014\u0010&\u001a\u00020#8TX\u0094\u0004¢\u0006\u0006\u001a\u0004\b'\u0010%R\u000e\u0010(\u001a\u00020)X\u0082.¢\u0006\u0002\n\u0000R\u000e\u0010*\u001a\u00020+X\u0082\u000e¢\u0006\u0002\n\u0000¨\u00065"}, d2 = {"Lcom/torlarel/home/ui/PatientDetailsScreen;", "Lcom/torlarel/home/ui/MvvmScreen;", "Lcom/torlarel/home/viewmodels/PatientDetailsVm$UiCallbacks;", "parent", "Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "patient", "Lcom/torlarel/home/data/entities/Patient;", "(Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;Lcom/torlarel/home/data/entities/Patient;)V", "dataRepository", "Lcom/torlarel/home/data/DataRepository;", "getDataRepository", "()Lcom/torlarel/home/data/DataRepository;", "dataRepository$delegate", "Lkotlin/Lazy;", "interactionListener", "Lcom/torlarel/home/ui/PatientDetailsScreen$PatientDetailsScreenListener;", "getParent", "()Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;", "setParent", "(Lcom/torlarel/home/ui/MvvmScreen$MvvmScreenContainer;)V", "getPatient", "()Lcom/torlarel/home/data/entities/Patient;", "recyclerView", "Landroid/support/v7/widget/RecyclerView;", "refreshLayout", "Landroid/support/v4/widget/SwipeRefreshLayout;", "screenView", "Landroid/view/View;", "getScreenView", "()Landroid/view/View;", "screenViewId", "", "getScreenViewId", "()I", "showBackButton", "", "getShowBackButton", "()Z", "showBottomNavBar", "getShowBottomNavBar", "viewAdapter", "Lcom/torlarel/home/ui/PatientDetailsResultsAdapter;", "vm", "Lcom/torlarel/home/viewmodels/PatientDetailsVm;", "getContext", "Landroid/content/Context;", "onBackPressed", "onHidden", "", "onShown", "refreshDataFromServer", "Companion", "PatientDetailsScreenListener", "app_prodRelease"})
public final class PatientDetailsScreen extends MvvmScreen implements PatientDetailsVm.UiCallbacks {
    private static final String TAG;
    static final KProperty[] delegatedProperties;
    public static final Companion Companion = new Companion(null);
    private static int SCREEN_ID = R.id.patientDetailsScreen;
    private final Lazy<DataRepository> dataRepositoryDelegate;
    private PatientDetailsScreenListener interactionListener;
    @NotNull
    private MvvmScreenContainer parent;
    @NotNull
    private final Patient patient;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private PatientDetailsVm vm;
    private PatientDetailsResultsAdapter viewAdapter;
    private Observer<List<ExamResult>> resultsObserver;

    @NotNull
    @Override
    protected MvvmScreenContainer getParent() {
        return this.parent;
    }

    @Override
    protected boolean getShowBottomNavBar() {
        return false;
    }

    @Override
    protected boolean getShowBackButton() {
        return true;
    }

    @NotNull
    public final Patient getPatient() {
        return this.patient;
    }

    public PatientDetailsScreen(@NotNull MvvmScreenContainer parent, @NotNull Patient patient) {
        super(parent);
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(patient, "patient");
        this.parent = parent;
        this.patient = patient;
        PatientDetailsVm model = ViewModelProviders.of(getParent().getActivity()).get(PatientDetailsVm.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(pa…entDetailsVm::class.java)");
        this.vm = model;
        this.dataRepositoryDelegate = LazyKt.lazy(() -> TorlarelApp.Companion.get(getParent().getActivity()).getDataRepository());
        this.vm.setUiCallbacks(this);
    }

    @NotNull
    @Override
    protected View getScreenView() {
        PatientDetailsScreenBinding binding = DataBindingUtil.inflate(getParent().getActivity().getLayoutInflater(), R.layout.patient_details_screen, null, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "viewDataBinding");
        View root = binding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "viewDataBinding.root");
        binding.setVariable(BR.vm, this.vm);
        View listItemView = root.findViewById(R.id.patient);
        TextView textView = (TextView) listItemView.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "listItemView.findViewById<TextView>(R.id.tvTitle)");
        textView.setText(PatientsAdapter.Companion.getPatientNameString(this.patient));
        textView = (TextView) listItemView.findViewById(R.id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "listItemView.findViewByI…extView>(R.id.tvSubtitle)");
        textView.setText(PatientsAdapter.Companion.getPatientAgeDiseasesString(this.patient, getParent().getActivity()));
        View swipeRefreshView = root.findViewById(R.id.swiperefresh);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshView, "root.findViewById(R.id.swiperefresh)");
        this.refreshLayout = (SwipeRefreshLayout) swipeRefreshView;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.red700, R.color.green700, R.color.blue600, R.color.orange700);
        swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDataFromServer();
            }
        });
        this.viewAdapter = new PatientDetailsResultsAdapter(getDataRepository(), result -> {
            PatientDetailsScreenListener listener = interactionListener;
            if (listener != null) {
                listener.showResultDetails(result);
            }
            return Unit.INSTANCE;
        });
        PatientDetailsResultsAdapter adapter = this.viewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        }
        adapter.setHasStableIds(true);
        // Each view built observes the results until the screen hides
        getDataRepository().getAllResultsObservable().observe(getParent().getActivity(), resultsObserver = new Observer<List<ExamResult>>() {
            @Override
            public void onChanged(List<ExamResult> results) {
                ThreadsKt.thread(true, false, null, null, -1, () -> {
                    if (results == null || results.isEmpty()) {
                        ActivityNavigator.runOnActivity(getParent().getActivity(), () -> {
                            refreshLayout.setRefreshing(false);
                            return Unit.INSTANCE;
                        });
                        return Unit.INSTANCE;
                    }
                    List<ExamResult> allResults = new ArrayList<>();
                    allResults.addAll(results);
                    // Turn the repository's result stubs into results carrying their patient's names
                    for (Examination stub : getDataRepository().getNotUploadedExaminations()) {
                        DataRepository dataRepository = getDataRepository();
                        Long patientId = stub.getPatientId();
                        if (patientId == null) {
                            Intrinsics.throwNpe();
                        }
                        Patient stubPatient = dataRepository.getPatient(patientId.longValue());
                        String firstName = stubPatient != null ? stubPatient.getFirstName() : null;
                        String lastName = stubPatient != null ? stubPatient.getLastName() : null;
                        allResults.add(stub.toExamResult(firstName, lastName));
                    }
                    List<ExamResult> patientResults = Observable.fromArray(allResults)
                            .flatMapIterable(ExamResultListIdentity.INSTANCE)
                            .filter(r -> r.getPatientId() == getPatient().getId())
                            .sorted(ExamResultComparator.INSTANCE)
                            .toList()
                            .blockingGet();
                    // The adapter's data changes on the UI thread, just before it is notified
                    ActivityNavigator.runOnActivity(getParent().getActivity(), () -> {
                        viewAdapter.setResults(patientResults);
                        viewAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
            }
        });
        View resultsView = root.findViewById(R.id.results);
        RecyclerView recyclerView = (RecyclerView) resultsView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParent().getActivity()));
        adapter = this.viewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        }
        recyclerView.setAdapter(adapter);
        Intrinsics.checkExpressionValueIsNotNull(resultsView, "root.findViewById<Recycl…viewAdapter\n            }");
        this.recyclerView = recyclerView;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) root.findViewById(R.id.bottom_navigation);
        if (bottomNavigationView != null) {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    vm.isUserDataVisible().set(item.getItemId() == R.id.action_details);
                    return true;
                }
            });
        }
        adapter = this.viewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        }
        this.vm.init(this.patient, adapter);
        Intrinsics.checkExpressionValueIsNotNull(bottomNavigationView, "bottomNavBar");
        bottomNavigationView.setSelectedItemId(this.vm.isUserDataVisible().get() ? R.id.action_details : R.id.action_data);
        return root;
    }

    @Override
    public int getScreenViewId() {
        return SCREEN_ID;
    }

    @Override
    protected void onShown() {
        super.onShown();
        getFirebaseUtil().logViewItem("PatientDetailsScreen", "onShown");
        AppCompatActivity activity = getParent().getActivity();
        if (!(activity instanceof PatientDetailsScreenListener)) {
            throw new RuntimeException(activity.toString() + " must implement PatientDetailsScreenListener");
        }
        this.interactionListener = (PatientDetailsScreenListener) activity;
        TorlarelApp.Companion.get(getParent().getActivity()).getStethoscopeProxy().getGuiDriver2().reset();
        getParent().setToolbarTitle(activity.getString(R.string.patient_details_screen_title));
        refreshDataFromServer();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
        getDataRepository().getAllResultsObservable().removeObserver(resultsObserver);
    }

    @Override
    public boolean onBackPressed() {
        this.vm.isUserDataVisible().set(true);
        return super.onBackPressed();
    }

    @NotNull
    @Override
    public Context getContext() {
        return getParent().getActivity();
    }

    private final void refreshDataFromServer() {
        if (!NetworkConnectivity.INSTANCE.isConnected(getParent().getActivity())) {
            ActivityNavigator.runOnActivity(getParent().getActivity(), () -> {
                refreshLayout.setRefreshing(false);
                Toast.makeText(getParent().getActivity(), getParent().getActivity().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            });
        } else {
            SubscribersKt.subscribeBy(TorlarelApp.Companion.get(getParent().getActivity()).getPlatformApiAccess().getAllPulmonaryExams().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapIterable(ListIdentity.INSTANCE).filter(new Predicate<GetAllPulmonaryExamsResponse>() {
                @Override
                public boolean test(@NotNull GetAllPulmonaryExamsResponse response) {
                    Intrinsics.checkParameterIsNotNull(response, "r");
                    return response.getRequest().getPatientId() == PatientDetailsScreen.this.getPatient().getId();
                }
            }).map(new Function<GetAllPulmonaryExamsResponse, ExamResult>() {
                @NotNull
                @Override
                public ExamResult apply(@NotNull GetAllPulmonaryExamsResponse response) {
                    Intrinsics.checkParameterIsNotNull(response, "it");
                    return ExamResult.Companion.fromResponse(response, PatientDetailsScreen.this.getDataRepository());
                }
            }).toList(), error -> {
                TLog.dev.error(error, Companion.getTAG(), "Error while getting pulmonary exams");
                ActivityNavigator.runOnActivity(getParent().getActivity(), () -> {
                    refreshLayout.setRefreshing(false);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }, list -> {
                if (list.size() == 0) {
                    ActivityNavigator.runOnActivity(getParent().getActivity(), () -> {
                        refreshLayout.setRefreshing(false);
                        return Unit.INSTANCE;
                    });
                } else {
                    DataRepository dataRepository = getDataRepository();
                    Intrinsics.checkExpressionValueIsNotNull(list, "it");
                    dataRepository.storeExamResults(list);
                }
                return Unit.INSTANCE;
            });
        }
    }

    private final DataRepository getDataRepository() {
        return this.dataRepositoryDelegate.getValue();
    }

    @Metadata(mv = {1, 1, 13}, d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\b¢\u0006\b\n\u0000\u001a\u0004\b\t\u0010\n¨\u0006\u000b"}, d2 = {"Lcom/torlarel/home/ui/PatientDetailsScreen$Companion;", "", "()V", "SCREEN_ID", "", "getSCREEN_ID", "()I", "TAG", "", "getTAG", "()Ljava/lang/String;", "app_prodRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getTAG() {
            return PatientDetailsScreen.TAG;
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = {"\u0000\u0018\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H&¨\u0006\u0007"}, d2 = {"Lcom/torlarel/home/ui/PatientDetailsScreen$PatientDetailsScreenListener;", "", "onUserLogOutClick", "", "showResultDetails", "result", "Lcom/torlarel/home/data/entities/ExamResult;", "app_prodRelease"})
    public interface PatientDetailsScreenListener {
        void showResultDetails(@NotNull ExamResult examResult);
    }

    static {
        String className = PatientDetailsScreen.class.toString();
        Intrinsics.checkExpressionValueIsNotNull(className, "PatientDetailsScreen::class.java.toString()");
        TAG = className;
        delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PatientDetailsScreen.class), "dataRepository", "getDataRepository()Lcom/torlarel/home/data/DataRepository;"))};
    }
}
