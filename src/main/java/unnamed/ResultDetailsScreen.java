package unnamed;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlarel.home.BR;
import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.ExamResultDetail;
import com.torlarel.home.databinding.ResultDetailsScreenBinding;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;
import com.torlarel.home.ui.ResultAudioPointView;
import com.torlarel.home.viewmodels.ResultDetailsVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A screen showing details about one particular measurement
 */
public final class ResultDetailsScreen extends MvvmScreen implements ResultDetailsVm.UiCallbacks {

    public static final class Companion {

        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();
    private static final String TAG = ResultDetailsScreen.class.toString();
    private static int screenViewId = R.id.resultDetailsScreen;
    private MvvmScreenContainer parent;
    private final ExamResult result;
    private View rootView;
    private ResultDetailsVm vm;
    private ResultDetailsScreenListener listener;
    private final Lazy<DataRepository> dataRepositoryLazy;
    private final Lazy<PlatformApiAccess> platformApiAccessLazy;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy  HH:mm");
    private List<ResultAudioPointView> audioPointViews = new ArrayList<>();
    private final Gson gson = new Gson();

    public final ExamResult getResult() {
        return result;
    }

    @Override
    protected MvvmScreenContainer getParent() {
        return parent;
    }

    public ResultDetailsScreen(MvvmScreenContainer parent, ExamResult result) {
        super(parent);
        this.parent = parent;
        this.result = result;
        vm = ViewModelProviders.of(getParent().getActivity()).get(ResultDetailsVm.class);
        dataRepositoryLazy = LazyKt.lazy(new Function0<DataRepository>() {
            @Override
            public DataRepository invoke() {
                return TorlarelApp.Companion.get(getParent().getActivity()).getDataRepository();
            }
        });
        platformApiAccessLazy = LazyKt.lazy(new Function0<PlatformApiAccess>() {
            @Override
            public PlatformApiAccess invoke() {
                return TorlarelApp.Companion.get(getParent().getActivity()).getPlatformApiAccess();
            }
        });
        vm.setUiCallbacks(this);
    }


    private DataRepository getDataRepository() {
        return this.dataRepositoryLazy.getValue();
    }
    private PlatformApiAccess getPlatformApiAccess() {
        return this.platformApiAccessLazy.getValue();
    }
    @Override
    protected boolean getShowBackButton() {
        return true;
    }

    @Override
    protected boolean getShowBottomNavBar() {
        return false;
    }

    @Override
    protected View getScreenView() {
        ResultDetailsScreenBinding viewDataBinding = DataBindingUtil.inflate(getParent().getActivity().getLayoutInflater(), R.layout.result_details_screen, null, false);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "viewDataBinding");
        View bindingRoot = viewDataBinding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(bindingRoot, "viewDataBinding.root");
        this.rootView = bindingRoot;
        viewDataBinding.setVariable(BR.vm, this.vm);

