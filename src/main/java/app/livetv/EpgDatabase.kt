package app.livetv

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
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

    /** The stored catch-up rows per channel key, each list by start time. */
    fun loadCatchUp(): Map<String, List<EpgProgram>> {
        val out = LinkedHashMap<String, MutableList<EpgProgram>>()
        readableDatabase.rawQuery("SELECT ch, start, stop, title, descr FROM catchup ORDER BY ch, start", null).use { c ->
            while (c.moveToNext()) {
                out.getOrPut(c.getString(0)) { ArrayList() } +=
                    EpgProgram(c.getLong(1), c.getLong(2), c.getString(3), if (c.isNull(4)) null else c.getString(4))
            }
        }
        return out
    }
}
