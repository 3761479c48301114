package com.sysalin.tv.core.plugin.cloudstream

/**
 * The link extractors that loaded extensions bring. Extensions can't be loaded here (see
 * ExternalExtensionLoader), so it stays empty; the loader and the runner share one instance.
 */
class ExternalExtractorRegistry
