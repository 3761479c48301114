// Stand-in for the preferences library's shared-preferences migration holder (compiled-form name
// datastore.ServiceBinder), written for this project: the store it migrates from, which
// com.sysalin.tv.data.local.BackgroundTaskLambda kind 4 reads as a prefs.PreferenceEditor.
package datastore

class ServiceBinder(@JvmField val store: Any?)
