package com.sysalin.tv.data.local

/**
 * The preferences store the Application keeps (BaseApplication sets
 * SysalinApplication.preferencesDataStore at start). No caller uses a member of it yet.
 */
class PreferencesDataStore
