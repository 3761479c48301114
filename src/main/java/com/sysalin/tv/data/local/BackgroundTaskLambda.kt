/*
 * Runs one of seven background jobs chosen by kind, casting payload to whatever type that branch
 * needs, so a mismatched kind and payload pair throws ClassCastException. Branches return a value
 * (a directory, a markdown state, a key set) or Unit. Some write shared state holders, and one
 * launches an IO coroutine and returns before the load finishes.
 */
package com.sysalin.tv.data.local

import datastore.ServiceBinder
import app.home.LoadFlags
import app.livetv.ChannelStore
import app.sync.mapper.DeepLinkParser
import app.ui.model.ErrorState
import app.ui.model.MarkdownStateHolder
import app.ui.model.SuccessState
import navigation.AppNavigator
import navigation.NavigationHelper
import prefs.PreferenceEditor
import syntax.SyntaxRoots
import app.ui3.ChannelViewModel
import app.ui3.UiStateHolder
import update.UpdateUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs one of several background tasks, selected by [kind], against [payload]. */
class BackgroundTaskLambda(val kind: Int, val payload: Any?) {
    suspend fun execute(): Any? = when (kind) {
        0 -> {
            // The File is returned whether or not mkdirs created it, so an existing directory is
            // fine.
            val s = payload as ScriptStore
            s.directory().also { it.mkdirs() }
        }
        1 -> {
            val s = payload as ChannelStore
            // A null where-clause deletes every row, and runCatching swallows any database failure
            // so this branch always returns Unit.
            runCatching { s.dbHelper.writableDatabase.delete("posters", null, null) }
            Unit
        }
        2 -> {
            val holder = payload as MarkdownStateHolder
            val input = holder.input
            val h = input.referenceLinkHandler
            val content = input.content
            var result: app.ui.model.MarkdownState
            try {
                val tree = input.parser.parseText(SyntaxRoots.root, content)
                val linkMap = linkedMapOf<String, String?>()
                // Definitions are first gathered into linkMap and then each is registered with the
                // handler, before the map is published to mutableLinks.
                DeepLinkParser.collectLinkDefinitions(linkMap, tree, content, true)
                for ((k, v) in linkMap) h.register(k, v)
                holder.mutableLinks.value = linkMap
                result = SuccessState(tree, content, referenceLinkHandler = h)
            } catch (t: Throwable) {
                result = ErrorState(t, h)
            }
            holder.mutableState.value = result
            result
        }
        3 -> {
            val s = payload as ChannelViewModel
            val repo = s.repository
            val flag = repo.status
            // Loading starts only when no channels are held and no load is running; loading is set
            // before the launch, so a repeat call skips.
            if (repo.channels.value.isEmpty() && !flag.value.loading) {
                flag.value = flag.value.copy(loading = true)
                repo.scope.launch(Dispatchers.IO) {
                    val loaded = repo.loadChannels()
                    repo.applyChannels(loaded)
                }
            }
            Unit
        }
        4 -> {
            val w = payload as ServiceBinder
            (w.store as PreferenceEditor).sharedPreferences.all.keys
        }
        5 -> {
            val m = LoadFlags.loadingFlow
            val n = LoadFlags.dismissedFlow
            val u = payload as UpdateUiState
            // The dismissed flag becomes true only when the banner is shown and an update exists.
            n.value = u.showBanner && u.update != null
            Unit
        }
        else -> {
            val s = UiStateHolder.progressState
            UiStateHolder.refreshing = true
            // progressState holds an Int and goes up by one, for example 3 to 4.
            s.value = (s.value as Int).inc()
            val nav = payload as AppNavigator
            // Pops back to an existing live_tv entry, keeping it; only if none exists does it
            // navigate, with launchSingleTop avoiding a duplicate top copy.
            if (!NavigationHelper.popBackStack(nav, "live_tv", false)) {
                nav.navigate("live_tv") { launchSingleTop = true }
            }
            Unit
        }
    }
}
