// Stand-in for the UI toolkit (Compose runtime), written for this project.
package app.runtime;

/** DisposableEffectResult under another name: dispose() runs when the effect leaves the composition. */
public interface DisposableEffect extends androidx.compose.runtime.DisposableEffectResult {
}
