// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** The restart scope handed back by endRestartGroup, under another name. */
public interface ScopeUpdateScope extends androidx.compose.runtime.ScopeUpdateScope, androidx.compose.runtime.RecomposeScope {
}
