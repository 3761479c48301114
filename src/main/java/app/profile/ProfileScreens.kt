package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.domain.model.UserProfile

/** The profile grid ([ProfileList]) in the compiled form its restart lambda calls. */
object ProfileScreens {
    /** [ProfileList] with the composer and changed flags after its arguments. Its restart lambda is [ContentLambda]. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun Content(
        items: List<*>,
        selectedIndex: Int,
        enabled: Boolean,
        showAddProfileTile: Boolean,
        profileMetadata: Map<*, *>,
        profileLockResolvedMap: Map<*, *>,
        profileStatuses: Map<*, *>,
        onSelect: Function1<*, *>,
        onFocusProfile: Function1<*, *>,
        onRetry: Function1<*, *>,
        onAddProfile: Function0<*>,
        composer: Composer,
        changed: Int,
        changed1: Int,
    ) {
        composer.startRestartGroup(0x3f0b51c2)
        invokeComposable({
            ProfileList(
                items as List<UserProfile>, selectedIndex, enabled, showAddProfileTile, profileMetadata as Map<Int, Any?>,
                profileLockResolvedMap as Map<Int, Boolean>, profileStatuses as Map<Int, ProfileStatus>,
                onSelect as (Int) -> Unit, onFocusProfile as (Int) -> Unit, onRetry as (Int) -> Unit, { onAddProfile.invoke() },
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(
                items, selectedIndex, enabled, showAddProfileTile, profileMetadata, profileLockResolvedMap, profileStatuses,
                onSelect, onFocusProfile, onRetry, onAddProfile, changed, changed1,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A category list in compiled form (restart lambda [ComposeLambda] variant 0): each of [categories] on a
     * line, marked when it is in [selected]; a Done button runs [onDone] while [enabled]. Pick: no file
     * tells what the five-argument [onCategoryAction] takes, so it is kept for the caller.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun CategorySelector(
        categories: List<*>, selected: List<*>, enabled: Boolean, onDone: Function0<*>, onCategoryAction: Function5<*, *, *, *, *, *>,
        composer: Composer, changed: Int,
    ) {
        composer.startRestartGroup(0x3f0b51c3)
        invokeComposable({
            androidx.compose.foundation.layout.Column {
                for (category in categories) androidx.tv.material3.Text((if (category in selected) "\u2713 " else "  ") + category)
                androidx.tv.material3.Button(onClick = { onDone.invoke() }, enabled = enabled) { androidx.tv.material3.Text("Done") }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposeLambda(categories, selected, enabled, onDone, onCategoryAction, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
