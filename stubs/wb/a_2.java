// Stand-in for dagger.hilt.android.components.ActivityComponent (Hilt runtime, shortened name), written for this project.
package wb;

/** Marks the activity-level dependency component. No members are called. */
public interface a_2 {
}
