// Stand-in for dagger.hilt.android.components.ActivityRetainedComponent (Hilt runtime, shortened name), written for this project.
package xb;

/** Marks the activity-retained dependency component. No members are called. */
public interface a_2 {
}
