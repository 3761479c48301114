// Stand-in for dagger.hilt.internal.GeneratedComponent (Hilt runtime, shortened name), written for this project.
package zb;

/** Marks a generated dependency component. No members. */
public interface a_2 {
}
