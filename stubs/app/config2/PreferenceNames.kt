// Stand-in for the renamed DataStore preference types (androidx.datastore.preferences.core) under the app's
// package app.config2, as PlayerTaskLambda kinds 5-7 import them: the editor an edit block receives and a
// stored snapshot.
package app.config2

typealias PreferencesEditor = androidx.datastore.preferences.core.MutablePreferences
typealias PreferenceSnapshot = androidx.datastore.preferences.core.Preferences
