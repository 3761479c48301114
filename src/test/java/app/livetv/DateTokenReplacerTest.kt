/*
 * Tests DateTokenReplacer, used as the replacement function for {name:pattern} tokens in a
 * template string. The token name picks one of the three times passed in, and the pattern's
 * letters format it in UTC.
 */
package app.livetv

import org.junit.Assert.assertEquals
import org.junit.Test

class DateTokenReplacerTest {
    /**
     * Captures the token name as group 1 and everything up to the closing brace as the pattern in
     * group 2.
     */
    private val token = Regex("\\{(\\w+):([^}]*)\\}")

    private fun fill(template: String, end: Long, now: Long, start: Long) =
        token.replace(template, DateTokenReplacer(end, now, start))

    @Test
    fun tokensPickTheirTimeAndFormatInUtc() {
        // 1700000000 s = 2023-11-14 22:13:20 UTC; end is one hour later, now one day later.
        val start = 1_700_000_000L
        // End is 23:13:20 on 14 November, giving "20231114231320"; now falls a day later, so
        // {now:Y} is 2023 and the expected {lutc:d} is 15, the day of now rather than start's 14;
        // {start:H} is 22.
        val url = fill("/{utc:Y-m-d:H-M-S}/{end:YmdHMS}/{now:Y}/{lutc:d}/{start:H}", start + 3600, start + 86_400, start)
        assertEquals("/2023-11-14:22-13-20/20231114231320/2023/15/22", url)
    }

    @Test
    fun otherLettersArePrintedLiterally_andABadPatternGivesTheSeconds() {
        // T and x are not format letters and print as themselves, while H gives the hour, 22.
        assertEquals("T22x", fill("{utc:THx}", 0, 0, 1_700_000_000L))
        // A lone quote is a pattern that cannot be used, and the start time comes back as plain
        // seconds.
        assertEquals("1700000000", fill("{utc:'}", 0, 0, 1_700_000_000L))
    }
}
