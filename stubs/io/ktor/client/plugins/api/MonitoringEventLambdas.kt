// Stand-in for ktor's MonitoringEvent hook lambda under its shortened name (MonitoringEvent.a(handler, arg)),
// written for this project; the caller imports this object under that name. The monitor hands the event's
// argument to the handler.
package io.ktor.client.plugins.api

object MonitoringEventLambdas {
    @JvmStatic
    fun a(handler: (Any?) -> Any?, arg: Any?) { handler(arg) }
}
