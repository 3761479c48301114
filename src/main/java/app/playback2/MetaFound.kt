package app.playback2

import com.sysalin.tv.domain.model.Meta

/**
 * Equality and hash depend only on meta; toString prints it as "Found".
 */
public data class MetaFound(val meta: Meta) : MetaLookupResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetaFound) return false

        if (meta != other.meta) return false

        return true
    }

    override fun hashCode(): Int =
        meta.hashCode()

    override fun toString(): String = "Found(meta=$meta)"
}
