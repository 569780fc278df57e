package unnamed;

import com.google.gson.reflect.TypeToken;
import com.torlarel.home.network.requests.GetPulmonaryExamResponse;

import java.util.List;

/**
 *  Gson parsing type information for audio points of examinations
 */
public final class PointListTypeToken extends TypeToken<List<? extends GetPulmonaryExamResponse.AudioPoint>> {

}
