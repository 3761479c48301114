// Stand-in for dagger.hilt.internal.GeneratedComponentManager (Hilt runtime, shortened name), written for this project.
package zb;

/** Something that holds a dependency component: b() returns it (generatedComponent()). */
public interface b_2 {
    Object b();
}
