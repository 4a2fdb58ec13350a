/*
 * Checks that MutableExtras starts from a copy of another map: later puts replace values in the
 * copy and leave the source untouched.
 */
package app.extras

import org.junit.Assert.assertEquals
import org.junit.Test

class MutableExtrasTest {
    private val name = object : BaseExtras.Key<String> {}
    private val count = object : BaseExtras.Key<Int> {}

    @Test
    fun copiesTheInitialExtrasAndPutReplaces() {
        val initial = MutableExtras(object : BaseExtras() {}).apply { put(name, "a") }
        val extras = MutableExtras(initial)
        extras.put(name, "b")
        extras.put(count, 2)
        assertEquals(mapOf(name to "b", count to 2), extras.map())
        assertEquals("a", initial.map()[name])
    }
}
