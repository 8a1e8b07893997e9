package androidx.databinding;

/**
 * The component that data binding hands to the bindings: it would hold the instances of the app's
 * binding adapters; the app has none that need an instance, so it is empty.
 */
public interface DataBindingComponent {
}
