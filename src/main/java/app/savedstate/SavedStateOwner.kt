package app.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * A lifecycle owner that also exposes the registry its saved state is kept in.
 */
interface SavedStateOwner: LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
