/*
 * Acts on the named script's .js file in the owner's scripts directory: mode 0 deletes it and
 * returns File.delete's result, while other modes return its text, or null if the file is absent.
 */
package com.sysalin.tv.data.local

import java.io.File

class ScriptFileLambda(
    private val owner: ScriptStore,
    private val scriptName: String,
    private val mode: Int,
) {
    suspend operator fun invoke(): Any? {
        return if (mode == 0) {
            File(owner.scriptsDirectory(), scriptName + ".js").delete()
        } else {
            val file = File(owner.scriptsDirectory(), scriptName + ".js")
            if (file.exists()) file.readText() else null
        }
    }
}
