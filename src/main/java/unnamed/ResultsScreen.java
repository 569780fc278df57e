/*
 * Shows the user's examination results in a pull-to-refresh list and keeps that list current. A
 * refresh works in one of two ways. When offline, it reads the locally stored examinations that
 * are not uploaded yet and hands them straight to the view model. When online, it fetches all
 * pulmonary exams, maps them to ExamResult and stores them in the data repository. The
 * repository's observed results list feeds a subject whose bursts are debounced and buffered. The
 * newest list is merged with the unuploaded examinations, sorted and set on the view model, and
 * the badge and empty-state view are then updated through ActivityNavigator.runOnActivity.
 * getScreenView must have set the views before any refresh finishes, because the refresh paths
 * read them through getters that throw while they are unset.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.Examination;
import com.torlarel.home.data.entities.Patient;
import com.torlarel.home.databinding.ResultsScreenBinding;
import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;
import com.torlarel.home.viewmodels.ResultsVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultsScreen extends MvvmScreen implements ResultsVm.UiCallbacks {
	
    /**
     * Holds the property reference for the lazily created dataRepository, filled in by the static
     * block.
     */
    static final KProperty[] delegatedProperties;
    public static final ResultsScreen.Companion Companion;
    /**
     * Layout id of this screen, returned both by getScreenViewId and by Companion.getSCREEN_ID.
     */
    private static int screenId;
    /**
     * The class's toString text, used as the log tag when the exam request fails.
     */
    private static final String tag;
    /**
     * Set to the host activity in onShown and cleared in onHidden, so taps on result details are
     * dropped while the screen is hidden.
     */
    private ResultsScreenListener interactionListener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View noItemsView;
    private MvvmScreenContainer parent;
    private ResultsVm vm;
    /**
     * Resolved on the first getValue, so the app's repository is looked up only when a method
     * first needs it, not during construction.
     */
    private final Lazy<DataRepository> dataRepositoryDelegate;
    /**
     * Receives each non-empty results list from the repository. getScreenView subscribes to it
     * with debouncing, so a burst of updates leads to one list update.
     */
    private final PublishSubject<List<ExamResult>> resultsSubject;

	// setup stuff
    static {
        delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResultsScreen.class), "dataRepository", "getDataRepository()Lcom/torlarel/home/data/DataRepository;"))};
        Companion = new ResultsScreen.Companion(null);
        screenId = R.id.resultsScreen;
        String className = ResultsScreen.class.toString();
        Intrinsics.checkExpressionValueIsNotNull(className, "ResultsScreen::class.java.toString()");
        tag = className;
    }

    public static final int getScreenId() {
        return screenId;
    }

    public static final String getTag() {
        return tag;
    }

    @Override
    protected MvvmScreenContainer getParent() {
        return this.parent;
    }

    /**
     * The view model is scoped to the parent's activity, so other users of ResultsVm in that
     * activity get the same instance. This screen registers itself as its UiCallbacks.
     */
    public ResultsScreen(@NotNull MvvmScreenContainer parent) {
        super(parent);
        this.parent = parent;
        ResultsVm model = ViewModelProviders.of(this.getParent().getActivity()).get(ResultsVm.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(pa\u2026et(ResultsVm::class.java)");
        this.vm = model;
        // The lazy block reads getParent(), so the repository can only be resolved once parent has
        // been assigned above.
        this.dataRepositoryDelegate = LazyKt.lazy(new Function0<DataRepository>() {
            @NotNull
            @Override
            public DataRepository invoke() {
            	return TorlarelApp.Companion.get(ResultsScreen.this.getParent().getActivity()).getDataRepository();
            }
        });
        // A PublishSubject delivers only the items emitted after a subscriber attaches, so lists
        // pushed before getScreenView subscribes are not replayed.
        PublishSubject<List<ExamResult>> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.resultsSubject = subject;
        this.vm.setUiCallbacks(this);
    }
    // end setup stuff

    private final DataRepository getDataRepository() {
        return this.dataRepositoryDelegate.getValue();
    }

    @NotNull
    @Override
    protected View getScreenView() {
        // Inflates without attaching to a parent, so the caller places the returned root itself.
        ResultsScreenBinding binding = DataBindingUtil.inflate(this.getParent().getActivity().getLayoutInflater(), R.layout.results_screen, null, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "viewDataBinding");
        View root = binding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "viewDataBinding.root");
        // The vm binding variable is set and the view model is initialised with the repository
        // before any observer below can push results into it.
        binding.setVariable(BR.vm, this.vm);
        this.vm.init(this.getDataRepository());
        View found = root.findViewById(R.id.tvNoItems);
        Intrinsics.checkExpressionValueIsNotNull(found, "root.findViewById<View>(R.id.tvNoItems)");
        this.noItemsView = found;
        
        found = root.findViewById(R.id.swiperefresh);
        Intrinsics.checkExpressionValueIsNotNull(found, "root.findViewById(R.id.swiperefresh)");
        this.refreshLayout = (SwipeRefreshLayout) found;
        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
        	Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        
        layout.setColorSchemeResources(R.color.loadingBar1, R.color.loadingBar2, R.color.loadingBar3, R.color.loadingBar4);
        layout = this.refreshLayout;
        if (layout == null) {
        	Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        
        // Pulling to refresh triggers the same offline-or-online reload that onShown starts.
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        	@Override
        	public final void onRefresh() {
        		refreshDataFromServer();
        	}
        });
        // The activity is the lifecycle owner, so this observer receives updates only while the
        // activity is active and is removed when the activity is destroyed.
        this.getDataRepository().getAllResultsObservable().observe(this.getParent().getActivity(), new Observer() {
            @Override
            public void onChanged(@Nullable Object t) {
                this.handleResults((List)t);
            }

            public final void handleResults(List<ExamResult> it) {
                // only non-empty results of a logged-in user go to the subject
                if (it != null && !it.isEmpty() && getDataRepository().getCurrentUser() != null) {
                	resultsSubject.onNext(it);
                	return;
                }
                // A null or empty list, or no logged-in user, shows the empty-state text and stops
                // the spinner. The rows already in the view model are left as they were.
                ActivityNavigator.runOnActivity(ResultsScreen.this.getParent().getActivity(), new Function0() {
                	@Override
                	public Object invoke() {
                		showNoItems();
                		return Unit.INSTANCE;
                	}
                	public void showNoItems() {
                		getNoItemsView().setVisibility(View.VISIBLE);
                		getRefreshLayout().setRefreshing(false);
                	}
                });
            }
        });
        // publish with a selector shares one upstream subscription between buffer and debounce.
        // Debounce emits once 200 ms pass with no new list, and that emission closes the current
        // buffer. For example, lists arriving at 0, 50 and 120 ms, followed by silence, form one
        // batch of three at about 320 ms.
        final Observable resultsBatches = this.resultsSubject.subscribeOn(Schedulers.computation()).observeOn(Schedulers.io())
                .publish((Function<Observable<List<ExamResult>>, Observable<List<List<ExamResult>>>>) it -> it.buffer(it.debounce(200, TimeUnit.MILLISECONDS)));
        Intrinsics.checkExpressionValueIsNotNull(resultsBatches, "resultsSubject.subscribe\u2026TimeUnit.MILLISECONDS)) }");
        // Only the onNext handler is supplied; onError and onComplete keep their defaults.
        resultsBatches.subscribe(((Function1) (new Function1<List<? extends List<? extends ExamResult>>, Unit>() {
            @Override
            public Unit invoke(List batches) {
            	showLatestResults(batches);
            	return Unit.INSTANCE;
            }
            public  void showLatestResults(@NotNull List<? extends List<ExamResult>> batches) {
                // An empty batch is ignored. Otherwise only the newest list in the batch is used
                // and the earlier ones are discarded.
                if (!batches.isEmpty()) {
                    final List newList = batches.get(batches.size() - 1);
                    // Copies the list into a new one, so the additions and sorting below do not
                    // touch the list received from the repository.
                    ArrayList mergedList = new ArrayList();
                    Intrinsics.checkExpressionValueIsNotNull(newList, "newList");
                    mergedList.addAll(newList);
                    // add the examinations that are not uploaded yet
                    for (Examination examination : getDataRepository().getNotUploadedExaminations()) {
                        DataRepository repository = getDataRepository();
                        Long patientId = examination.getPatientId();
                        if (patientId == null) {
                            // An examination without a patient id throws here, so every unuploaded
                            // examination must carry one for the merge to finish.
                            Intrinsics.throwNpe();
                        }

                        // A missing patient still yields a row, with null first and last names.
                        Patient patient = repository.getPatient(patientId);
                        String lastName = null;
                        String firstName = patient != null ? patient.getFirstName() : null;
                        if (patient != null) {
                            lastName = patient.getLastName();
                        }
                        mergedList.add(examination.toExamResult(firstName, lastName));
                    }

                    // Sorting is skipped when there are zero or one entries. Otherwise the order
                    // comes from ExamResultComparator.
                    if (mergedList.size() > 1) {
                        CollectionsKt.sortWith(mergedList, new ExamResultComparator());
                    }

                    // The results are set on the io scheduler's thread, while the adapter is
                    // notified inside the runOnActivity callback below.
                    vm.setResults(mergedList);
                    ActivityNavigator.runOnActivity(ResultsScreen.this.getParent().getActivity(), new Function0() {
                        @Override
                        public Object invoke() {
                        	showMergedResults();
                        	return Unit.INSTANCE;
                        }
                        public void showMergedResults() {
                            vm.notifyDataSetChanged();
                            // the badge counts the rows that show the new marker
                            int unread = 0;
                            for (Object row : mergedList) {
                                ExamResult result = (ExamResult) row;
                                // For example, three rows that are unread and uploaded, unread but
                                // not uploaded, and read and uploaded, none of them inactive, give
                                // a badge count of 1.
                                if (!result.isRead() && result.isUploaded() && !result.isInactive()) {
                                    unread++;
                                }
                            }
                            ResultsScreen.this.getParent().setResultsBadgeCount(unread);
                            SwipeRefreshLayout layout = getRefreshLayout();
                            Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
                            layout.setRefreshing(false);
                            if (!newList.isEmpty()) {
                                getNoItemsView().setVisibility(View.GONE);
                            } else {
                                getNoItemsView().setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                return;
            }
        }))::invoke);
        // The view model owns the adapter, so setResults and notifyDataSetChanged on the view
        // model are what change the rows shown here.
        View resultsView = root.findViewById(R.id.resultsRoot);
        RecyclerView recycler = (RecyclerView) resultsView;
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this.getParent().getActivity()));
        recycler.setAdapter(this.vm.getAdapter());
        Intrinsics.checkExpressionValueIsNotNull(resultsView, "root.findViewById<Recycl\u2026 vm.adapter\n            }");
        this.recyclerView = recycler;
        return root;
    }

    @Override
    protected boolean getShowBottomNavBar() {
        return true;
    }

    @Override
    public int getScreenViewId() {
        return screenId;
    }

    @Override
    protected void onShown() {
        super.onShown();
        this.getFirebaseUtil().logViewItem("ResultsScreen", "onShown");
        AppCompatActivity activity = this.getParent().getActivity();
        // The host activity must implement ResultsScreenListener; otherwise showing the screen
        // fails with a RuntimeException before any reload starts.
        if (!(activity instanceof ResultsScreenListener)) {
            throw new RuntimeException(activity.toString() + " must implement ResultsScreenListener");
        } else {
            this.interactionListener = (ResultsScreenListener)activity;
            TorlarelApp.Companion.get(this.getParent().getActivity()).getStethoscopeProxy().getGuiDriver2().reset();
            this.refreshDataFromServer();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.interactionListener = null;
    }

    @Override
    public void onLogout() {
        // recyclerView is set only in getScreenView, so a logout that arrives before the view
        // exists throws here.
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }

        // Detaching the adapter clears the visible rows after logout.
        recycler.setAdapter(null);
    }

    @Override
    public void showResultDetails(@NotNull ExamResult r) {
        Intrinsics.checkParameterIsNotNull(r, "r");
        // Taps are forwarded only while the screen is shown; while the listener is null they are
        // ignored.
        ResultsScreenListener listener = this.interactionListener;
        if (listener != null) {
            listener.showResultDetails(r);
        }

    }

    /**
     * Both paths end by stopping the refresh spinner. The offline path also shows a not-connected
     * toast. The online path does not set rows itself; stored results reach the list through
     * getAllResultsObservable, observed in getScreenView.
     */
    private final void refreshDataFromServer() {
        if (!NetworkConnectivity.INSTANCE.isConnected(this.getParent().getActivity())) {
            // offline: show the examinations stored locally
            ThreadsKt.thread(true, false, null, null, -1, new Function0() {
                @Override
                public Object invoke() {
                	loadOfflineResults();
                	return Unit.INSTANCE;
                }
                public void loadOfflineResults() {
                    final ArrayList offlineResults = new ArrayList();
                    Iterator iterator = Arrays.asList(getDataRepository().getNotUploadedExaminations()).iterator();
                    while(iterator.hasNext()) {
                    	Examination examination = (Examination)iterator.next();
                    	DataRepository repository = getDataRepository();
                    	Long patientId = examination.getPatientId();
                    	
                        if (patientId == null) {
                            Intrinsics.throwNpe();
                        }

                        Patient patient = repository.getPatient(patientId);
                        String firstName = patient != null ? patient.getFirstName() : null;
                        offlineResults.add(examination.toExamResult(firstName, patient != null ? patient.getLastName() : null));
                    }

                    ActivityNavigator.runOnActivity(ResultsScreen.this.getParent().getActivity(), new Function0() {
                        @Override
                        public Object invoke() {
                        	showOfflineResults();
                        	return Unit.INSTANCE;
                        }
                        public void showOfflineResults() {
                            // An empty offline list leaves the view model's current results
                            // untouched, while the spinner is still stopped and the toast is still
                            // shown.
                            if (!offlineResults.isEmpty()) {
                                vm.setOfflineResults(offlineResults);
                            }

                            SwipeRefreshLayout layout = getRefreshLayout();
                            Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
                            layout.setRefreshing(false);
                            Toast.makeText(ResultsScreen.this.getParent().getActivity(), ResultsScreen.this.getParent().getActivity().getString(R.string.resultsToastNotConnected), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            // The request runs on io. flatMapIterable splits the response list into single
            // responses, each is mapped to an ExamResult with the repository's help, and toList
            // gathers them back into one list.
            Single examsRequest = TorlarelApp.Companion.get(this.getParent().getActivity()).getPlatformApiAccess().getAllPulmonaryExams().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapIterable(ExamsResponseMapper.INSTANCE).map(new Function() {
                @Override
                public Object apply(Object response) {
                    return this.mapToExamResult((GetAllPulmonaryExamsResponse)response);
                }

                @NotNull
                public final ExamResult mapToExamResult(@NotNull GetAllPulmonaryExamsResponse it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    return ExamResult.Companion.fromResponse(it, getDataRepository());
                }
            }).toList();
            Intrinsics.checkExpressionValueIsNotNull(examsRequest, "TorlarelApp.get(parent.a\u2026                .toList()");
            // subscribeBy takes the error handler first and the success handler second. A failure
            // is logged and only stops the spinner, leaving the shown rows as they are.
            SubscribersKt.subscribeBy(examsRequest, new Function1<Throwable, Unit>() {
                @Override
                public Unit invoke(Throwable error) {
                	logError(error);
                	return Unit.INSTANCE;
                }
                public  void logError(@NotNull Throwable error) {
                    Intrinsics.checkParameterIsNotNull(error, "it");
                    TLog.networkLevel.error(error, ResultsScreen.Companion.getTAG(), "Error while getting pulmonary exams");
                    ActivityNavigator.runOnActivity(ResultsScreen.this.getParent().getActivity(), new Function0() {
                        @Override
                        public Object invoke() {
                        	stopRefreshing();
                        	return Unit.INSTANCE;
                        }
                        public void stopRefreshing() {
                            SwipeRefreshLayout layout = getRefreshLayout();
                            Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
                            layout.setRefreshing(false);
                        }
                    });
                }
            }, new Function1<List<? extends ExamResult>, Unit>() {
                @Override
                public Unit invoke(List results) {
                	storeResults(results);
                	return Unit.INSTANCE;
                }
        		public void storeResults(List<ExamResult> results){
                    // The repository write happens on the io thread; only stopping the spinner is
                    // moved through runOnActivity.
                    getDataRepository().storeExamResults(results);
                    ActivityNavigator.runOnActivity(ResultsScreen.this.getParent().getActivity(), new Function0() {
                        @Override
                        public Object invoke() {
                        	stopRefreshing();
                        	return Unit.INSTANCE;
                        }
                        public void stopRefreshing() {
                            SwipeRefreshLayout layout = getRefreshLayout();
                            Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
                            layout.setRefreshing(false);
                        }
                    });
                }
            });
        }

    }

    /**
     * Gives static access to the screen id and log tag; the static block builds the single
     * instance through the DefaultConstructorMarker constructor.
     */
    public static final class Companion
     {
    	private Companion() {
    	}

    	public Companion(DefaultConstructorMarker marker) {
    		this();
    	}

		public final int getSCREEN_ID() {
			return ResultsScreen.getScreenId();
		}

		public final String getTAG() {
			return ResultsScreen.getTag();
		}
    }

    /**
     * Implemented by the host activity to open the detail view for a tapped result.
     */
    public interface ResultsScreenListener {
        void showResultDetails(@NotNull ExamResult result);
    }

	/**
	 * Throws an uninitialized-property error, naming tvNoItems, if called before getScreenView has
	 * stored the view.
	 */
	private View getNoItemsView() {
		View noItems = this.noItemsView;
		if (noItems == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tvNoItems");
		}
		return noItems;
	}

    /**
     * Throws an uninitialized-property error if called before getScreenView has stored the layout,
     * so every spinner update depends on the view existing.
     */
    private SwipeRefreshLayout getRefreshLayout() {
        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        return layout;
    }
}