        this.audioPointViews.clear();
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        View dotView = rootView.findViewById(R.id.dot0);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot0)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot1);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot1)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot2);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot2)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot3);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot3)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot4);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot4)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot5);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot5)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot6);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot6)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot7);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot7)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot8);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot8)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot9);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot9)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot10);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot10)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
        dotView = rootView.findViewById(R.id.dot11);

        Intrinsics.checkExpressionValueIsNotNull(dotView, "root.findViewById(R.id.dot11)");
        this.audioPointViews.add((ResultAudioPointView)dotView);
        // Loads the details from the local repository, or fetches them from the platform when missing
        ThreadsKt.thread(true, false, null, null, -1, new Function0() {
            public Object invoke() {
                this.load();
                return Unit.INSTANCE;
            }

            public final void load() {
                final ExamResultDetail details = ResultDetailsScreen.this.getDataRepository().getExamResultDetails(getResult().getExternalId());
                if (details == null) {
                    ActivityNavigator.alertWaitingForServer(getParent().getActivity(), true);
                    if (!NetworkConnectivity.INSTANCE.isConnected(getParent().getActivity())) {
                        ActivityNavigator.alertWaitingForServer(getParent().getActivity(), false);
                        Function0 onClose = new Function0() {
                            public Object invoke() {
                                this.close();
                                return Unit.INSTANCE;
                            }

                            public final void close() {
                                ResultDetailsScreenListener closeListener = ResultDetailsScreen.this.listener;
                                if (closeListener != null) {
                                    closeListener.closeResultDetailsScreen();
                                }

                            }
                        };
                        ActivityNavigator.alertErrorNoInternet(getParent().getActivity(), onClose);
                    } else {
                        Observable request = ResultDetailsScreen.this.getPlatformApiAccess().getPulmonaryExam(getResult().getExternalId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                        Intrinsics.checkExpressionValueIsNotNull(request, "platformApiAccess.getPul…bserveOn(Schedulers.io())");
                        request.subscribe(((Function1)(new Function1() {
                            public Object invoke(Object response) {
                                this.handle((GetPulmonaryExamResponse)response);
                                return Unit.INSTANCE;
                            }

                            public final void handle(GetPulmonaryExamResponse examResponse) {
                                Intrinsics.checkExpressionValueIsNotNull(examResponse, "examResponse");
                                ExamResultDetail exam = ExamResultDetail.Companion.fromResponse(examResponse);
                                ResultDetailsScreen.this.getDataRepository().storeExamResultDetails(exam);
                                ResultDetailsScreen.this.showResult(exam);
                            }
                        }))::invoke, (Consumer<Throwable>) error -> {
                            TLog.dev.error(error, TAG, "Could not get the exam details");
                            ActivityNavigator.alertWaitingForServer(getParent().getActivity(), false);
                        });
                    }
                } else {
                    ResultDetailsScreen.this.showResult(details);
                }

            }
        });
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

        View listItemView = rootView.findViewById(R.id.result_list_item);
        View titleView = listItemView.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "listItemView.findViewById<TextView>(R.id.tvTitle)");
        ((TextView) titleView).setText(this.result.getFirstName() + " " + this.result.getLastName());
        View subtitleView = listItemView.findViewById(R.id.tvSubtitle);
        Intrinsics.checkExpressionValueIsNotNull(subtitleView, "listItemView.findViewByI…extView>(R.id.tvSubtitle)");
        ((TextView) subtitleView).setText(String.valueOf(this.dateFormat.format(result.getDate())));
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

        View separatorView = rootView.findViewById(R.id.result_separator);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

        TextView subheaderView = (TextView)rootView.findViewById(R.id.tvSubheader);
        if (this.result.isAnalyzed()) {
            Integer severity = this.result.getSeverity();

            Intrinsics.checkExpressionValueIsNotNull(separatorView, "resultSeparator");
            separatorView.setVisibility(View.GONE);
            if (severity != null && severity == 0) {
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                rootView.findViewById(R.id.resultStatusBar).setBackgroundResource(R.color.green);
                Intrinsics.checkExpressionValueIsNotNull(subheaderView, "tvSubheader");
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                subheaderView.setText(rootView.getContext().getString(R.string.result_no_changes));
            } else if (severity != null && severity == 1) {
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                rootView.findViewById(R.id.resultStatusBar).setBackgroundResource(R.color.orange);
                Intrinsics.checkExpressionValueIsNotNull(subheaderView, "tvSubheader");
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                subheaderView.setText(rootView.getContext().getString(R.string.result_small_changes));
            } else {
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                rootView.findViewById(R.id.resultStatusBar).setBackgroundResource(R.color.red);
                Intrinsics.checkExpressionValueIsNotNull(subheaderView, "tvSubheader");
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

                subheaderView.setText(rootView.getContext().getString(R.string.result_big_changes));
            }
        } else {
            Intrinsics.checkExpressionValueIsNotNull(separatorView, "resultSeparator");
            separatorView.setVisibility(View.VISIBLE);
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            ImageView iconView = (ImageView)rootView.findViewById(R.id.resultStatusIcon);
            iconView.setImageResource(R.drawable.point_no_respiration);
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            iconView.setColorFilter(ColorResources.getColor(rootView.getContext(), R.color.red));
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            rootView.findViewById(R.id.resultStatusBar).setBackgroundResource(R.color.toolbarLight);
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
            int colorGray = ColorResources.getColor(rootView.getContext(), R.color.greyText);
            Intrinsics.checkExpressionValueIsNotNull(subheaderView, "tvSubheader");
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            subheaderView.setText(rootView.getContext().getString(R.string.result_not_analysed));
            subheaderView.setTextColor(colorGray);
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            ((TextView)rootView.findViewById(R.id.tvWaitInfo)).setTextColor(colorGray);
        }

        this.vm.setResult(this.result);
        if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

        return rootView;
    }

    @SuppressLint({"CheckResult"})
    private final void showResult(ExamResultDetail details) {
        ActivityNavigator.alertWaitingForServer(getParent().getActivity(), false);
        Observable<ExamResultDetail> observable = Observable.just(details).observeOn(AndroidSchedulers.mainThread());
        Consumer<ExamResultDetail> consumer = new Consumer<ExamResultDetail>() {
            @Override
            public final void accept(ExamResultDetail it) {
                if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}
                View commentView = rootView.findViewById(R.id.tvComment);
                Intrinsics.checkExpressionValueIsNotNull(commentView, "root.findViewById<TextView>(R.id.tvComment)");
                ((TextView)commentView).setText(it.getComment());
                ResultDetailsScreen.this.showSymptomList(it);
                ResultDetailsScreen.this.showRespiratoryRateValue(it);
                ResultDetailsScreen.this.showAudioPointStates(it);
            }
        };
        observable.subscribe(consumer);
    }
    private final void showAudioPointStates(ExamResultDetail details) {
        try {
            List<GetPulmonaryExamResponse.AudioPoint> points = gson.fromJson(details.getAudioPointsJson(), (new PointListTypeToken()).getType());
            if (points == null) {
                Intrinsics.throwNpe();
            }
            for (GetPulmonaryExamResponse.AudioPoint audioPoint : points) {
                ResultAudioPointView pointView = this.audioPointViews.get(audioPoint.getPointIndex() - 1);
                pointView.getState().clear();
                if (audioPoint.isRecorded()) {
                    int analysisState = audioPoint.getCcState();
                    if (analysisState == 2) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.CcBig);
                    } else if (analysisState == 1) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.CcSmall);
                    }

                    analysisState = audioPoint.getFcState();
                    if (analysisState == 2) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.FcBig);
                    } else if (analysisState == 1) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.FcSmall);
                    }

                    analysisState = audioPoint.getWState();
                    if (analysisState == 2) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.WBig);
                    } else if (analysisState == 1) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.WSmall);
                    }

                    analysisState = audioPoint.getRState();
                    if (analysisState == 2) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.RBig);
                    } else if (analysisState == 1) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.RSmall);
                    }

                    if (pointView.getState().isEmpty()) {
                        pointView.getState().add(ResultAudioPointView.ResultStates.NoChanges);
                    }
                } else {
                    pointView.getState().add(ResultAudioPointView.ResultStates.NoRespiration);
                }

                pointView.setSimplifiedMode(this.vm.getSimplifiedMode().get());
                pointView.invalidate();
            }
        } catch (RuntimeException error) {
            TLog.dev.error(error, TAG, "Could not parse audio recording points");
        }

    }
    private final void showRespiratoryRateValue(ExamResultDetail details) {
        try {
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            View rrView = rootView.findViewById(R.id.tvRrValue);
            Intrinsics.checkExpressionValueIsNotNull(rrView, "root.findViewById<TextView>(R.id.tvRrValue)");
            TextView rrTextView = (TextView)rrView;
            CharSequence rrText;
            if (details.getRespiratoryRate() == 0) {
                rrText = "-";
            } else {
                rrText = String.valueOf(details.getRespiratoryRate());
            }

            rrTextView.setText(rrText);
        } catch (RuntimeException error) {
            TLog.dev.error(error, TAG, "Could not parse RR");
        }

    }
    private final void showSymptomList(ExamResultDetail details) {
        try {
            List<GetPulmonaryExamResponse.Symptom> symptoms = gson.fromJson(details.getSymptomsJson(), (new SymptomListTypeToken()).getType());
            if (symptoms == null) {
                Intrinsics.throwNpe();
            }
            if (rootView == null) {Intrinsics.throwUninitializedPropertyAccessException("root");}

            View symptomsView = rootView.findViewById(R.id.tvSymptoms);
            Intrinsics.checkExpressionValueIsNotNull(symptomsView, "root.findViewById<TextView>(R.id.tvSymptoms)");
            TextView tvSymptoms = (TextView)symptomsView;
            boolean hasSymptoms = !(symptoms == null || symptoms.isEmpty());
            CharSequence symptomText;
            if (hasSymptoms) {
                symptomText = CollectionsKt.joinToString(symptoms, ", ", "", "", -1, "...", SymptomLabelMapper.INSTANCE);
            } else {
                symptomText = "";
            }

            tvSymptoms.setText(symptomText);
        } catch (RuntimeException error) {
            TLog.dev.error(error, TAG, "Could not parse symptoms");
        }

    }

    @Override
    public int getScreenViewId() {
        return screenViewId;
    }

    @Override
    protected void onShown() {
        super.onShown();
        this.getFirebaseUtil().logViewItem("ResultDetailsScreen", "onShown");
        AppCompatActivity parentActivity = getParent().getActivity();
        if (!(parentActivity instanceof ResultDetailsScreenListener)) {
            throw new RuntimeException(parentActivity + " must implement ResultDetailsScreenListener");
        } else {
            listener = (ResultDetailsScreenListener) parentActivity;
            TorlarelApp.Companion.get(getParent().getActivity()).getStethoscopeProxy().getGuiDriver2().reset();
            this.getParent().setToolbarTitle(parentActivity.getString(R.string.result_details_title));

            ResultAudioPointView allChangesPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview0);
            allChangesPreview.getState().clear();
            allChangesPreview.getState().add(ResultAudioPointView.ResultStates.WBig);
            allChangesPreview.getState().add(ResultAudioPointView.ResultStates.CcBig);
            allChangesPreview.getState().add(ResultAudioPointView.ResultStates.FcBig);
            allChangesPreview.getState().add(ResultAudioPointView.ResultStates.RBig);
            allChangesPreview.setDrawErrorCircle(false);

            ResultAudioPointView noChangesPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview1);

            noChangesPreview.getState().clear();
            noChangesPreview.getState().add(ResultAudioPointView.ResultStates.NoChanges);
            ResultAudioPointView smallChangesPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview4);

            smallChangesPreview.getState().clear();
            smallChangesPreview.getState().add(ResultAudioPointView.ResultStates.SmallChangesDetected);
            ResultAudioPointView bigChangesPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview3);

            bigChangesPreview.getState().clear();
            bigChangesPreview.getState().add(ResultAudioPointView.ResultStates.BigChangesDetected);
            ResultAudioPointView noRecordingPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview5);

            noRecordingPreview.getState().clear();
            noRecordingPreview.getState().add(ResultAudioPointView.ResultStates.NoRecording);
            ResultAudioPointView noRespirationPreview = (ResultAudioPointView)rootView.findViewById(R.id.preview6);

            noRespirationPreview.getState().clear();
            noRespirationPreview.getState().add(ResultAudioPointView.ResultStates.NoRespiration);
        }

    }
    @Override
    protected void onHidden() {
        super.onHidden();
        this.listener = null;
    }
    @Metadata(
            mv = {1, 1, 13},
            d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004"},
            d2 = {"Lcom/torlarel/home/ui/ResultDetailsScreen$ResultDetailsScreenListener;", "", "closeResultDetailsScreen", "", "app_prodRelease"}
    )
    public interface ResultDetailsScreenListener {
        void closeResultDetailsScreen();
    }
}
