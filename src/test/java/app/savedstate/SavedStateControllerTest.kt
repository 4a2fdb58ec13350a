/*
 * Tests SavedStateController with a minimal owner whose lifecycle the test sets by hand. A
 * provider's bundle must survive a save from one owner and a restore into another. Attach must
 * throw once the lifecycle has reached CREATED, and the view extension must store the owner under
 * its tag.
 */
package app.savedstate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateControllerTest {
    private class Owner : SavedStateOwner {
        val registry = LifecycleRegistry(this)
        /**
         * registry is declared first, so it is already set if create reads lifecycle during
         * construction.
         */
        val controller = SavedStateController.create(this)
        override val lifecycle: Lifecycle get() = registry
        override val savedStateRegistry get() = controller.getSavedStateRegistry()
    }

    @Test
    fun aProvidersBundleIsCarriedThroughSaveAndRestore() {
        val first = Owner()
        first.controller.performRestore(null)
        first.savedStateRegistry.registerSavedStateProvider("counter") { Bundle().apply { putInt("count", 3) } }
        val saved = Bundle()
        first.controller.performSave(saved)

        val second = Owner()
        second.controller.performRestore(saved)
        // The key counter links the provider on the first owner to the consumer on the second.
        assertEquals(3, second.savedStateRegistry.consumeRestoredStateForKey("counter")!!.getInt("count"))
    }

    @Test
    fun attachAfterCreatedThrows() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.CREATED
        assertThrows(IllegalStateException::class.java) { owner.controller.performAttach() }
    }

    @Test
    fun viewKeepsItsOwnerUnderTheTag() {
        val owner = Owner()
        val view = View(app)
        view.setSavedStateOwner(owner)
        assertSame(owner, view.getTag(ViewTags.savedStateOwner))
    }
}
