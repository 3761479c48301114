// Stand-in for dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
// (Hilt runtime, shortened name), written for this project.
package xb;

/** An entry point of the activity-retained component. No members are called. */
public interface e_2 {
}
