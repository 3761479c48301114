package app.playback2

import com.sysalin.tv.domain.model.Meta

/** How asking the addons for a title's meta ended ([MetaFetchLambda]). */
sealed interface MetaAddonResult {
    /** The addon the title came from was reached first: its catalog meta is enough, nothing was fetched. */
    data object Sufficient : MetaAddonResult

    /** An addon had the meta. */
    data class Found(val meta: Meta) : MetaAddonResult

    /**
     * No addon had it: the addons asked, in order, and why each gave none. [shouldClearAssociation]
     * is true when every addon was asked and each only said it does not have the title.
     */
    data class NotFound(
        val triedAddonNames: List<String>,
        val failures: List<AddonFailure>,
        val shouldClearAssociation: Boolean,
    ) : MetaAddonResult
}
