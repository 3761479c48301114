package com.sysalin.tv.core.plugin

/**
 * What a scraper test run did, step by step (fetches, parse results, errors), in the order they
 * happened; the plugins screen shows them under a collapsible "diagnostics" toggle when non-empty.
 */
data class TestDiagnostics(val steps: List<String> = emptyList())
