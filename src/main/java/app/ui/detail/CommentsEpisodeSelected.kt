/*
 * Carries a video chosen for episode comments as a CollectionEditorContent value.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.Video

data class CommentsEpisodeSelected(val video: Video) : CollectionEditorContent() {
    override fun toString(): String = "OnCommentsEpisodeSelected(video=$video)"
}
