/*
 * Serves PNG files read-only from the launcher_img folder under the app cache directory. Its
 * query, insert, delete and update methods do nothing and return null or zero.
 */
package com.sysalin.tv.livetv.home

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class LauncherImageProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    /**
     * Every URI reports image/png, since openFile only serves names that end in .png.
     */
    override fun getType(uri: Uri): String = "image/png"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // A URI with no path segments has no file name, so it is reported as not found.
        val fileName = uri.lastPathSegment ?: throw FileNotFoundException()
        // Only hash-named PNGs from the launcher image cache are served.
        if (!fileName.matches(Regex("[0-9a-f]{40}\\.png"))) {
            throw FileNotFoundException()
        }
        // The name has already matched the pattern, so it holds no path separator and resolves
        // directly inside launcher_img.
        val dir = File(context!!.cacheDir, "launcher_img")
        val file = File(dir, fileName)
        // A well-formed name whose file is not cached fails the same way as a malformed name.
        if (!file.exists()) throw FileNotFoundException()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
