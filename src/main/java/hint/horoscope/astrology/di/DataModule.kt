/*
 * Registers one shared KeyboardHeightRepository with Koin to serve KeyboardHeightStore.
 */
package hint.horoscope.astrology.di

import app.ui.layout.KeyboardHeightRepository
import app.ui.layout.KeyboardHeightStore
import org.koin.dsl.module

val AstrologyDataModule = module {
    // get() pulls the repository's constructor argument from other Koin definitions.
    single<KeyboardHeightStore> { KeyboardHeightRepository(get()) }
}
