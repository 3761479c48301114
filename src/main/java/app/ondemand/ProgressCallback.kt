/*
 * Wraps a call to OnDemandImporter.progress as a function with no arguments. The import counter,
 * importer, playlist name and source are bound up front, so the progress step can be handed on and
 * invoked later.
 */
package app.ondemand

import app.livetv2.PlaylistSource
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

// Bound reference to the progress step of the repository's importKind.
class ProgressCallback(
    @JvmField val importKindRef: Ref.IntRef,
    @JvmField val repository: OnDemandImporter,
    @JvmField val playlistName: String,
    @JvmField val playlistSource: PlaylistSource
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "progress",
    "importKind\$progress(Lkotlin/jvm/internal/Ref\$IntRef;Lcom/sysalin/tv/livetv/ondemand/OnDemandRepository;Ljava/lang/String;Lcom/sysalin/tv/livetv/model/PlaylistSource;)V",
    0
), () -> Any? {
    /**
     * Each call forwards the same four bound values. importKindRef is shared by reference, so the
     * caller sees any update made through it.
     */
    override fun invoke() {
        OnDemandImporter.progress(importKindRef, repository, playlistName, playlistSource)
    }
}
