package app.ui4

import java.security.MessageDigest

/**
 * App-wide helpers called under this name: component casts for the view-model factories, key
 * hashing, and the text-size and screen pieces of the UI.
 */
object AppUtils {

    /**
     * The dependency component seen through the entry point [cls]: the component itself, or the one
     * a holder (zb.b_2, e.g. the activity or the application) keeps.
     */
    @JvmStatic
    fun <T> castComponent(cls: Class<T>, component: Any): T =
        if (!cls.isInstance(component) && component is zb.b_2) castComponent(cls, component.b()) else cls.cast(component)

    /** SHA-256 of [value] as lowercase hex, so secrets never appear in cache keys. */
    @JvmStatic
    fun hashString(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val v = b.toInt() and 0xFF
            sb.append(HEX[v ushr 4]).append(HEX[v and 0x0F])
        }
        return sb.toString()
    }

    private const val HEX = "0123456789abcdef"

    /** The stream with the resolved debrid link as its url, and the file's name and size as hints. */
    @JvmStatic
    fun withBehaviorHints(stream: com.sysalin.tv.domain.model.Stream, args: app.util.ActionMenuArgs): com.sysalin.tv.domain.model.Stream {
        val hints = stream.behaviorHints ?: com.sysalin.tv.domain.model.StreamBehaviorHints()
        return stream.copy(url = args.url, behaviorHints = hints.copy(filename = args.filename ?: hints.filename, videoSize = args.videoSize ?: hints.videoSize))
    }
    /** [value] sp as a packed text unit (unit type Sp in the upper bits, the float bits below). */
    @JvmStatic
    fun packInt(value: Int): Long = SP_UNIT or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

    /** [value] sp as a packed text unit. */
    @JvmStatic
    fun toSp(value: Int): Long = packInt(value)

    private const val SP_UNIT = 0x1_0000_0000L

    /**
     * The app-wide preference DataStore named [name] (the compiled form of `preferencesDataStore(name,
     * corruptionHandler)`); [mask] marks the defaulted arguments, so migrations and scope stay the defaults.
     */
    @JvmStatic
    fun createDataStore(name: String, corruptionHandler: storage.DataStoreSerializer?, mask: Int): store.DataStoreDelegate =
        store.DataStoreDelegate(name, corruptionHandler)
}
