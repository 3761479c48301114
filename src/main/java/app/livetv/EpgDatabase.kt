package app.livetv

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.livetv2.EpgAssignment
import app.livetv2.EpgProgram

/**
 * The stored guide: programmes per channel key (programs), automatic XMLTV assignments (auto),
 * key/value facts such as the guide fingerprint (meta), and catch-up archive rows fetched from
 * Xtream panels (catchup).
 */
class EpgDatabase(context: Context) : SQLiteOpenHelper(context, "livetv_epg.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE programs (ch TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER NOT NULL, " +
                "title TEXT NOT NULL, descr TEXT, cat TEXT, ep TEXT, icon TEXT, year INTEGER, people TEXT)"
        )
        db.execSQL("CREATE INDEX programs_ch ON programs (ch, start)")
        db.execSQL("CREATE TABLE auto (ch TEXT PRIMARY KEY, source TEXT NOT NULL, xmltv TEXT NOT NULL)")
        db.execSQL("CREATE TABLE meta (k TEXT PRIMARY KEY, v TEXT)")
        db.execSQL(
            "CREATE TABLE catchup (ch TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER NOT NULL, " +
                "title TEXT NOT NULL, descr TEXT)"
        )
        db.execSQL("CREATE INDEX catchup_ch ON catchup (ch, start)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (table in listOf("programs", "auto", "meta", "catchup")) db.execSQL("DROP TABLE IF EXISTS $table")
        onCreate(db)
    }

    /**
     * Replaces the stored guide: every channel's programmes, the automatic assignments and the
     * guide [fingerprint], in one transaction.
     */
    fun storeGuide(fingerprint: String, programs: Map<String, List<EpgProgram>>, assignments: Map<String, EpgAssignment>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete("programs", null, null)
            db.delete("auto", null, null)
            db.compileStatement(
                "INSERT INTO programs (ch, start, stop, title, descr, cat, ep, icon, year, people) VALUES (?,?,?,?,?,?,?,?,?,?)"
            ).use { insert ->
            for ((channelKey, list) in programs) {
                for (p in list) {
                    insert.clearBindings()
                    insert.bindString(1, channelKey)
                    insert.bindLong(2, p.startMs)
                    insert.bindLong(3, p.stopMs)
                    insert.bindString(4, p.title)
                    p.description?.let { insert.bindString(5, it) } ?: insert.bindNull(5)
                    p.category?.let { insert.bindString(6, it) } ?: insert.bindNull(6)
                    p.episode?.let { insert.bindString(7, it) } ?: insert.bindNull(7)
                    p.icon?.let { insert.bindString(8, it) } ?: insert.bindNull(8)
                    p.year?.let { insert.bindLong(9, it.toLong()) } ?: insert.bindNull(9)
                    if (p.people.isEmpty()) insert.bindNull(10) else insert.bindString(10, p.people.joinToString("\u001f"))
                    insert.executeInsert()
                }
            }
            }
            for ((channelKey, a) in assignments) {
                db.insertWithOnConflict("auto", null, ContentValues().apply {
                    put("ch", channelKey); put("source", a.sourceId); put("xmltv", a.xmltvId)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.insertWithOnConflict("meta", null, ContentValues().apply {
                put("k", "fingerprint"); put("v", fingerprint)
            }, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Stores the catch-up rows of one channel for [fromMs, toMs): rows already stored that start
     * inside that span are replaced, others are kept.
     */
    fun saveCatchUp(channelKey: String, fromMs: Long, toMs: Long, rows: List<EpgProgram>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete("catchup", "ch = ? AND start >= ? AND start < ?", arrayOf(channelKey, fromMs.toString(), toMs.toString()))
            for (p in rows) {
                db.insert("catchup", null, ContentValues().apply {
                    put("ch", channelKey)
                    put("start", p.startMs)
                    put("stop", p.stopMs)
                    put("title", p.title)
                    put("descr", p.description)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The stored programmes that overlap [from, to), by channel key, each list by start time; [cancelled] is unused. */
    fun fetchListings(from: Long, to: Long, cancelled: Boolean): Map<String, List<EpgProgram>> =
        rows("programs", "stop > ? AND start < ?", arrayOf(from.toString(), to.toString()))

    /** The stored programmes of [channelIds] overlapping [from, to), by channel key ([byChannel] is always so). */
    fun query(from: Long, to: Long, byChannel: Boolean, channelIds: List<String>): Map<String, List<EpgProgram>> =
        rows("programs", "stop > ? AND start < ? AND ch IN (" + channelIds.joinToString(",") { "?" } + ")",
            arrayOf(from.toString(), to.toString()) + channelIds)

    /** The rows of [table] (programmes or catch-up) matching [where], by channel key, each list by start time. */
    private fun rows(table: String, where: String?, args: Array<String>?): Map<String, List<EpgProgram>> {
        val out = LinkedHashMap<String, MutableList<EpgProgram>>()
        val filter = if (where == null) "" else " WHERE $where"
        // Only programmes store category, episode, icon, year and people; catch-up rows have none.
        val details = if (table == "programs") ", cat, ep, icon, year, people" else ""
        readableDatabase.rawQuery("SELECT ch, start, stop, title, descr$details FROM $table$filter ORDER BY ch, start", args).use { c ->
            fun text(i: Int) = if (i >= c.columnCount || c.isNull(i)) null else c.getString(i)
            while (c.moveToNext()) {
                out.getOrPut(c.getString(0)) { ArrayList() } += EpgProgram(
                    c.getLong(1), c.getLong(2), c.getString(3), text(4), text(5), text(6), text(7),
                    text(8)?.toInt(), text(9)?.split("\u001f") ?: emptyList()
                )
            }
        }
        return out
    }

    companion object {
        /** The stored programmes of the channel keys [names]; [allowNetwork] and [source] are unused. */
        fun loadGuides(context: Context, source: ChannelStore, cache: EpgDatabase, allowNetwork: Boolean, names: List<String>): Map<String, List<EpgProgram>> =
            cache.rows("programs", "ch IN (" + names.joinToString(",") { "?" } + ")", names.toTypedArray())

        /** [fetchListings] of the stored guide [epgChannels]; every source's channels are in it, so [sourceId] is unused. */
        fun fetchPrograms(sourceId: String?, startTime: Long, endTime: Long, epgChannels: EpgDatabase): Map<String, List<EpgProgram>> =
            epgChannels.fetchListings(startTime, endTime, false)
    }

    /** The stored catch-up rows per channel key, each list by start time. */
    fun loadCatchUp(): Map<String, List<EpgProgram>> = rows("catchup", null, null)
}
