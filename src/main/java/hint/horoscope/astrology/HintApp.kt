/*
 * Sets up process-wide services when the Android application starts. onCreate first initializes
 * Smooch and, once its callback fires, passes the Firebase instance token to it. It then plants a
 * Timber tree and starts Koin with the app's modules. The injected properties are lazy Koin
 * lookups, so they can only be resolved after startKoin has run, which is why the background
 * warm-up comes last.
 */
package hint.horoscope.astrology

import android.annotation.SuppressLint
import android.app.Application
import app.logging.CrashlyticsTree
import app.ui.resources.DeferredStringResolver
import app.settings.ResourcesProvider
import app.analytics.general.GeneralAnalyticsUseCase
import app.database.DatabaseHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import hint.horoscope.astrology.di.AstrologyDataModule
import hint.horoscope.astrology.di.HomeViewModelsModule
import hint.horoscope.astrology.di.OnboardingViewModelsModule
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.di.AnaliticsModule
import hint.horoscope.shared.di.BillingModule
import hint.horoscope.shared.di.DataModule
import hint.horoscope.shared.di.LocalizationModule
import hint.horoscope.shared.di.UseCasesModule
import io.smooch.core.InitializationStatus
import io.smooch.core.Settings
import io.smooch.core.Smooch
import io.smooch.core.SmoochCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class HintApp : Application() {

    companion object {
        @JvmField
        val instance: HintApp? = null
        /**
         * Set once, in wall-clock milliseconds, when the companion object is first initialized.
         */
        @JvmField
        val startTime: Long = System.currentTimeMillis()
    }

    /**
     * Each "by inject()" delegate looks up its value in Koin on first read, not when the
     * Application is constructed.
     */
    val generalAnalyticsUseCase: GeneralAnalyticsUseCase by inject()
    val localizationHelper: DeferredStringResolver by inject()
    val mParticleHelper: MParticleHelper by inject()
    val optimizelyHelper: OptimizelyHelper by inject()
    val resourcesProvider: ResourcesProvider by inject()
    val revenueCatHelper: RevenueCatHelper by inject()
    val databaseHolder: DatabaseHolder by inject()

    @SuppressLint("MParticleInitialization")
    override fun onCreate() {
        super.onCreate()
        Smooch.init(this, Settings(getString(hint.horoscope.astrology.R.string.smooch_key)), object : SmoochCallback<InitializationStatus> {
            // Runs whatever the initialization status is, because the response is never inspected.
            override fun run(response: SmoochCallback.Response<InitializationStatus>) {
                val instanceId = FirebaseInstanceId.getInstance()
                // The token request is asynchronous, and on failure the listener does nothing, so
                // Smooch receives no token.
                instanceId.instanceId.addOnCompleteListener(OnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        // The result may be null, in which case null is passed on.
                        Smooch.setFirebaseCloudMessagingToken(token?.token)
                    }
                })
            }
        })
        // From here on, Timber log calls also reach this tree.
        Timber.plant(CrashlyticsTree())

        startKoin {
            // Only error-level Koin messages are logged.
            androidLogger(Level.ERROR)
            // Gives the modules access to the Application context.
            androidContext(this@HintApp)
            modules(
                listOf(
                    OnboardingViewModelsModule,
                    AnaliticsModule,
                    LocalizationModule,
                    BillingModule,
                    DataModule,
                    AstrologyDataModule,
                    UseCasesModule,
                    HomeViewModelsModule
                )
            )
        }

        // Resolve the injected helpers in the background so they are created early
        CoroutineScope(Dispatchers.IO).launch {
            // Each bare read triggers the lazy lookup, so each instance is created on an IO thread
            // rather than at its first use elsewhere.
            revenueCatHelper
            mParticleHelper
            optimizelyHelper
            resourcesProvider
            localizationHelper
            databaseHolder
        }
    }

}
