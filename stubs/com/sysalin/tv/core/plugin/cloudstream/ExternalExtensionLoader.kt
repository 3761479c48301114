// Plain stand-in for com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader: loading an extension's code
// (.cs3 files are Android dex) needs Android's dex class loader, which does not run here; every load fails and
// says so, so the runner reports the extension as not loadable.
package com.sysalin.tv.core.plugin.cloudstream

import android.content.Context
import java.io.File

class ExternalExtensionLoader(private val context: Context, private val extractorRegistry: ExternalExtractorRegistry) {
    /** Where an extension's downloaded file is kept. */
    fun extensionFile(internalName: String): File = File(File(context.filesDir, "extensions"), "$internalName.cs3")

    /** Loads the extension in [file] (once loaded, it hands each link and subtitle it finds to a callback); always fails here. */
    fun load(file: File): Result<((Any?) -> Any?) -> Unit> =
        Result.failure(UnsupportedOperationException("Extension code (${file.name}) needs Android's dex loader"))
}
