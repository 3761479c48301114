// Stand-in for dagger.hilt.internal.GeneratedComponent (Hilt runtime, shortened name), written for this project.
package zb;

/** Marks a generated dependency component. No members. It is Hilt's own GeneratedComponent, so the real
 *  dagger.hilt.EntryPoints hands such a component out. */
public interface a_2 extends dagger.hilt.internal.GeneratedComponent {
}
