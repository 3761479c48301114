package app.playback2

import com.sysalin.tv.data.remote.api.TraktApi

/** What adds titles to and takes them off a user's Trakt lists ([TraktListMutationLambda]): the Trakt API it calls. */
interface TraktListMutationClient {
    val traktApi: TraktApi
}
