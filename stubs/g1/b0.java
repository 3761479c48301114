// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** DisposableEffectResult under another name: dispose() runs when the effect leaves the composition. */
public interface b0 extends androidx.compose.runtime.DisposableEffectResult {
}
