/*
 * Both suspend methods return their second argument unchanged and ignore the other argument.
 */
package app.ui3

import app.livetv2.EpgProgram
import com.sysalin.tv.domain.model.AuthState

internal class AddonSyncLambda {
    suspend fun invoke0(key: String, program: EpgProgram): EpgProgram = program

    suspend fun invoke1(state: AuthState, timestamp: Long): AuthState = state
}
