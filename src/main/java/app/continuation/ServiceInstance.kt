package app.continuation

import android.content.Context
import app.service.ServiceArgs
import kotlin.coroutines.CoroutineContext

/** What makes a service (ComposeLambdaDispatcher's variants above 16 pass one on); no caller reads a member. */
interface ServiceFactory

/** A service made from a coroutine context, an Android context, its factory and its arguments, held as given. */
class ServiceInstance(val coroutineContext: CoroutineContext, val context: Context, val factory: ServiceFactory, val args: ServiceArgs)
