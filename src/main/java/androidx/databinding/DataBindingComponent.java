package androidx.databinding;

/**
 * The app's binding-adapter component, which the data-binding runtime passes around; the app's
 * layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
