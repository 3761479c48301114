// Stand-in for a shortened library type (k6.i_2), written for this project: app.imaging.ValueProvider returns it
// and no file reads a member of it, so it declares none.
package k6;

public interface i_2 {
}
