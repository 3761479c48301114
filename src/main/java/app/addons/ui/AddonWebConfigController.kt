package app.addons.ui

/** The addon screen model under the name `HomeActionLambda` kinds 0 and 3 cast to (the web config mode's owner). */
typealias AddonWebConfigController = AddonRepository
