// Stand-in for the system TV provider (authority android.media.tv) that a TV device runs: the Watch
// Next table only, kept in memory. Register it under Robolectric with
// Robolectric.buildContentProvider(WatchNextProviderStandIn::class.java).create(TvContract.AUTHORITY).
// Supports insert, delete by row uri, and query of all rows (selection "column=?" optional).
package com.android.providers.tv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri

class WatchNextProviderStandIn : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate(): Boolean = true

    /**
     * Gives null for every uri, where the system provider reports the Watch Next MIME types.
     */
    override fun getType(uri: Uri): String? = null

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = nextId++
        rows[id] = ContentValues(values ?: ContentValues())
        return ContentUris.withAppendedId(TvContract.WatchNextPrograms.CONTENT_URI, id)
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (uri == TvContract.WatchNextPrograms.CONTENT_URI) {
            val matched = rows.filterValues { matches(it, selection, selectionArgs) }.keys
            matched.forEach { rows.remove(it) }
            return matched.size
        }
        return if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
    }

    @Synchronized
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val columns = projection?.toList()
            ?: (listOf(TvContract.WatchNextPrograms._ID) + rows.values.flatMap { it.keySet() }.distinct())
        val cursor = MatrixCursor(columns.toTypedArray())
        for ((id, values) in rows) {
            if (!matches(values, selection, selectionArgs)) continue
            cursor.addRow(columns.map { if (it == TvContract.WatchNextPrograms._ID) id else values.get(it) })
        }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        val row = rows[id] ?: return 0
        row.putAll(values ?: return 0)
        return 1
    }

    /**
     * Understands only one column=? test against the first argument, compared as strings, where
     * the system provider runs the selection as SQL.
     */
    private fun matches(values: ContentValues, selection: String?, args: Array<out String>?): Boolean {
        if (selection.isNullOrBlank()) return true
        val column = selection.substringBefore("=").trim()
        return values.getAsString(column) == args?.firstOrNull()
    }
}
