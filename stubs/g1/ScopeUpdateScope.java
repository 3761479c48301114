// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1;

/** The restart scope handed back by endRestartGroup, under another name (a link of the restart scope's class chain:
 *  g1.e2_2 <- runtime.RestartScope <- this <- RecomposeScopeImpl). Java callers set the restart lambda in field updateScope. */
public abstract class ScopeUpdateScope extends runtime.RestartScope
        implements androidx.compose.runtime.ScopeUpdateScope, androidx.compose.runtime.RecomposeScope {
    /** The restart lambda as these callers store it (the composition recomposes from its root, so it is kept only). */
    public kotlin.jvm.functions.Function2<?, ?, ?> updateScope;
}
