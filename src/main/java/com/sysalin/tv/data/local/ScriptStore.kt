package com.sysalin.tv.data.local

import android.content.Context
import java.io.File

/**
 * Where the plugin scripts are kept on the device: one "<name>.js" file per script in the app's
 * "scripts" directory ([ScriptFileLambda] reads and deletes them, PreferenceUpdateLambda writes them).
 */
class ScriptStore(private val context: Context) {
    /** The scripts directory, made on first use. */
    fun scriptsDirectory(): File = File(context.applicationContext.filesDir, "scripts").apply { mkdirs() }

    /** The scripts directory, under the name the background task reads ([scriptsDirectory]). */
    fun directory(): File = scriptsDirectory()
}
