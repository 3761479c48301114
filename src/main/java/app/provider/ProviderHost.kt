package app.provider

import java.util.concurrent.CopyOnWriteArrayList

/** A provider added while its lifecycle is in a state (androidx.core's MenuProvider role). */
interface Provider

/** The providers shown now and the callback that redraws them (androidx.core's MenuHostHelper role). */
class ProviderHost(val onInvalidate: Runnable) {
    val providers: MutableList<Provider> = CopyOnWriteArrayList()

    fun removeProvider(provider: Provider) {
        providers.remove(provider)
        onInvalidate.run()
    }
}
