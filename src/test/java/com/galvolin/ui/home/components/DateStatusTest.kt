/*
 * Pins dateStatus against a fixed today, with dates written month/day/year: a day earlier is PAST,
 * the same day TODAY, two days later URGENT, ten days later UPCOMING, and empty text gives null.
 */
package com.galvolin.ui.home.components

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class DateStatusTest {
    @Test
    fun statusFollowsTheDaysFromToday() {
        val today = LocalDate.of(2026, 12, 15)
        assertEquals(DateStatus.PAST, dateStatus("12/14/2026", today))
        assertEquals(DateStatus.TODAY, dateStatus("12/15/2026", today))
        assertEquals(DateStatus.URGENT, dateStatus("12/17/2026", today))
        assertEquals(DateStatus.UPCOMING, dateStatus("12/25/2026", today))
        assertEquals(null, dateStatus("", today))
    }
}
