// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding): the layouts bind no
// adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
