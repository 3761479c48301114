// Stand-in for Hilt's ActivityRetainedComponentManager entry point (Hilt runtime, shortened name), written for this project.
package xb;

/** Entry point the application component implements. No member is called. */
public interface c_2 {
}
