package app.ui

import com.sysalin.tv.domain.model.ExperienceMode

/** The experience mode as the onboarding screen's state holds it. */
data class ExperienceModeState(val mode: ExperienceMode)
