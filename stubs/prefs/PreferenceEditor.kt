// Stand-in for the preferences library's shared-preferences view (compiled-form name prefs.PreferenceEditor),
// written for this project: the android SharedPreferences it reads, whose keys
// com.sysalin.tv.data.local.BackgroundTaskLambda kind 4 lists.
package prefs

import android.content.SharedPreferences

class PreferenceEditor(@JvmField val sharedPreferences: SharedPreferences)
