// Stand-in for androidx.datastore's internals (migration initializer, the store's actor and a read state under the
// renamed datastore package), written for this project for MultiTaskLambda's kinds 14-16.
package datastore

import androidx.datastore.core.DataMigration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/** The initializer's update of the store's data (the served, internal InitializerApi). */
interface InitializerScope {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}

object MigrationRunner {
    /** Runs each migration that asks to in one update, then their clean-ups (DataMigrationInitializer.runMigrations). */
    @Suppress("UNCHECKED_CAST")
    suspend fun runMigrations(migrations: List<Any?>, scope: InitializerScope) {
        val cleanUps = mutableListOf<suspend () -> Unit>()
        scope.updateData { start ->
            migrations.fold(start) { data, item ->
                val migration = item as DataMigration<Any?>
                if (migration.shouldMigrate(data)) { cleanUps += { migration.cleanUp() }; migration.migrate(data) } else data
            }
        }
        var failure: Throwable? = null
        for (cleanUp in cleanUps) {
            try { cleanUp() } catch (e: Throwable) { if (failure == null) failure = e else failure.addSuppressed(e) }
        }
        failure?.let { throw it }
    }
}

/** A read of the store: its value. */
class StoreState(val value: Any?)

/** A counter whose AtomicInteger is [delegate]. */
class AtomicCount { val delegate = AtomicInteger(0) }

/** The store's single consumer (SimpleActor): queued messages, their count, the scope it runs in and the consumer. */
class MessageActor(val scope: CoroutineScope, private val consume: suspend (Any?) -> Unit) {
    val messageQueue = Channel<Any?>(Channel.UNLIMITED)
    val remainingMessages = AtomicCount()
    suspend fun consumeMessage(message: Any?) = consume(message)
}
