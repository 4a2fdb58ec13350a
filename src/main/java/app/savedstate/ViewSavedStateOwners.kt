/*
 * Stores an owner on a view as a keyed tag; null removes it.
 */
package app.savedstate

import android.view.View
import kotlin.jvm.JvmName

@JvmName(name = "set")
fun View.setSavedStateOwner(owner: SavedStateOwner?) {
    setTag(ViewTags.savedStateOwner, owner)
}
