// Stand-in for the UI toolkit (BringIntoViewRequester.bringIntoView under requests.ViewRequests.requestVisible), written for this project.
package requests

object ViewRequests {
    @JvmStatic suspend fun requestVisible(requester: j0.c_2, rect: Any?) = j0.c_2.b(requester)
}
