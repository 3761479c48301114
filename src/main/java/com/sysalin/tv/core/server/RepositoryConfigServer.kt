package com.sysalin.tv.core.server

/** The plugin repositories' config page server; only the repository entry it lists (RepositoryActions kind 6) is called. */
class RepositoryConfigServer {
    data class RepositoryInfo(val url: String, val name: String, val description: String?)
}
