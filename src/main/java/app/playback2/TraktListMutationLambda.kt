/*
 * Sends one add or remove request for the "me" user's list named by label. The operation is chosen
 * from operationIndex when the object is invoked with an authorization value.
 */
package app.playback2

import com.sysalin.tv.data.remote.dto.trakt.TraktListItemsMutationRequestDto

/**
 * Adds ([operationIndex] 0) or removes (any other value) items of a Trakt list.
 */
class TraktListMutationLambda(
    private val owner: TraktListMutationClient,
    private val label: String,
    private val requestDto: TraktListItemsMutationRequestDto,
    private val operationIndex: Int,
) {

    /**
     * Only 0 adds; every other value, negative ones included, removes.
     */
    suspend operator fun invoke(authorization: String): Any? =
        if (operationIndex == 0) addItems(authorization) else removeItems(authorization)

    suspend fun addItems(authorization: String): Any? =
        owner.traktApi.addUserListItems(authorization, "me", label, requestDto)

    suspend fun removeItems(authorization: String): Any? =
        owner.traktApi.removeUserListItems(authorization, "me", label, requestDto)
}
