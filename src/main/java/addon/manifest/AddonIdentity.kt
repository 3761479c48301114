package addon.manifest

/** How an addon is named: by its manifest URL ([AddonInstall]) or by type and id ([Meta]). */
sealed interface AddonIdentity
