// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, which no registry serves here): the
// binding adapters' component the mappers pass on; the app declares no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
