/*
 * Forwards to DetailViewModel.fetchSettings with the given view model and a null second argument.
 */
package app.ui.detail

suspend fun settingsFetch(repository: DetailViewModel): Any {
    return DetailViewModel.fetchSettings(repository, null)
}
