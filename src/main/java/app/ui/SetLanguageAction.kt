/*
 * Carries a language string as an AddonSyncLambda equal to any other SetLanguageAction with an
 * equal string; its hash and printed form come from that string too.
 */
package app.ui

class SetLanguageAction(
    val language: String
) : AddonSyncLambda() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetLanguageAction) {
            return false
        }
        val that = other as SetLanguageAction
        if (!(language == that.language)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return language.hashCode()
    }

    override fun toString(): String {
        return "SetLanguage(language=$language)"
    }
}
