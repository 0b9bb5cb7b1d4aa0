// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, which no registry serves here): the base of
// generated data bindings, which the app's mappers name as their result type only (they bind no layout).
package androidx.databinding;

public abstract class ViewDataBinding {
}
