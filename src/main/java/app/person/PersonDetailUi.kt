package app.person

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.ui.library.DetailRepository
import com.sysalin.tv.domain.model.PersonDetail

object PersonDetailUi {
    /** The person's details (MultiActionLambda kind 2): the name, what they are known for and the biography; no
     *  file tells the use of the other values. */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun PersonDetailContent(
        person: PersonDetail, flag: Boolean, onItemClick: Function1<*, *>, header: Function3<*, *, *, *>, repository: DetailRepository,
        index: Int, onEvent: Function1<*, *>, composer: g1.n_2, changed: Int,
    ) = invokeComposable({
        Column { Text(person.name); person.knownFor?.let { Text(it) }; person.biography?.let { Text(it) } }
    }, composer, changed)
}
