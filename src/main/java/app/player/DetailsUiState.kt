package app.player

import com.sysalin.tv.domain.model.Meta

/**
 * What the player screen's details panel shows for the title being played: its meta once loaded,
 * and whether a load is running. The DetailsController is the only writer.
 */
data class DetailsUiState(
    val meta: Meta? = null,
    val isLoading: Boolean = false,
)
