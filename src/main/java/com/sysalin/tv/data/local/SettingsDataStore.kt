package com.sysalin.tv.data.local

/**
 * The app settings store the Application keeps (BaseApplication sets
 * SysalinApplication.settingsDataStore at start). No caller uses a member of it yet.
 */
class SettingsDataStore
