/*
 * Carries one provider string as an AddonSyncLambda whose equality, hash and printed form depend
 * only on that string, so equal strings give interchangeable instances.
 */
package app.ui

class MoveRatingUpAction(
    val provider: String
) : AddonSyncLambda() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MoveRatingUpAction) {
            return false
        }
        val that = other as MoveRatingUpAction
        if (!(provider == that.provider)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }

    override fun toString(): String {
        return "MoveRatingUp(provider=$provider)"
    }
}
