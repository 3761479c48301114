// Stand-in for dagger.hilt.internal.GeneratedComponentManager (Hilt runtime, shortened name), written for this project.
package zb;

/** Something that holds a dependency component: b() returns it (generatedComponent()). It is Hilt's own
 *  GeneratedComponentManager, so the real dagger.hilt.android.EntryPointAccessors/EntryPoints accept its holders. */
public interface b_2 extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object b();

    @Override
    default Object generatedComponent() { return b(); }
}
