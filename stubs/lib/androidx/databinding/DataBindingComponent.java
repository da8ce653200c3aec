// Stands for the interface that the data-binding annotation processor generates into an app (it
// lists the app's binding adapters; this app declares none).
package androidx.databinding;

public interface DataBindingComponent {
}
