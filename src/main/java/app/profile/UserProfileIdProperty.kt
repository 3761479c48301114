package app.profile

import com.sysalin.tv.domain.model.UserProfile
import kotlin.jvm.internal.PropertyReference1Impl

internal class UserProfileIdProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(
    owner,
    name,
    signature,
    flags,
) {
    override fun get(receiver: Any?): Any {
        return (receiver as UserProfile).id
    }

    /**
     * This is a shared instance. Its JVM signature declares an Int getter, and a receiver that is
     * not a UserProfile throws ClassCastException.
     */
    companion object {
        @JvmField
        val INSTANCE = UserProfileIdProperty(UserProfile::class.java, "id", "getId()I", 0)
    }
}
