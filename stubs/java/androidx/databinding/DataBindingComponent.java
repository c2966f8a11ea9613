// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime is not served); the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
