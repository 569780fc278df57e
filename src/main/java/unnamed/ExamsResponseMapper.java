/*
 * Passes the response list through unchanged after a non-null check, so that flatMapIterable in
 * the exam request emits each pulmonary exam response as its own item.
 */
package unnamed;

import com.torlarel.home.network.requests.GetAllPulmonaryExamsResponse;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class ExamsResponseMapper<T, R> implements Function {
	public static final ExamsResponseMapper INSTANCE;

	@Override
	public Object apply(Object list) {
		return this.unwrapList((List)list);
	}

	@NotNull
	public final List<GetAllPulmonaryExamsResponse> unwrapList(@NotNull List<GetAllPulmonaryExamsResponse> list) {
		Intrinsics.checkParameterIsNotNull(list, "list");
		return list;
	}

	static {
		INSTANCE = new ExamsResponseMapper();
	}
}
