package android.databinding;

/**
 * The component the bindings are built with. The app's binding adapters are all static, so it holds no adapter
 * instances.
 */
public interface DataBindingComponent {
}
