package app.addons.ui

// The addon manager screen model (class AddonRepository, the name the screen's Java lambdas use)
// under the other names its callers use.
typealias AddonManagerViewModel = AddonRepository

typealias AddonsViewModel = AddonRepository
