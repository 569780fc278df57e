package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarel.home.R;
import com.torlarel.home.TorlarelApp;
import com.torlarel.home.data.entities.ExamResult;
import com.torlarel.home.data.entities.Examination;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0L\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\b\u0005\b\u0016\u0018\0 !*\b\b\0\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003:\u0002!\"B!\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0012\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\t0\u0007\u00a2\u0006\u0002\u0010\nJ\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0010H\u0016J\u001d\u0010\u0014\u001a\u00020\t2\u0006\u0010\u0015\u001a\u00028\u00002\u0006\u0010\u0013\u001a\u00020\u0010H\u0016\u00a2\u0006\u0002\u0010\u0016J\u001d\u0010\u0017\u001a\u00028\u00002\u0006\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0010H\u0016\u00a2\u0006\u0002\u0010\u001bJ\u0014\u0010\u001c\u001a\u00020\t2\f\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\b0\u001eJ\u0016\u0010\u001f\u001a\u00020\t2\u000e\u0010 \u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u001eR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\b0\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001d\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\t0\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000e\u00a8\u0006#", d2 = {"Lcom/torlarel/home/ui/ResultsAdapter;",
        "T", "Lcom/torlarel/home/ui/ResultsAdapter$ResultsHolder;", "Landroid/support/v7/widget/RecyclerView$Adapter;",
        "dataRepository", "Lcom/torlarel/home/data/DataRepository;", "showResultDetails", "Lkotlin/Function1;",
        "Lcom/torlarel/home/data/entities/ExamResult;", "",
        "(Lcom/torlarel/home/data/DataRepository;Lkotlin/jvm/functions/Function1;)V", "results", "",
        "getShowResultDetails", "()Lkotlin/jvm/functions/Function1;", "getItemCount", "", "getItemId", "", "position",
        "onBindViewHolder", "holder", "(Lcom/torlarel/home/ui/ResultsAdapter$ResultsHolder;I)V", "onCreateViewHolder",
        "parent", "Landroid/view/ViewGroup;", "viewType",
        "(Landroid/view/ViewGroup;I)Lcom/torlarel/home/ui/ResultsAdapter$ResultsHolder;", "setOfflineResults", "list",
        "", "setResults", "resultList", "Companion", "ResultsHolder", "app_prodRelease"})
public class ResultsAdapter<T extends ResultsAdapter.ResultsHolder> extends RecyclerView.Adapter<T> {
    public static final Companion Companion = new Companion();
    private static final String TAG;
    private static final List<ExamResult> uploadedResults;
    private final DataRepository dataRepository;
    private final Function1<ExamResult, Unit> showResultDetails;
    private final List<ExamResult> results;

