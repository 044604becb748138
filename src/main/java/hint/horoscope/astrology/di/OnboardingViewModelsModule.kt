/*
 * Registers nineteen view model factories with Koin, one viewModel entry for each definition
 * object in this package. Each object implements the (Scope, DefinitionParameters) function type
 * that Koin takes as a definition, so it is passed in place of a lambda. Koin calls an object's
 * invoke whenever its view model is requested, and the object resolves its dependencies at that
 * moment.
 */
package hint.horoscope.astrology.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin definitions for the onboarding screens and the view models they lead to
val OnboardingViewModelsModule = module {
    // Lookups happen when a view model is created, not when the module loads. The order of these
    // entries therefore does not affect resolution, and a missing binding only shows up when the
    // view model that needs it is requested.
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x4)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x5)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x6)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x7)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x8)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x9)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x13)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x14)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x15)

    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x17)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x16)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x19)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x2)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x3)

    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x11)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x12)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x10)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x1)
    viewModel(definition = OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x18)
}
