package com.sysalin.tv.data.local

/** The item a content settings row is for (ContinueWatchingSection.ContentSettingsItem); no file reads a member. */
class ContentIdentifier
