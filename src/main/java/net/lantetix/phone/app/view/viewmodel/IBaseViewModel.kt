package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/**
 * Base of the screen view models: a screen may add it to its lifecycle as an observer, and an
 * implementation resolves its repositories and models from Koin.
 */
interface IBaseViewModel : DefaultLifecycleObserver, KoinComponent
