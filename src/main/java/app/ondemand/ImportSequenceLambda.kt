/*
 * Produces imported entries by walking the category pairs in order, building one request URL per
 * category and yielding everything ImportResponseLambda emits for it. Each category gets its own
 * error holder. Any recorded error increments the shared errorCount, and an error whose message
 * contains "429" ends the walk early.
 */
package app.ondemand

import app.livetv2.PlaylistSource
import app.player.AutoSyncProgressCallback
import kotlin.jvm.internal.Ref
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence

class ImportSequenceLambda(
        private val items: ArrayList<Pair<String, Any?>>,
        private val repository: OnDemandImporter,
        private val source: PlaylistSource,
        private val callback: ContentType2,
        private val baseUrl: String,
        private val action: String,
        private val errorCount: Ref.IntRef,
        private val progressCounter: Ref.IntRef,
        private val kind: String) {
    suspend fun SequenceScope<Any>.invokeSuspend() {
        for (item in this@ImportSequenceLambda.items) {
            // A fresh holder for each category keeps an earlier failure from being counted again
            // on later categories.
            val error = Ref.ObjectRef<Throwable?>()
            // Only item.first is used. For example, baseUrl "B", action "A" and category "7" give
            // "B&action=A&category_id=7".
            val r = "${this@ImportSequenceLambda.baseUrl}&action=${this@ImportSequenceLambda.action}&category_id=${OnDemandImporter.encodeUrlComponent(item.first)}"
            yieldAll(sequence(ImportResponseLambda(
                    r,
                    this@ImportSequenceLambda.source,
                    this@ImportSequenceLambda.repository,
                    AutoSyncProgressCallback(2, error),
                    this@ImportSequenceLambda.callback,
                    ImportProgressAction(this@ImportSequenceLambda.progressCounter, this@ImportSequenceLambda.repository, this@ImportSequenceLambda.kind, this@ImportSequenceLambda.source))))
            val msg = error.element
            if (msg != null) {
                var existing = this@ImportSequenceLambda.errorCount
                // errorCount is a shared Ref, so whoever built this lambda sees the increment.
                existing.element++
            }
            val e = error.element
            if (e != null) {
                val msg2 = e.message
                // A rate-limited response stops the remaining categories.
                if (msg2 != null && msg2.contains("429")) {
                    // Returning ends the sequence. Entries already yielded remain, but later
                    // categories are not requested.
                    return
                }
            }
        }
    }
}
