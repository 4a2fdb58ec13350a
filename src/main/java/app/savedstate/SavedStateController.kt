/*
 * Wraps one SavedStateRegistry for a SavedStateOwner and drives it through attach, restore and
 * save. The file-wide suppression lets it construct and call registry members this module could
 * not otherwise reach. Attach must run while the owner's lifecycle is still INITIALIZED, and
 * restore must run before STARTED; restore attaches first when that has not happened.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateController private constructor(private val owner: SavedStateOwner) {

    /**
     * Set only by performAttach, so that performRestore knows whether to attach lazily.
     */
    private var attached = false
    private val savedStateRegistry = SavedStateRegistry()

    fun getSavedStateRegistry(): SavedStateRegistry {
        return savedStateRegistry
    }

    fun performAttach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        // A Recreator joins the owner's lifecycle observers before the registry is attached to
        // that lifecycle.
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!attached) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }
        savedStateRegistry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController = SavedStateController(owner)
    }
}
