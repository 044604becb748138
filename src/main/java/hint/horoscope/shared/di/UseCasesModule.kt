package hint.horoscope.shared.di

import org.koin.dsl.module

val useCasesModule = module {
    factory(definition = UseCasesModuleUseCasesModuleClosure1x1())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x2())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x3())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x10())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x11())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x12())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x13())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x14())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x15())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x16())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x17())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x18())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x19())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x20())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x21())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x22())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x23())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x24())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x25())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x26())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x27())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x28())
    factory(definition = UseCasesModuleUseCasesModuleClosure1x29())
}
