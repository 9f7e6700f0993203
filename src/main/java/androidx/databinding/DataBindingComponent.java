package androidx.databinding;

/**
 * The component that binding adapters would be reached through (the data-binding compiler normally
 * writes it); the app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
