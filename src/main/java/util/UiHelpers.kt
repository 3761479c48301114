package util

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.search.discoverGenreLabel
import app.search.discoverTypeLabel

/** Small UI helpers of the library screen. */
object UiHelpers {
    /** The view model of [modelClass] from [owner], made by [factory] on first use. */
    @JvmStatic
    fun createViewModel(
        modelClass: Class<*>,
        owner: Any,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: g1.n_2
    ): ViewModel = gd.n_2.F0(modelClass, owner, factory, extras, composer)

    /** A genre's label: addons send genres as display names. */
    @JvmStatic
    fun localizedGenre(genre: String, composer: g1.n_2?): String = discoverGenreLabel(genre, composer)

    /** A content type's label: movies and series by their plural names, others capitalised. */
    @JvmStatic
    fun localizedTypeName(context: Context, type: String): String = discoverTypeLabel(context, type)
}
