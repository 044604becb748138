package hint.horoscope.astrology

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hint.backend.HintBackendStub
import hint.horoscope.astrology.ui.splash.LauncherActivity
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Runs the main loop and the app's background work until [done] holds (or [ms] pass). */
fun idleUntil(ms: Long = 20_000, done: () -> Boolean): Boolean {
    // The deadline is on the wall clock. Each pass advances the emulated main looper by 50 ms and
    // sleeps 20 ms so background threads progress, giving at most about 1000 passes for the
    // default 20000 ms.
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    // Checked once more, so a condition met at the deadline still counts.
    return done()
}

/** Launches LauncherActivity on the HintApp Robolectric made from the manifest; returns the screen it opens. */
fun startApp(): Activity {
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    var next: Intent? = null
    // nextStartedActivity removes the intent it returns, so next keeps the first one seen instead
    // of being overwritten by a later null.
    check(idleUntil { next = next ?: shadowOf(launcher).nextStartedActivity; next != null }) { "LauncherActivity opened nothing" }
    @Suppress("UNCHECKED_CAST")
    val screen = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
    // The condition never holds, so this always waits the full second.
    idleUntil(1_000) { false } // the screen loads its first step
    return screen
}

/**
 * The start command (README): `mvn -q test -Dtest=StartApp` runs the app under Robolectric with the
 * stand-ins of stubs/, prints what the screen LauncherActivity opens shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val screen = startApp()
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.name}")
        fun show(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            // getResourceEntryName throws for ids that are not in resources; those views print
            // without a #name.
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
            if (id != null || text != null) println("  ".repeat(depth) + "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
            if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
        }
        show(root, 0)
        // An unmeasured view has width or height 0, which createBitmap rejects, so the bitmap is
        // at least 1x1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The start.png system property overrides the output path.
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }

    companion object {
        // The backend stand-in, before HintApp builds its clients
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val url = HintBackendStub.start()
            // The client and login endpoints both point at the one server.
            System.setProperty("hint.endpoint.client", url)
            System.setProperty("hint.endpoint.login", url)
        }

        // What the billing stand-in reports for a subscriber (set before HintApp starts RevenueCat), and for nobody
        fun subscribe() {
            // Starts the backend too, because classes using subscribe have no separate
            // startBackend.
            startBackend()
            Purchases.testPurchaserInfo = PurchaserInfo(setOf("hint.yearly"), mapOf("subscription" to EntitlementInfo("subscription", PeriodType.NORMAL)))
        }

        fun unsubscribe() {
            // Cleared after the class, so later classes start with no entitlement.
            Purchases.testPurchaserInfo = PurchaserInfo(emptySet(), emptyMap())
        }
    }
}
