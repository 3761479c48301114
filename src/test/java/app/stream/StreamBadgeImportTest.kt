/*
 * Unit tests for badge imports. BadgeImportParser turns a source URL and its JSON into a
 * StreamBadgeGroup, StreamBadgeRules.withImport adds that group to the kept imports and makes it
 * the active one, and normalized, hasImports and activeFilterCount read the result. The tests
 * check which filters survive parsing and how imports are resolved when two share a source, the
 * list is full or none is active. They also check that the rules round-trip through kotlinx JSON
 * and StreamBadgeSettings.
 */
package app.stream

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamBadgeImportTest {
    /**
     * The four filters differ on purpose: the first has a padded name and an unknown extra key
     * that parsing must accept, the second is disabled, the third has a blank name and the fourth
     * has no pattern, so only the first two are expected to survive.
     */
    private val payload = """
        {"filters":[
          {"id":"1","groupId":"g","name":" 4K ","pattern":"\\b(2160p|4k)\\b","tagColor":"#fff","extra":1},
          {"id":"2","name":"HDR","pattern":"hdr","isEnabled":false},
          {"id":"3","name":"  ","pattern":"x"},
          {"id":"4","name":"DV"}
        ],
        "overrides":[{"groupId":"g","name":"4K","imageURL":"http://127.0.0.1/4k.png"}]}
    """.trimIndent()

    @Test
    fun importParsesUsableFiltersAndBecomesTheActiveGroup() {
        // The source URL is passed with surrounding spaces, and the expected group name is the
        // trimmed URL.
        val group = BadgeImportParser.parse("  http://127.0.0.1/badges.json ", payload)
        assertEquals("http://127.0.0.1/badges.json", group.name)
        assertTrue(group.isDefault)
        // Blank names and missing patterns are skipped; names and patterns are trimmed.
        assertEquals(listOf("4K", "HDR"), group.filters.map { it.name })
        assertEquals(listOf(true, false), group.filters.map { it.isEnabled })
        assertEquals("#fff", group.filters[0].tagColor)
        assertEquals(listOf(StreamBadgeOverride("g", "4K", "http://127.0.0.1/4k.png", true)), group.overrides)

        val rules = StreamBadgeRules().withImport(group)
        assertTrue(rules.hasImports())
        // Expects 1 rather than 2: of the active group's two filters, HDR has isEnabled false.
        assertEquals(1, rules.activeFilterCount())
    }

    @Test
    fun badImportsFailWithOneMessage() {
        val notJson = runCatching { BadgeImportParser.parse("u", "{oops") }.exceptionOrNull()
        assertTrue(notJson is IllegalArgumentException && notJson.message!!.startsWith("Invalid badge JSON:"))
        // Valid JSON whose only filter lacks a pattern gives this message rather than the parse
        // error.
        val empty = runCatching { BadgeImportParser.parse("u", """{"filters":[{"name":"a"}]}""") }.exceptionOrNull()
        assertEquals("Badge import did not contain any usable filters.", empty?.message)
    }

    @Test
    fun importsReplaceBySourceAreCappedAndKeepOneActive() {
        fun group(url: String, vararg names: String) =
            StreamBadgeGroup(url, names.map { StreamBadgeFilter(name = it, pattern = it) })
        var rules = StreamBadgeRules()
            .withImport(group("http://a", "A"))
            .withImport(group("http://b", "B1", "B2"))
            .withImport(group("http://c", "C"))
        // After three imports of distinct sources, only the last one added is active.
        assertEquals(listOf(false, false, true), rules.imports.map { it.isDefault })
        // The same source in other letter case replaces the import in place and makes it active.
        rules = rules.withImport(group("HTTP://A", "A1", "A2", "A3"))
        assertEquals(listOf("HTTP://A", "http://b", "http://c"), rules.imports.map { it.name })
        assertEquals(3, rules.activeFilterCount())
        // A fourth source is beyond the cap of three.
        rules = rules.withImport(group("http://d", "D"))
        assertEquals(3, rules.imports.size)
        assertEquals(1, rules.imports.count { it.isDefault })
        // The oldest import makes room: the new one is kept and is the active one.
        assertEquals(listOf("http://b", "http://c", "http://d"), rules.imports.map { it.name })
        assertEquals("http://d", rules.imports.single { it.isDefault }.name)
        assertEquals(1, rules.activeFilterCount())

        // Nothing active: the first import becomes active; empty or nameless imports drop out.
        val loose = StreamBadgeRules(listOf(group(" ", "X"), StreamBadgeGroup("http://e"), group("http://f", "F")))
        assertEquals(listOf("http://f" to true), loose.normalized().imports.map { it.name to it.isDefault })
        assertFalse(StreamBadgeRules().hasImports())
        assertEquals(0, StreamBadgeRules().activeFilterCount())
    }

    @Test
    fun settingsSurviveStorage() {
        val rules = StreamBadgeRules().withImport(BadgeImportParser.parse("http://127.0.0.1/b.json", payload))
        // The decoded rules must equal the encoded ones, so every field of the groups, filters and
        // overrides has to survive the JSON round trip.
        val text = Json.encodeToString(StreamBadgeRules.serializer(), rules)
        assertEquals(rules, Json.decodeFromString(StreamBadgeRules.serializer(), text))
        val settings = StreamBadgeSettings().withRules(rules)
        // A fresh StreamBadgeSettings keeps its default BOTTOM placement when rules are set
        // through withRules.
        assertEquals(BadgePlacement.BOTTOM, settings.badgePlacement)
        assertEquals(rules, settings.rules)
    }
}
