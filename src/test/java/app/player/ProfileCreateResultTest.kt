/*
 * Checks that ActionLambda2, given ProfileActionFailed, sets the creating flag to false and puts
 * the profile-creation error string into the message state.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import app.profile.ProfileActionFailed
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The end of a profile creation (ActionLambda2 kind 4). */
@RunWith(RobolectricTestRunner::class)
class ProfileCreateResultTest {
    @Test
    fun aFailedCreationEndsTheCreatingStateAndShowsItsError() {
        val context = RuntimeEnvironment.getApplication()
        val creating = mutableStateOf<Any?>(true)
        val message = mutableStateOf<Any?>(null)
        // The third state holds an empty list and the fourth argument is null; afterwards only the
        // creating flag and the message are checked.
        ActionLambda2(context, creating, mutableStateOf<Any?>(emptyList<Any>()), null, message).invoke(ProfileActionFailed)
        assertEquals(false, creating.value)
        assertEquals(context.getString(com.sysalin.livetv.R.string.profile_create_error), message.value)
    }
}
