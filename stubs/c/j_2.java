// Stand-in for androidx.activity.ComponentActivity under the shortened name the compiled code uses
// (androidx.activity), written for this project: the real ComponentActivity with nothing added.
package c;

/** ComponentActivity; the app's activity extends it. */
public abstract class j_2 extends androidx.activity.ComponentActivity {
}
