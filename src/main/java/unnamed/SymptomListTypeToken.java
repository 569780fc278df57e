package unnamed;

import com.google.gson.reflect.TypeToken;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;

import java.util.List;

/**
 *  Gson parsing type information for symptoms of examinations
 */
public final class SymptomListTypeToken extends TypeToken<List<? extends GetPulmonaryExamResponse.Symptom>> {
}
