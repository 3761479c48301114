// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime.internal

/**
 * The concrete composer: the bottom of the line of composer names, so it is every composer type the
 * files use. Use it as the composer type inside composable lambda types (Function2<CompositionComposer,
 * Int, Unit> accepts a lambda declared with any composer name).
 */
class CompositionComposer internal constructor(composition: Composition) : runtime.ComposerCore(composition)
