/*
 * Runs one automatic subtitle sync attempt for a video and applies its outcome to the player view
 * model. It launches a preload task, then asks AlignmentScheduler to align the target subtitle;
 * for a startup search it also offers the other candidates and a candidate provider. A result is
 * used only while the same video is current and the target or result subtitle is still selected.
 * Success can keep, retime, bind or replace a subtitle, then updates selection state and resets
 * the player. A null result, a failed apply or an exception rebinds the original subtitle when
 * nothing is active and shows a toast.
 */
package app.player

import android.util.Log
import app.alignment.AlignmentScheduler
import app.alignment.AutoSyncFailure
import app.alignment.AutoSyncSettings
import app.alignment.AutoSyncSubtitleCandidate
import app.alignment.CueSyncState
import app.alignment.SidecarRetimer
import app.alignment.SubtitleSearchType
import app.livetv.util.AppHelpers
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds every input for one attempt; execute must run as an extension of a CoroutineScope because
 * it launches a child coroutine in that scope.
 */
class AutoSyncSubtitleJob(
    private val searchType: SubtitleSearchType,
    private val subtitle: Subtitle,
    private val candidates: ArrayList<Subtitle>,
    private val videoId: String,
    private val targetUrl: String,
    private val deferred: CompletableDeferred<Any?>,
    private val extraParams: Map<String, String>,
    private val viewModel: PlayerViewModel2,
    private val subtitleCache: LinkedHashMap<String, Subtitle>,
    private val isRetry: Boolean
) {

    suspend fun CoroutineScope.execute() {
        // The preload is launched as a separate child coroutine, so it runs concurrently with the
        // alignment below rather than before it.
        launch(block = SubtitlePreloadTask(1, subtitle, deferred, targetUrl, null));
        try {
            Log.d(
                "PlayerViewModel",
                "AUTO_SYNC_V2 start scope=${searchType.name} lang=${subtitle.lang} candidates=${candidates.size}"
            );
            // Receives the last failure reported through AutoSyncProgressCallback, so the toast
            // can give a reason when alignment returns null; it stays null if nothing was
            // reported.
            val progressCallback = Ref.ObjectRef<AutoSyncFailure?>();
            // Only a startup search offers alternative candidates; a blank addonName falls back to
            // the id, so addonName "" with id "abc" gives the name "abc".
            val alignmentCandidates = if (searchType == SubtitleSearchType.STARTUP_SEARCH) {
                ArrayList<AutoSyncSubtitleCandidate>().apply {
                    candidates.forEach {
                        add(
                            AutoSyncSubtitleCandidate(
                                url = it.url,
                                language = it.lang,
                                name = it.addonName.ifBlank { it.id }
                            )
                        )
                    }
                }.toList()
            } else {
                emptyList<AutoSyncSubtitleCandidate>()
            };
            // The candidate provider is likewise only supplied for a startup search.
            val candidateProvider = if (searchType == SubtitleSearchType.STARTUP_SEARCH) {
                ProgressAndSubtitleProvider(viewModel, 1)
            } else {
                null
            };
            // A subtitle without headers is aligned with an empty header map.
            val result = AlignmentScheduler.align(
                videoId, targetUrl, subtitle.headers ?: emptyMap(),
                deferred, subtitle.lang,
                alignmentCandidates, candidateProvider,
                DependencyFactory(2), DependencyFactory(12),
                AutoSyncProgressCallback(0, progressCallback), extraParams
            );
            if (result == null) {
                // The user is only notified if the same video and target subtitle are still
                // selected, so a stale job does not disturb a newer choice.
                if (isSubtitleSelected(viewModel, videoId, targetUrl)) {
                    // The original subtitle is bound without a content override only when
                    // activeTargetUrl is null.
                    if (viewModel.activeTargetUrl == null) {
                        SubtitleBinder.bind(viewModel, subtitle, null);
                    };
                    val message = AutoSyncToaster.failureMessage(
                        viewModel.context,
                        progressCallback.element
                    );
                    AutoSyncToaster.showToast(viewModel, message);
                };
            } else {
                val resultUrl = result.url;
                val offset = result.offset;
                val currentVideoId = viewModel.currentVideoId;
                val state = viewModel.uiState;
                // If the video changed, or the selection is neither the target nor the result
                // subtitle, execution falls through and the result is dropped without any message.
                if (currentVideoId == videoId) {
                    val stateValue = state.value;

                    if (stateValue.selectedAddonSubtitle?.url == targetUrl || stateValue.selectedAddonSubtitle?.url == resultUrl) {
                        // Lookup order is the cache, then the addon list in UI state, then this
                        // job's own subtitle; if none has the result url, nothing is applied.
                        val subtitleSelection =
                            subtitleCache[resultUrl] ?: state.value.addonSubtitles.find {
                                it.url == resultUrl
                            } ?: if (subtitle.url == resultUrl) subtitle else null;
                        if (subtitleSelection != null) {
                            val maxOffsetMs = AutoSyncSettings.maxOffsetMs.value.toInt();
                            // An offset within the configured limit on the current subtitle needs no retiming.
                            val maxOffsetSec = if (maxOffsetMs > 0 && resultUrl == targetUrl) {
                                // With a limit of 500 ms and computeMaxOffset(offset) giving 300,
                                // the value is 500 and the first branch below is taken; a limit of
                                // 0 or less disables this check.
                                if (AppHelpers.computeMaxOffset(offset) <= maxOffsetMs) {
                                    maxOffsetMs;
                                } else {
                                    null;
                                }
                            } else {
                                null;
                            };
                            // Branches in order: within the limit, success means the target is
                            // already active; same url, the target is retimed in place; a
                            // different url with nothing active binds the candidate, using
                            // downloaded content if any, then retimes it; otherwise, including a
                            // failed bind, the target is replaced by the result.
                            val autoSyncResult = when {
                                maxOffsetSec != null -> {
                                    viewModel.activeTargetUrl == targetUrl;
                                };

                                resultUrl == targetUrl -> {
                                    SidecarRetimer.resolveAutoSync(
                                        viewModel,
                                        targetUrl,
                                        offset
                                    );
                                };
                                viewModel.activeTargetUrl == null && SubtitleBinder.bind(
                                    viewModel, subtitleSelection,
                                    result.content?.let { SubtitleContentOverride(it, null) }
                                ) -> SidecarRetimer.resolveAutoSync(
                                    viewModel, resultUrl, offset
                                );
                                else -> {
                                    SidecarRetimer.applyReplacement(
                                        viewModel, targetUrl,
                                        result.url,
                                        result.headers,
                                        result.content, isRetry,
                                        result.offset
                                    );
                                }
                            };
                            if (autoSyncResult) {
                                // When another subtitle won, the selection moves to it and the
                                // embedded track index is cleared to -1 before it is selected.
                                if (subtitleSelection.url != targetUrl) {
                                    state.update { current ->
                                        current.copy(
                                            selectedSubtitleTrackIndex = -1,
                                            selectedAddonSubtitle = subtitleSelection
                                        );
                                    };
                                    SubtitleSelectionHelper.selectSubtitle(
                                        viewModel,
                                        subtitleSelection
                                    );
                                };
                                // After any success the player state is reset and the chosen url
                                // is published to CueSyncState.
                                PlayerStateReset.resetPlayerState(viewModel, 0, false);
                                CueSyncState.mutableState.value = subtitleSelection.url;
                            } else {
                                // A failed apply is handled like a null result but always shows
                                // the generic failure text.
                                if (isSubtitleSelected(
                                        viewModel,
                                        videoId,
                                        targetUrl
                                    )
                                ) {
                                    if (viewModel.activeTargetUrl == null) {
                                        SubtitleBinder.bind(viewModel, subtitle, null);
                                    };
                                    val failedMessage =
                                        viewModel.context.getString(R.string.autosync_toast_failed);
                                    AutoSyncToaster.showToast(viewModel, failedMessage);
                                };
                            };
                            return;
                        };
                        return;
                    };
                };
            };
        } catch (throwable2: CancellationException) {
            throw throwable2;
        } catch (throwable3: Throwable) {
            // Any other error is logged and then handled like a failed attempt, again only if the
            // same video and subtitle are still selected.
            Log.w("PlayerViewModel", "AUTO_SYNC_V2 failed", throwable3);
            if (isSubtitleSelected(viewModel, videoId, targetUrl)) {
                if (viewModel.activeTargetUrl == null) {
                    SubtitleBinder.bind(viewModel, subtitle, null);
                };
                val failedMessage2 =
                    viewModel.context.getString(R.string.autosync_toast_failed);
                AutoSyncToaster.showToast(viewModel, failedMessage2);
            };
            return;
        }
    }

    companion object {
        /**
         * Returns true only when both the current video id and the selected addon subtitle url
         * match; a null selection gives false.
         */
        @JvmStatic
        fun isSubtitleSelected(viewModel: PlayerViewModel2, videoId: String, subtitleUrl: String): Boolean {
            if (viewModel.currentVideoId != videoId || viewModel.uiState.value.selectedAddonSubtitle?.url != subtitleUrl) {
                return false
            }
            return true
        }
    }
}
