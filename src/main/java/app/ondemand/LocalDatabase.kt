package app.ondemand

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * The local on-demand index: the categories (categories) and the films and series (items) of each
 * Xtream playlist source, as imported by [OnDemandImporter]. Items keep their server order (pos),
 * their normalised title (norm, see [TitleNormalizer]) for finding the local copy of a title, the
 * user's favourite flag and the stream details read from the panel.
 */
class LocalDatabase(context: Context) : SQLiteOpenHelper(context, "ondemand.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE categories (source TEXT NOT NULL, kind TEXT NOT NULL, id TEXT NOT NULL, " +
                "name TEXT NOT NULL, pos INTEGER NOT NULL, PRIMARY KEY (source, kind, id))"
        )
        db.execSQL(
            "CREATE TABLE items (source TEXT NOT NULL, kind TEXT NOT NULL, id TEXT NOT NULL, name TEXT NOT NULL, " +
                "norm TEXT NOT NULL, icon TEXT, category TEXT NOT NULL, ext TEXT, tmdb TEXT, year INTEGER, " +
                "rating REAL, added INTEGER NOT NULL DEFAULT 0, pos INTEGER NOT NULL DEFAULT 0, " +
                "favorite INTEGER NOT NULL DEFAULT 0, details TEXT, seen INTEGER NOT NULL DEFAULT 1, " +
                "PRIMARY KEY (source, kind, id))"
        )
        db.execSQL("CREATE INDEX items_norm ON items (kind, norm)")
        db.execSQL("CREATE INDEX items_tmdb ON items (kind, tmdb)")
        db.execSQL("CREATE INDEX items_category ON items (source, kind, category)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The categories of every source for [type], in server order, each with its item count. */
    fun categories(type: VodKind): List<VodCategory> =
        readableDatabase.rawQuery(
            "SELECT c.source, c.id, c.name, (SELECT COUNT(*) FROM items i WHERE i.source = c.source " +
                "AND i.kind = c.kind AND i.category = c.id) FROM categories c WHERE c.kind = ? ORDER BY c.source, c.pos",
            arrayOf(type.key),
        ).use { c ->
            val list = ArrayList<VodCategory>()
            while (c.moveToNext()) list += VodCategory(c.getString(0), type, c.getString(1), c.getString(2), c.getInt(3))
            list
        }

    /**
     * Replaces the catalogue of [type] of source [sourceId]: the [categories] (id to name; an
     * empty list keeps the stored ones) and the items read from [rows] (one Xtream list row each).
     * Favourites and stored details of items that stay are kept; when [rows] gives nothing, the
     * stored items stay as they are. Returns how many distinct items
     * were stored.
     */
    fun replaceCatalog(
        sourceId: String,
        type: VodKind,
        categories: List<Pair<String, String>>,
        rows: Sequence<Map<String, String>>,
    ): Int {
        val db = writableDatabase
        val idKey = if (type == VodKind.MOVIE) "stream_id" else "series_id"
        val ids = HashSet<String>()
        db.beginTransaction()
        try {
            if (categories.isNotEmpty()) {
                db.delete("categories", "source = ? AND kind = ?", arrayOf(sourceId, type.key))
                val insert = db.compileStatement("INSERT OR REPLACE INTO categories (source, kind, id, name, pos) VALUES (?, ?, ?, ?, ?)")
                categories.forEachIndexed { i, (id, name) ->
                    insert.bindString(1, sourceId)
                    insert.bindString(2, type.key)
                    insert.bindString(3, id)
                    insert.bindString(4, name)
                    insert.bindLong(5, i.toLong())
                    insert.executeInsert()
                }
                insert.close()
            }
            db.execSQL("UPDATE items SET seen = 0 WHERE source = ? AND kind = ?", arrayOf(sourceId, type.key))
            val update = db.compileStatement(
                "UPDATE items SET name = ?, norm = ?, icon = ?, category = ?, ext = ?, tmdb = ?, year = ?, rating = ?, " +
                    "added = ?, pos = ?, seen = 1 WHERE source = ? AND kind = ? AND id = ?"
            )
            val insert = db.compileStatement(
                "INSERT INTO items (name, norm, icon, category, ext, tmdb, year, rating, added, pos, seen, source, kind, id) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?, ?, ?)"
            )
            for (row in rows) {
                val id = row[idKey]?.takeIf { it.isNotEmpty() } ?: continue
                val name = row["name"].orEmpty().ifBlank { row["title"].orEmpty() }
                val values = listOf(
                    name,
                    TitleNormalizer.normalizeTitle(name),
                    (row["stream_icon"] ?: row["cover"])?.takeIf { it.isNotBlank() },
                    row["category_id"].orEmpty(),
                    row["container_extension"]?.takeIf { it.isNotBlank() },
                    (row["tmdb"] ?: row["tmdb_id"])?.takeIf { it.isNotBlank() && it != "0" },
                    (row["year"] ?: row["releaseDate"] ?: row["release_date"])?.take(4)?.toLongOrNull(),
                    row["rating"]?.toDoubleOrNull(),
                    (row["added"] ?: row["last_modified"])?.toLongOrNull() ?: 0L,
                    ids.size.toLong(),
                    sourceId,
                    type.key,
                    id,
                )
                bindAll(update, values)
                if (update.executeUpdateDelete() == 0) {
                    bindAll(insert, values)
                    insert.executeInsert()
                }
                ids += id
            }
            update.close()
            insert.close()
            // A list that broke off before its first row leaves the stored items as they were.
            if (ids.isNotEmpty()) db.delete("items", "source = ? AND kind = ? AND seen = 0", arrayOf(sourceId, type.key))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return ids.size
    }

    /**
     * One page of items of [type] from [sourceIds] (all sources when empty): [limit] rows from
     * [offset], in [sort] order, narrowed by [filter], the user's favourites ([favoritesOnly]), a
     * [search] text and the time the panel added them ([addedAfter], epoch seconds). With [dedupe]
     * the same title from several sources is listed once.
     */
    fun query(
        type: VodKind,
        sort: SortOrder,
        sourceIds: Set<String>,
        favoritesOnly: Boolean,
        limit: Int,
        offset: Int,
        filter: CatalogFilter,
        search: String?,
        dedupe: Boolean,
        addedAfter: Long,
    ): List<CatalogItem> {
        val where = StringBuilder("kind = ?")
        val args = arrayListOf(type.key)
        if (sourceIds.isNotEmpty()) {
            where.append(" AND source IN (").append(sourceIds.joinToString(", ") { "?" }).append(')')
            args += sourceIds
        }
        if (favoritesOnly) where.append(" AND favorite = 1")
        filter.categoryId?.let {
            where.append(" AND category = ?")
            args += it
        }
        if (!search.isNullOrBlank()) {
            where.append(" AND (name LIKE ? ESCAPE '\\' OR norm LIKE ? ESCAPE '\\')")
            args += "%" + escapeLike(search.trim()) + "%"
            args += "%" + escapeLike(TitleNormalizer.normalizeTitle(search)) + "%"
        }
        if (addedAfter > 0L) {
            where.append(" AND added > ?")
            args += addedAfter.toString()
        }
        val order = when (sort) {
            SortOrder.DEFAULT -> "source, pos"
            SortOrder.ADDED -> "added DESC, pos"
            SortOrder.NAME -> "name COLLATE NOCASE, pos"
            SortOrder.YEAR -> "year IS NULL, year DESC, pos"
            SortOrder.RATING -> "rating IS NULL, rating DESC, pos"
            SortOrder.SHUFFLE -> "(rowid * 1103515245 + 12345) % 2147483647"
        }
        val group = if (dedupe) " GROUP BY norm" else ""
        args += limit.toString()
        args += offset.toString()
        return query("SELECT * FROM items WHERE $where$group ORDER BY $order LIMIT ? OFFSET ?", args)
    }

    /** The items a query over the items table returns; its values are bound as parameters. */
    fun query(sql: String, args: ArrayList<String>): List<CatalogItem> =
        readableDatabase.rawQuery(sql, args.toTypedArray()).use { readItems(it) }

    /**
     * Items of [type] whose normalised title contains that of [title], from [sourceIds] (all when
     * empty), at most [limit] (all when null): the candidates for the local copy of a title.
     */
    fun searchByNormalized(type: VodKind, title: String, sourceIds: Set<String>, limit: Int?): List<CatalogItem> {
        val key = TitleNormalizer.normalizeTitle(title)
        if (key.isEmpty()) return emptyList()
        val args = arrayListOf(type.key, "%" + escapeLike(key) + "%")
        val where = StringBuilder("kind = ? AND norm LIKE ? ESCAPE '\\'")
        if (sourceIds.isNotEmpty()) {
            where.append(" AND source IN (").append(sourceIds.joinToString(", ") { "?" }).append(')')
            args += sourceIds
        }
        val tail = if (limit != null) {
            args += limit.toString()
            " LIMIT ?"
        } else {
            ""
        }
        return query("SELECT * FROM items WHERE $where ORDER BY LENGTH(norm), source, pos$tail", args)
    }

    /** Stores the stream details read for [item]. */
    internal fun saveDetails(item: CatalogItem, details: List<StreamInfo>) {
        writableDatabase.execSQL(
            "UPDATE items SET details = ? WHERE source = ? AND kind = ? AND id = ?",
            arrayOf(gson.toJson(details), item.sourceId, item.type.key, item.streamId),
        )
    }

    /** The stream details stored for item [id] of [kind] from [sourceId]; empty when none were read. */
    fun details(sourceId: String, kind: VodKind, id: String): List<StreamInfo> =
        readableDatabase.rawQuery("SELECT details FROM items WHERE source = ? AND kind = ? AND id = ?", arrayOf(sourceId, kind.key, id)).use { c ->
            if (!c.moveToFirst() || c.isNull(0)) emptyList()
            else gson.fromJson(c.getString(0), Array<StreamInfo>::class.java).toList()
        }

    /** The name of category [categoryId] of [kind] from [sourceId], as the parental filter reads it; null when unknown. */
    fun urlFor(sourceId: String, kind: VodKind, categoryId: String): String? =
        readableDatabase.rawQuery("SELECT name FROM categories WHERE source = ? AND kind = ? AND id = ?", arrayOf(sourceId, kind.key, categoryId))
            .use { c -> if (c.moveToFirst()) c.getString(0) else null }

    /** Those of [ids] that have nothing stored. */
    fun findEmptySources(ids: Set<String>): Set<String> {
        val db = readableDatabase
        return ids.filterTo(HashSet()) { id ->
            db.rawQuery("SELECT 1 FROM items WHERE source = ? LIMIT 1", arrayOf(id)).use { !it.moveToFirst() }
        }
    }

    /** Drops the categories of [sourceId] that no longer hold any item. */
    fun pruneSource(sourceId: String) {
        writableDatabase.execSQL(
            "DELETE FROM categories WHERE source = ? AND NOT EXISTS (SELECT 1 FROM items i WHERE i.source = categories.source " +
                "AND i.kind = categories.kind AND i.category = categories.id)",
            arrayOf(sourceId),
        )
    }

    private fun readItems(c: Cursor): List<CatalogItem> {
        val list = ArrayList<CatalogItem>()
        val source = c.getColumnIndexOrThrow("source")
        val kind = c.getColumnIndexOrThrow("kind")
        val id = c.getColumnIndexOrThrow("id")
        val name = c.getColumnIndexOrThrow("name")
        val icon = c.getColumnIndexOrThrow("icon")
        val category = c.getColumnIndexOrThrow("category")
        val ext = c.getColumnIndexOrThrow("ext")
        val tmdb = c.getColumnIndexOrThrow("tmdb")
        val year = c.getColumnIndexOrThrow("year")
        val added = c.getColumnIndexOrThrow("added")
        val favorite = c.getColumnIndexOrThrow("favorite")
        while (c.moveToNext()) {
            list += CatalogItem(
                sourceId = c.getString(source),
                type = VodKind.entries.firstOrNull { it.key == c.getString(kind) } ?: VodKind.MOVIE,
                streamId = c.getString(id),
                name = c.getString(name),
                icon = c.getString(icon),
                categoryId = c.getString(category),
                extension = c.getString(ext),
                tmdbId = c.getString(tmdb),
                year = if (c.isNull(year)) null else c.getInt(year),
                addedSec = c.getLong(added),
                favorite = c.getInt(favorite) != 0,
            )
        }
        return list
    }

    private fun bindAll(statement: android.database.sqlite.SQLiteStatement, values: List<Any?>) {
        statement.clearBindings()
        values.forEachIndexed { i, v ->
            when (v) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, v)
                is Double -> statement.bindDouble(i + 1, v)
                else -> statement.bindString(i + 1, v.toString())
            }
        }
    }

    private fun escapeLike(s: String): String =
        s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

    companion object {
        private val gson = Gson()

        /** Cleaned titles by their raw input (see [TitleNormalizer.cleanTitle]). */
        val cleanCache: MutableMap<String, String> = ConcurrentHashMap()

        /** A leading tag before a separator: "EN - ", "[4K] ", "|NF| ". The tag is group 1. */
        val prefixPattern = Regex("""^\s*[\[|(]?([^\[\]|()\-:]{1,16}?)\s*(?:[\]|)]\s*[-:|]?|[-:|])\s*""")

        /** Leading tags dropped whatever their case. */
        val knownPrefixes = setOf("vod", "movie", "movies", "film", "films", "series", "tv", "multi", "vip", "new")

        /** A release year in brackets. */
        val noisePattern = Regex("""[\[(]\s*(?:19|20)\d{2}\s*[\])]""")

        /** Quality and codec words. */
        val extraNoisePattern = Regex(
            """\b(?:4K|UHD|FHD|HD|SD|HEVC|H\.?26[45]|x26[45]|HDR10\+?|HDR|2160p|1080p|720p|480p)\b""",
            RegexOption.IGNORE_CASE,
        )

        /** Bracketed or braced tags left in the title. */
        val tagPattern = Regex("""\[[^\]]*]|\{[^}]*}""")

        /** Separators left at the end. */
        val trailingTagPattern = Regex("""[\s\-|:.,]+$""")

        /** Trailing words that don't tell titles apart. */
        val trailingNoiseWords = setOf("multi", "sub", "subs", "dub", "dual", "vose", "vost", "hd", "fhd", "uhd", "4k", "sd")

        /** A trailing year or resolution word. */
        val trailingNoisePattern = Regex("""(?:19|20)\d{2}|\d{3,4}p""")

        val separatorPattern = Regex("""[._\-:|/]+""")

        val symbolPattern = Regex("""[^\p{L}\p{N}\s]+""")

        val wordSplitPattern = Regex("""\s+""")

        /** A year in a title. */
        val numberPattern = Regex("""\b(?:19|20)\d{2}\b""")
    }
}
