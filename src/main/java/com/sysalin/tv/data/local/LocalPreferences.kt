package com.sysalin.tv.data.local

/** The local preferences the avatar picker is handed; no file reads a member of it. */
class LocalPreferences
