// Stand-in for dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint
// (Hilt runtime, shortened name), written for this project.
package wb;

/** An entry point of the activity component. No members are called. */
public interface g_2 {
}
