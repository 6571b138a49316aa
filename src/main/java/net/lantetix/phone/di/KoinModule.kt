/*
 * Builds eight Koin modules from shared definition lambdas and gathers them into one list to load
 * at startup. With createdAtStart false, no module creates eager instances when Koin starts; each
 * one is built the first time it is requested.
 */
package net.lantetix.phone.di

import app.di.ModelModule
import app.viewmodel.lambdas.KoinModuleLambda
import org.koin.dsl.module

val koinProviderModule = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.preferenceBindingsDef)
val koinRetrofitApi = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.retrofitModuleDef)
val koinDbModule = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.dataBaseModuleDef)
val koinViewModelModule = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.viewModelModuleDef)
val koinModelModule = module(createdAtStart = false, moduleDeclaration = ModelModule)
val koinApiModelModule = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.apiModuleDefs)
val koinRepositoryModule = module(createdAtStart = false, moduleDeclaration = KoinModuleLambda.repositoryModuleDef)
val koinPrefDataStoreRepository = module (createdAtStart = false, KoinModuleLambda.preferenceModuleDef)
/**
 * Holds all eight modules declared above, so loading this list registers every definition.
 */
val koinModuleList = listOf(
    koinProviderModule,
    koinRetrofitApi,
    koinViewModelModule,
    koinDbModule,
    koinModelModule,
    koinApiModelModule,
    koinRepositoryModule,
    koinPrefDataStoreRepository
)
