package app.decimal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DecimalFractionTest {
    @Test
    fun valuesMoveBetweenScalesAndCompareAcrossThem() {
        val value = DecimalFraction(125, 2)
        // 1.25 at scale 3 is 1250; at scale 1 it truncates toward zero to 12.
        assertEquals(1250, value.valueAtScale(3))
        assertEquals(12, value.valueAtScale(1))
        // 1.5 and 1.50 are equal, and 1.05 sorts below 1.5.
        assertEquals(DecimalFraction(15, 1), DecimalFraction(150, 2))
        assertTrue(DecimalFraction(105, 2) < DecimalFraction(15, 1))
    }

    @Test
    fun printsWithLeadingFractionZeros() {
        assertEquals("1.05", DecimalFraction(105, 2).toString())
        assertEquals("12.5", DecimalFraction(125, 1).toString())
    }
}
