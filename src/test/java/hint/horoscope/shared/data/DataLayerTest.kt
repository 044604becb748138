/*
 * Tests SpKeyValRepo through the KeyValueStore interface, and tests JsonDateDeserializer on its
 * own, under Robolectric. The store test saves typed values and reads them back through the plain
 * getters and the observed flow. It then checks that keys never saved give the caller's default,
 * and that cancelling one observer leaves another still collecting. The date test gives the
 * deserializer the accepted formats and one it does not accept. After each test, stopKoin clears
 * any global Koin context still running.
 */
package hint.horoscope.shared.data

import app.settings.KeyValueStore
import com.google.gson.JsonPrimitive
import hint.horoscope.shared.data.serializers.JsonDateDeserializer
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun keyValueStoreReadsBackWhatItSaved() = runBlocking {
        val store: KeyValueStore = SpKeyValRepo(RuntimeEnvironment.getApplication())
        store.putString("KEY_ONBOARDING_STATE", "NAME")
        store.putBoolean("PARTNER_ALREADY_FETCHED_KEY", true)
        store.putLong("SURVEY_COMPLETION_DATA", 42L)
        assertEquals("NAME", store.getString("KEY_ONBOARDING_STATE", null))
        assertEquals("NAME", store.observeString("KEY_ONBOARDING_STATE").first())
        assertTrue(store.getBooleanOrDefault("PARTNER_ALREADY_FETCHED_KEY"))
        assertEquals(42L, store.getValue("SURVEY_COMPLETION_DATA", null))
        // what was never saved gives the caller's default
        assertNull(store.getInt("KEYBOARD_HEIGHT_KEY", null))
        assertFalse(store.getBoolean("missing", false))
        store.remove("KEY_ONBOARDING_STATE")
        assertNull(store.getStoredValue("KEY_ONBOARDING_STATE"))
        // two observers of the profile at once: after the first stops, the second still hears each change
        val first = launch { store.observeString("PROFILE_KEY ").collect() }
        // take(2) expects two emissions: first the current value, which is null because nothing is
        // stored under the key, then the value put after the first observer has been cancelled.
        val second = async { store.observeString("PROFILE_KEY ").take(2).toList() }
        // The delay lets both collectors subscribe before the first is cancelled, so the put below
        // reaches only the second one.
        delay(100)
        first.cancelAndJoin()
        store.putString("PROFILE_KEY ", "{}")
        // If the second observer never hears the put, withTimeoutOrNull gives null after two
        // seconds, so the test fails on the assert instead of hanging.
        assertEquals(listOf(null, "{}"), withTimeoutOrNull(2000) { second.await() })
    }

    @Test
    fun jsonDatesParseInEachAcceptedFormatAndABadOneGivesNull() {
        val deserializer = JsonDateDeserializer()
        fun parse(s: String) = deserializer.deserialize(JsonPrimitive(s), null, null)
        // clear() zeroes every field, milliseconds included, so the expected Date is exactly
        // 10:30:00.000 UTC on 21 March of that year.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2020, Calendar.MARCH, 21, 10, 30, 0) }
        assertEquals(utc.time, parse("2020-03-21T10:30:00+00:00"))
        assertEquals(utc.time, parse("Sat Mar 21 10:30:00 UTC 2020"))
        // This format carries no zone, so the expected value is built in the JVM's default zone;
        // "10:30:00 PM" becomes hour 22 on the 24-hour field.
        val local = Calendar.getInstance().apply { clear(); set(2020, Calendar.MARCH, 21, 22, 30, 0) }
        assertEquals(local.time, parse("Mar 21, 2020 10:30:00 PM"))
        // A day-first date with slashes matches none of the accepted formats, and the deserializer
        // returns null rather than throwing.
        assertNull(parse("21/03/2020"))
    }
}
