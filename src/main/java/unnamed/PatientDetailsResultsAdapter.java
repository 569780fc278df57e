/*
 * Lists one patient's exam results. It reuses ResultsAdapter but creates its own holder, which
 * runs the base binding and then rewrites two text views with the result's date and time.
 * onCreateViewHolder delegates to createPatientHolder, which inflates result_list_item and passes
 * in the adapter's details callback and repository.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.home.R;
import com.torlarel.home.data.entities.ExamResult;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PatientDetailsResultsAdapter extends ResultsAdapter {
    /**
     * A copy of the repository also passed to super, kept so it can be handed to each holder
     * created here.
     */
    private final DataRepository dataRepository;

    public static final class PatientDetailsResultsHolder extends ResultsHolder {
        private final DataRepository dataRepository;

        public PatientDetailsResultsHolder(Function1<? super ExamResult, Unit> showResultDetails, DataRepository dataRepository, View itemView) {
            super(showResultDetails, dataRepository, itemView);
            this.dataRepository = dataRepository;
        }

        @Override
        public void bind(ExamResult examResult) {
            super.bind(examResult);
            // Both formats use the default locale: the first gives day number, full month name and
            // four-digit year; the second gives 24-hour hours and minutes.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // super.bind runs first, so these two views end up with the date and time whatever the
            // base bind put there.
            TextView dateView = (TextView) this.itemView.findViewById(R.id.username);
            dateView.setText(dateFormat.format(examResult.getDate()));
            TextView timeView = (TextView) this.itemView.findViewById(R.id.date);
            timeView.setText(timeFormat.format(examResult.getDate()));
        }
    }

    public PatientDetailsResultsHolder createPatientHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent only provides layout parameters, and the view is not
        // attached here.
        View view = inflater.inflate(R.layout.result_list_item, parent, false);
        return new PatientDetailsResultsHolder(getShowResultDetails(), this.dataRepository, view);
    }

    public PatientDetailsResultsAdapter(DataRepository dataRepository, Function1<? super ExamResult, Unit> showResultDetails) {
        super(dataRepository, showResultDetails);
        this.dataRepository = dataRepository;
    }

    @Override
    public ResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }
}
