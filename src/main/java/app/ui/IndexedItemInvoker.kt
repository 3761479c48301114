/*
 * Dispatches to one stored callback chosen by the variant. Most branches treat the argument as a
 * Number index, look up that element in fixedContent, pass the index and/or the element to target,
 * and return its result. Variant 8 instead records fixedContent as a String key mapped to the
 * index in a mutable map. Variant 20 fires an optional callback with an AvatarCatalogItem only
 * when the argument is true. Variant 28 launches a ViewModelCoroutine through s0_2.i on the
 * AddonsViewModel, using the addon's baseUrl and the boolean argument.
 */
package app.ui

import androidx.lifecycle.s0_2
import app.addons.ui.AddonsViewModel
import app.coroutines.ViewModelCoroutine
import app.lists.IndexedItemFunction
import app.ondemand.ItemSelector
import app.player.IndexedCallback
import app.player.IndexedDispatcher
import app.player.IndexedItemLambda
import app.player.LambdaDispatcher
import app.recording.MappingFunction
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.debug.internal.b_2
import kotlinx.coroutines.launch

// The variant selects which stored function is applied; most apply it to the element at the given index.
class IndexedItemInvoker(
    val target: Any?,
    val fixedContent: Any?,
    val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Any variant not listed, including values above 28, takes the else branch, which treats
        // target as b_2.
        when (this.variant) {
            0 -> {
                // arg must be a Number; toInt truncates, so 2.9 becomes index 2, and an index
                // outside fixedContent throws IndexOutOfBoundsException from the lookup.
                val index = (arg as Number).toInt()
                // The cast to Function2 is unchecked, so a target of another arity fails here with
                // ClassCastException.
                return (target as Function2<Any?, Any?, Any?>).invoke(index, (fixedContent as List<*>)[index])
            }
            1 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedItemFunction).invoke(index, (fixedContent as List<*>)[index])
            }
            2 -> {
                val index = (arg as Number).toInt()
                // Variants 2, 3 and 4 hand target only the element, not the index; variant 4 also
                // requires fixedContent to be an ArrayList, so another List type fails the cast.
                return (target as ItemContentFunction).invoke((fixedContent as List<*>)[index])
            }
            3 -> {
                val index = (arg as Number).toInt()
                return (target as ItemContentFunction).invoke((fixedContent as List<*>)[index])
            }
            4 -> {
                val index = (arg as Number).toInt()
                return (target as ItemContentFunction).invoke((fixedContent as ArrayList<*>)[index])
            }
            5 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedItemFunction).invoke(index, (fixedContent as List<*>)[index])
            }
            6 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedCallback).invoke(index, (fixedContent as List<*>)[index])
            }
            7 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedItemFunction).invoke(index, (fixedContent as List<*>)[index])
            }
            8 -> {
                val index = (arg as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                (target as MutableMap<String, Int>).put(fixedContent as String, index)
                return Unit
            }
            9 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedItemFunction).invoke(index, (fixedContent as List<*>)[index])
            }
            10 -> {
                val index = (arg as Number).toInt()
                // The MappingFunction variants 10, 11, 12 and 15 receive only the element; 12,
                // like 4, needs an ArrayList.
                return (target as MappingFunction).invoke((fixedContent as List<*>)[index])
            }
            11 -> {
                val index = (arg as Number).toInt()
                return (target as MappingFunction).invoke((fixedContent as List<*>)[index])
            }
            12 -> {
                val index = (arg as Number).toInt()
                return (target as MappingFunction).invoke((fixedContent as ArrayList<*>)[index])
            }
            13 -> {
                val index = (arg as Number).toInt()
                // This (index, element) call to b_2 repeats in variants 14, 16 to 19, 21, 24, 25
                // and the else branch.
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            14 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            15 -> {
                val index = (arg as Number).toInt()
                return (target as MappingFunction).invoke((fixedContent as List<*>)[index])
            }
            16 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            17 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            18 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            19 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            20 -> {
                // A false argument or a null target skips the callback; Unit is returned in every
                // case, and the callback's own result is discarded.
                if (arg as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    val callback = target as Function1<AvatarCatalogItem, Any?>?
                    if (callback != null) {
                        callback.invoke(fixedContent as AvatarCatalogItem)
                    }
                }
                return Unit
            }
            21 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            22 -> {
                val index = (arg as Number).toInt()
                return (target as LambdaDispatcher).invoke(index, (fixedContent as List<*>)[index])
            }
            23 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedDispatcher).invoke(index, (fixedContent as List<*>)[index])
            }
            24 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            25 -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
            26 -> {
                val index = (arg as Number).toInt()
                // ItemSelector gets only the element, like the MappingFunction variants.
                return (target as ItemSelector).invoke((fixedContent as List<*>)[index])
            }
            27 -> {
                val index = (arg as Number).toInt()
                return (target as IndexedItemLambda).invoke(index, (fixedContent as List<*>)[index])
            }
            28 -> {
                val booleanValue = arg as Boolean
                val viewModel = target as AddonsViewModel
                // Only the addon's baseUrl is taken from fixedContent; the whole Addon is not
                // passed on.
                val baseUrl = (fixedContent as Addon).baseUrl
                // launch does not wait for ViewModelCoroutine to finish, so this branch returns
                // Unit while the work may still be running; the null and 6 are handed to its
                // constructor as given.
                s0_2.i(viewModel).launch(block = ViewModelCoroutine(viewModel, baseUrl, booleanValue, null, 6))
                return Unit
            }
            else -> {
                val index = (arg as Number).toInt()
                return (target as b_2).invoke(index, (fixedContent as List<*>)[index])
            }
        }
    }
}
