package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.torlarel.home.R;
import com.torlarel.home.data.entities.Patient;

import kotlin.Metadata;
import kotlin.text.StringsKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0004\u0018\0 \u00182\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0003\u0018\u0019\u001aB\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\b\u0010\t\u001a\u00020\nH\u0016J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\nH\u0016J\u0018\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\nH\u0016J\u0018\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\nH\u0016J\u0016\u0010\u0015\u001a\u00020\u000f2\u000e\u0010\u0016\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0017R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b", d2 = {"Lcom/torlarel/home/ui/PatientsAdapter;", "Landroid/support/v7/widget/RecyclerView$Adapter;", "Lcom/torlarel/home/ui/PatientsAdapter$PatientsHolder;", "listener", "Lcom/torlarel/home/ui/PatientsAdapter$PatientsClickListener;", "(Lcom/torlarel/home/ui/PatientsAdapter$PatientsClickListener;)V", "patients", "", "Lcom/torlarel/home/data/entities/Patient;", "getItemCount", "", "getItemId", "", "position", "onBindViewHolder", "", "holder", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "setPatients", "patientList", "", "Companion", "PatientsClickListener", "PatientsHolder", "app_prodRelease"})
public final class PatientsAdapter extends RecyclerView.Adapter {
    private final PatientsClickListener listener;
    private final List<Patient> patients;
    private final static String TAG = PatientsAdapter.class.toString();
    public static final PatientsAdapter.Companion Companion = new PatientsAdapter.Companion();

    public final synchronized void setPatients(List<Patient> patientList) {
        this.patients.clear();
        if (patientList != null && !patientList.isEmpty()) {
            this.patients.addAll(patientList);
        }

    }

    public PatientsAdapter.PatientsHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.patient_list_item, parent, false);
        return new PatientsAdapter.PatientsHolder(this.listener, itemView);
    }

    @Override
    public synchronized int getItemCount() {
        return this.patients.size();
    }

    @Override
    public synchronized long getItemId(int position) {
        return this.patients.get(position).getId();
    }

    public synchronized void bindHolder(PatientsAdapter.PatientsHolder holder, int position) {
        holder.bind(this.patients.get(position));
    }

    public PatientsAdapter(PatientsAdapter.PatientsClickListener listener) {
        super();
        this.listener = listener;
        this.patients = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((PatientsAdapter.PatientsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/torlarel/home/ui/PatientsAdapter$PatientsClickListener;", "", "onPatientItemClick", "", "patient", "Lcom/torlarel/home/data/entities/Patient;", "app_prodRelease"})
    public interface PatientsClickListener {
        void onPatientItemClick(Patient patient);
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u000e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/torlarel/home/ui/PatientsAdapter$PatientsHolder;", "Landroid/support/v7/widget/RecyclerView$ViewHolder;", "screen", "Lcom/torlarel/home/ui/PatientsAdapter$PatientsClickListener;", "itemView", "Landroid/view/View;", "(Lcom/torlarel/home/ui/PatientsAdapter$PatientsClickListener;Landroid/view/View;)V", "bind", "", "patient", "Lcom/torlarel/home/data/entities/Patient;", "app_prodRelease"})
    public static final class PatientsHolder extends RecyclerView.ViewHolder {
        private final PatientsAdapter.PatientsClickListener listener;

        public final void bind(final Patient patient) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PatientsHolder.this.listener.onPatientItemClick(patient);
                }
            });
            TextView textView = (TextView) this.itemView.findViewById(R.id.tvTitle);
            textView.setText(PatientsAdapter.Companion.getPatientNameString(patient));
            textView = (TextView) this.itemView.findViewById(R.id.tvSubtitle);
            textView.setText(PatientsAdapter.Companion.getPatientAgeDiseasesString(patient, this.itemView.getContext()));
        }

        public PatientsHolder(PatientsAdapter.PatientsClickListener listener, View itemView) {
            super(itemView);
            this.listener = listener;
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bJ\u000e\u0010\f\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\r", d2 = {"Lcom/torlarel/home/ui/PatientsAdapter$Companion;", "", "()V", "TAG", "", "getTAG", "()Ljava/lang/String;", "getPatientAgeDiseasesString", "patient", "Lcom/torlarel/home/data/entities/Patient;", "context", "Landroid/content/Context;", "getPatientNameString", "app_prodRelease"})
    public static final class Companion {
        public final String getPatientNameString(Patient patient) {
            return patient.getFirstName() + " " + patient.getLastName();
        }

        public final String getPatientAgeDiseasesString(Patient patient, Context context) {
            if (StringsKt.isBlank(patient.getDiseases())) {
                return context.getString(R.string.patient_age, (int) patient.getAgeYears());
            } else {
                return context.getString(R.string.patient_age_diseases, (int) patient.getAgeYears(), patient.getDiseasesLocalized(context));
            }
        }

        private Companion() {
        }
    }
}
