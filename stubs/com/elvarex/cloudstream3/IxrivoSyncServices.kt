// Stand-in for the extension API library's sync service key (not served from Maven Central): a title's id at a
// sync service is kept under the service's name in LoadResponse.syncData.
package com.elvarex.cloudstream3

class IxrivoSyncServices(val name: String)
