package hint.horoscope.astrology.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val HomeViewModelsModule: Module = module {
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x1(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x13(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x14(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x15(this, params) }
    viewModel { params -> HomeViewModelsModuleHomeViewModelsModuleClosure1x9(this, params) }
}
