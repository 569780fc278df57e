/*
 * Turns one symptom into the label used when the symptom list is joined into display text; a
 * single shared instance serves every call.
 */
package unnamed;

import com.torlarel.home.network.requests.GetPulmonaryExamResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SymptomLabelMapper extends Lambda<CharSequence> implements Function1<GetPulmonaryExamResponse.Symptom, CharSequence> {
    public static final SymptomLabelMapper INSTANCE = new SymptomLabelMapper();

    public final CharSequence invoke(GetPulmonaryExamResponse.Symptom s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        // A key equal to "custom" yields the custom label; any other key is shown as is.
        return Intrinsics.areEqual(s.getKey(), "custom") ? s.getCustomLabel() : s.getKey();
    }

    SymptomLabelMapper() {
        // Passes arity 1, matching the single symptom argument of invoke.
        super(1);
    }
}
