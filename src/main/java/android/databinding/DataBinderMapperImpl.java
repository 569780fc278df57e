package android.databinding;

/**
 * The mapper DataBindingUtil starts from: it hands over the app's com.torlarel.home.DataBinderMapperImpl (and,
 * through that one's dependencies, the base adapters' mapper), loaded by package on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.torlarel.home");
    }
}
