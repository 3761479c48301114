// Stand-in for the extension API library's GogoHelper (not served from Maven Central): only the lambda body
// HelperFunctionThunk kind 0 calls, a(text); no file tells its work, so it hands the text back.
package com.elvarex.cloudstream3.extractors.helper

object GogoHelper {
    @JvmStatic fun a(text: String): Any? = text
}
