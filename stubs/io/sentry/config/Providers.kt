// Stand-in for sentry's property sources under shortened names (io.sentry.config), written for this project; sentry's
// own ones are package-private. f_2 properties under a prefix, c_2 SENTRY_ environment variables, d_2 a properties file
// loader (a() null when the file is missing or unreadable), b_2 the sources in order (the first that has a value wins).
package io.sentry.config

import io.sentry.ILogger
import io.sentry.SentryLevel
import java.io.File
import java.util.Locale
import java.util.Properties

class f_2(private val prefix: String, private val properties: Properties) : PropertiesProvider {
    constructor(properties: Properties) : this("", properties)
    override fun getProperty(property: String): String? = properties.getProperty(prefix + property)?.trim()
    override fun getMap(property: String): Map<String, String> = properties.stringPropertyNames()
        .filter { it.startsWith("$prefix$property.") }
        .associate { it.removePrefix("$prefix$property.") to properties.getProperty(it).trim() }
}

class c_2 : PropertiesProvider {
    private fun envName(property: String) = "SENTRY_" + property.replace('.', '_').replace('-', '_').uppercase(Locale.ROOT)
    override fun getProperty(property: String): String? = System.getenv(envName(property))?.trim()
    override fun getMap(property: String): Map<String, String> = System.getenv()
        .filterKeys { it.startsWith(envName(property) + "_") }
        .mapKeys { it.key.removePrefix(envName(property) + "_").lowercase(Locale.ROOT) }
}

class d_2(private val path: String, private val logger: ILogger, private val logNonExisting: Boolean) {
    fun a(): Properties? {
        val file = File(path)
        if (!file.isFile || !file.canRead()) {
            if (logNonExisting) logger.log(SentryLevel.ERROR, "Failed to load Sentry configuration since it is not a file or it is not readable: %s", path)
            return null
        }
        return Properties().apply { file.inputStream().buffered().use { load(it) } }
    }
}

class b_2(private val providers: List<PropertiesProvider>) : PropertiesProvider {
    override fun getProperty(property: String): String? = providers.firstNotNullOfOrNull { it.getProperty(property) }
    override fun getMap(property: String): Map<String, String> =
        providers.reversed().fold(mutableMapOf()) { map, p -> map.apply { putAll(p.getMap(property)) } }
}
