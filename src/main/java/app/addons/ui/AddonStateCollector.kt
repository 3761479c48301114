package app.addons.ui

/** The addon screen's state collector under the name ObserveStateCollector uses. */
typealias AddonStateCollector = StateFlowUpdater
