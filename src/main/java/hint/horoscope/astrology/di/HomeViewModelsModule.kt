/*
 * Registers the home screen's view models with Koin, each built by a separate factory object that
 * receives the definition scope as this and the caller's parameters. Nothing is constructed when
 * the module loads; each view model is built only when a screen requests it, so the order of these
 * lines has no effect on construction.
 */
package hint.horoscope.astrology.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Must be loaded into the Koin application together with the modules that declare every dependency
 * the factories fetch with scope.get(), or creation fails on the first request.
 */
val HomeViewModelsModule: Module = module {
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x1(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x2(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x3(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x4(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x5(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x6(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x7(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x13(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x14(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x15(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x9(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x8(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x10(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x11(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x12(this, params) }
}
