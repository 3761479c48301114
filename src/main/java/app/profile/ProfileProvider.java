/*
 * Single-method contract for obtaining the user profile currently in effect.
 */
package app.profile;

import com.sysalin.tv.domain.model.UserProfile;

public interface ProfileProvider {
    UserProfile currentProfile();
}