    @Metadata(mv = {1, 1, 13}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0016\u0018\u00002\u00020\u0001B)\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u00a2\u0006\u0002\u0010\nJ\u0010\u0010\u000f\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u0004H\u0016J \u0010\u0011\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\tH\u0002J \u0010\u0015\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\tH\u0002J\u0018\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\tH\u0002J\u0018\u0010\u0017\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\tH\u0002J \u0010\u0018\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\tH\u0002J \u0010\u0019\u001a\u00020\u00052\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u0004H\u0002R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001d\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u001a", d2 = {"Lcom/torlarel/home/ui/ResultsAdapter$ResultsHolder;",
            "Landroid/support/v7/widget/RecyclerView$ViewHolder;", "showResultDetails", "Lkotlin/Function1;",
            "Lcom/torlarel/home/data/entities/ExamResult;", "", "dataRepository",
            "Lcom/torlarel/home/data/DataRepository;", "itemView", "Landroid/view/View;",
            "(Lkotlin/jvm/functions/Function1;Lcom/torlarel/home/data/DataRepository;Landroid/view/View;)V", "format",
            "Ljava/text/SimpleDateFormat;", "getShowResultDetails", "()Lkotlin/jvm/functions/Function1;", "bind",
            "result", "showConfidentResult", "statusIcon", "Landroid/widget/ImageView;", "pbWaiting",
            "showErroredResult", "showNoNetwork", "showNonConfidentResult", "showWaitingForServer",
            "triggerUploadExamination", "app_prodRelease"})
    public static class ResultsHolder extends RecyclerView.ViewHolder {
        private final Function1<ExamResult, Unit> showResultDetails;
        private final DataRepository dataRepository;
        private final SimpleDateFormat format;

        public final Function1<ExamResult, Unit> getShowResultDetails() {
            return this.showResultDetails;
        }

        public ResultsHolder(Function1<? super ExamResult, Unit> showResultDetails, DataRepository dataRepository, View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(showResultDetails, "showResultDetails");
            Intrinsics.checkParameterIsNotNull(dataRepository, "dataRepository");
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.showResultDetails = (Function1<ExamResult, Unit>) showResultDetails;
            this.dataRepository = dataRepository;
            this.format = new SimpleDateFormat("dd MMMM yyyy  HH:mm");
        }

        public void bind(final ExamResult result) {
            Intrinsics.checkParameterIsNotNull(result, "result");
            final ImageView statusIcon = (ImageView) this.itemView.findViewById(R.id.iv_action);
            final View pbWaiting = this.itemView.findViewById(R.id.pbWaiting);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context = ResultsHolder.this.itemView.getContext();
                    if (result.isWaitingForServer()) {
                        Toast.makeText(context, context.getString(R.string.waiting_for_server), Toast.LENGTH_SHORT).show();
                    } else {
                        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                        if (!NetworkConnectivity.INSTANCE.isConnected(context)) {
                            if (!result.isUploaded()) {
                                Toast.makeText(context, context.getString(R.string.result_not_uploaded_offline), Toast.LENGTH_SHORT).show();
                            } else {
                                ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        dataRepository.markExamResultAsRead(result);
                                        getShowResultDetails().invoke(result);
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        } else if (!result.isInactive()) {
                            if (!result.isUploaded()) {
                                triggerUploadExamination(statusIcon, pbWaiting, result);
                            } else {
                                ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        dataRepository.markExamResultAsRead(result);
                                        getShowResultDetails().invoke(result);
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                    }
                }
            });
            View found = this.itemView.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById<TextView>(R.id.tvTitle)");
            ((TextView) found).setText(result.getTitleFirstPart() + " " + result.getTitleSecondPart());
            found = this.itemView.findViewById(R.id.tvSubtitle);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById<TextView>(R.id.tvSubtitle)");
            ((TextView) found).setText(this.format.format(result.getDate()));
            boolean emptyStatus = result.getStatus().length() == 0;
            if (result.isWaitingForServer()) {
                Intrinsics.checkExpressionValueIsNotNull(statusIcon, "statusIcon");
                Intrinsics.checkExpressionValueIsNotNull(pbWaiting, "pbWaiting");
                showWaitingForServer(result, statusIcon, pbWaiting);
            } else if (emptyStatus) {
                Intrinsics.checkExpressionValueIsNotNull(statusIcon, "statusIcon");
                Intrinsics.checkExpressionValueIsNotNull(pbWaiting, "pbWaiting");
                showErroredResult(result, statusIcon, pbWaiting);
            } else if (result.isConfident()) {
                Intrinsics.checkExpressionValueIsNotNull(statusIcon, "statusIcon");
                Intrinsics.checkExpressionValueIsNotNull(pbWaiting, "pbWaiting");
                showConfidentResult(statusIcon, result, pbWaiting);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(statusIcon, "statusIcon");
                Intrinsics.checkExpressionValueIsNotNull(pbWaiting, "pbWaiting");
                showNonConfidentResult(statusIcon, pbWaiting);
            }
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            int textColor = ColorResources.getColor(itemView.getContext(), R.color.md_red_400);
            found = this.itemView.findViewById(R.id.newIndicator);
            if (result.isRead()) {
                Intrinsics.checkExpressionValueIsNotNull(found, "newIndicator");
                found.setVisibility(View.INVISIBLE);
                itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                textColor = ColorResources.getColor(itemView.getContext(), R.color.md_semi_grey);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(found, "newIndicator");
                found.setVisibility(View.VISIBLE);
            }
            if (!result.isUploaded() || result.isInactive()) {
                found.setVisibility(View.INVISIBLE);
                itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                textColor = ColorResources.getColor(itemView.getContext(), R.color.md_grey_500);
            }
            ((TextView) this.itemView.findViewById(R.id.tvTitle)).setTextColor(textColor);
            ((TextView) this.itemView.findViewById(R.id.tvSubtitle)).setTextColor(textColor);
        }

        private final void showNonConfidentResult(ImageView statusIcon, View pbWaiting) {
            statusIcon.setVisibility(View.VISIBLE);
            pbWaiting.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.ic_cancel_black_24dp);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_red_900));
        }

        private final void showNoNetwork(ImageView statusIcon, View pbWaiting) {
            statusIcon.setImageResource(R.drawable.ic_signal_wifi_off_accent_24dp);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_orange_700));
            statusIcon.setVisibility(View.VISIBLE);
            pbWaiting.setVisibility(View.INVISIBLE);
        }

        private final void showConfidentResult(ImageView statusIcon, ExamResult result, View pbWaiting) {
            statusIcon.setImageResource(Intrinsics.areEqual(result.getType(), "L") ? R.drawable.lungs_syringe_dark : R.drawable.auscultation_dark);
            Integer severity = result.getSeverity();
            if (severity != null && severity.intValue() == 0) {
                statusIcon.setVisibility(View.VISIBLE);
                pbWaiting.setVisibility(View.INVISIBLE);
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_orange_600));
            } else if (severity != null && severity.intValue() == 1) {
                statusIcon.setVisibility(View.VISIBLE);
                pbWaiting.setVisibility(View.INVISIBLE);
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_green_900));
            } else if (severity != null && severity.intValue() == 2) {
                statusIcon.setVisibility(View.VISIBLE);
                pbWaiting.setVisibility(View.INVISIBLE);
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_red_900));
            }
        }

        private final void showErroredResult(ExamResult result, ImageView statusIcon, View pbWaiting) {
            if (result.getExternalId().length() != 0) {
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                if (NetworkConnectivity.INSTANCE.isConnected(context)) {
                    statusIcon.setVisibility(View.INVISIBLE);
                    pbWaiting.setVisibility(View.VISIBLE);
                    return;
                }
            }
            showNoNetwork(statusIcon, pbWaiting);
        }

        private final void showWaitingForServer(ExamResult result, ImageView statusIcon, View pbWaiting) {
            statusIcon.setVisibility(View.VISIBLE);
            pbWaiting.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.ic_hourglass_empty_accent_24dp);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_green_900));
        }

        private final void triggerUploadExamination(final ImageView statusIcon, final View pbWaiting, final ExamResult result) {
            // daemon flag, class loader, name and priority at their defaults
            ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    synchronized (ResultsAdapter.getUploadedResults()) {
                        ExamResult alreadyUploading = null;
                        for (ExamResult uploaded : ResultsAdapter.getUploadedResults()) {
                            if (uploaded.getId() == result.getId()) {
                                alreadyUploading = uploaded;
                                break;
                            }
                        }
                        if (alreadyUploading == null && result.getExternalId().length() == 0) {
                            ResultsAdapter.getUploadedResults().add(result);
                            boolean uploadStarted = false;
                            // offline results carry the negated examination id
                            Examination dbExamination = dataRepository.getExaminationById(-result.getId());
                            if (dbExamination == null) {
                                TLog.networkLevel.error(ResultsAdapter.Companion.getTAG(), "Could not upload examination with externalId=" + result.getExternalId());
                                ResultsAdapter.getUploadedResults().remove(result);
                            } else {
                                View itemView = ResultsHolder.this.itemView;
                                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                                Context context = itemView.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                                uploadStarted = TorlarelApp.Companion.get(context).getExaminationUploader().uploadExamination(dbExamination, new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean finished) {
                                        synchronized (ResultsAdapter.getUploadedResults()) {
                                            ResultsAdapter.getUploadedResults().remove(result);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                            if (uploadStarted) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        statusIcon.setVisibility(View.INVISIBLE);
                                        pbWaiting.setVisibility(View.VISIBLE);
                                        View itemView = ResultsHolder.this.itemView;
                                        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                                        statusIcon.setColorFilter(ColorResources.getColor(itemView.getContext(), R.color.md_orange_700));
                                    }
                                });
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/torlarel/home/ui/ResultsAdapter$Companion;",
            "", "()V", "TAG", "", "getTAG", "()Ljava/lang/String;", "uploadedResults", "",
            "Lcom/torlarel/home/data/entities/ExamResult;", "app_prodRelease"})
    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return ResultsAdapter.TAG;
        }
    }

    public final Function1<ExamResult, Unit> getShowResultDetails() {
        return this.showResultDetails;
    }

    public ResultsAdapter(DataRepository dataRepository, Function1<? super ExamResult, Unit> showResultDetails) {
        Intrinsics.checkParameterIsNotNull(dataRepository, "dataRepository");
        Intrinsics.checkParameterIsNotNull(showResultDetails, "showResultDetails");
        this.dataRepository = dataRepository;
        this.showResultDetails = (Function1<ExamResult, Unit>) showResultDetails;
        this.results = new ArrayList<>();
    }

    public static final List<ExamResult> getUploadedResults() {
        return uploadedResults;
    }

    public static final String getTAG() {
        return TAG;
    }

    public final synchronized void setResults(List<ExamResult> resultList) {
        this.results.clear();
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        for (ExamResult examResult : resultList) {
            // results without an external id are kept under their negated id
            if (examResult.getExternalId().length() == 0) {
                examResult.setId(examResult.getId() * -1);
            }
            this.results.add(examResult);
        }
    }

    public final synchronized void setOfflineResults(List<ExamResult> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Collection<ExamResult> newItems = new ArrayList<>();
        for (ExamResult candidate : list) {
            // an offline result already listed is stored under its negated id
            ExamResult existing = null;
            for (ExamResult result : this.results) {
                if (result.getId() < 0 && result.getId() == -candidate.getId()) {
                    existing = result;
                    break;
                }
            }
            if (existing == null) {
                newItems.add(candidate);
            }
        }
        for (ExamResult newItem : newItems) {
            newItem.setId(newItem.getId() * -1);
            this.results.add(newItem);
        }
        if (this.results.size() > 1) {
            CollectionsKt.sortWith(this.results, new ExamResultComparator());
        }
        notifyDataSetChanged();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.result_list_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026list_item, parent, false)");
        return (T) new ResultsHolder(this.showResultDetails, this.dataRepository, view);
    }

    @Override
    public synchronized int getItemCount() {
        return this.results.size();
    }

    @Override
    public synchronized long getItemId(int position) {
        return this.results.get(position).getId();
    }

    @Override
    public synchronized void onBindViewHolder(T holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(this.results.get(position));
    }

    static {
        String className = ResultsAdapter.class.toString();
        Intrinsics.checkExpressionValueIsNotNull(className, "ResultsAdapter::class.java.toString()");
        TAG = className;
        uploadedResults = new ArrayList<>();
    }
}
