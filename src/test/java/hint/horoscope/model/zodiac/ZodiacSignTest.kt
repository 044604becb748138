/*
 * For every ZodiacSign, checks that fromDate maps both ends of its datesRange to that sign and
 * maps the next day to the following sign in declaration order, with the last sign wrapping round
 * to the first.
 */
package hint.horoscope.model.zodiac

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class ZodiacSignTest {

    @Test
    fun eachSignIsFoundOnBothEdgesOfItsRangeAndTheNextSignTheDayAfter() {
        val signs = ZodiacSign.values()
        signs.forEachIndexed { i, sign ->
            val (first, last) = sign.datesRange
            assertEquals(sign, ZodiacSign.fromDate(first))
            assertEquals(sign, ZodiacSign.fromDate(last))
            val dayAfter = Calendar.getInstance().apply { time = last; add(Calendar.DAY_OF_MONTH, 1) }.time
            assertEquals(signs[(i + 1) % signs.size], ZodiacSign.fromDate(dayAfter))
        }
    }
}
