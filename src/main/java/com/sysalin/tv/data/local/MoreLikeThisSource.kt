package com.sysalin.tv.data.local

/**
 * Where the "more like this" row takes its titles from, as a setting ([app.ui.SettingsSnapshot]).
 * No file reads its members.
 */
class MoreLikeThisSource
