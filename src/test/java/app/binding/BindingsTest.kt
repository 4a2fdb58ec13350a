/*
 * Checks the binding classes against their inflated layouts. Each field must be the exact view
 * with its id, and bind must name the first id it cannot find. The DetailBinding must route its
 * click listener to the button once bindings execute.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.app
import com.mbest.mom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater get() = LayoutInflater.from(app)

    @Test
    fun inflateBindsEachLayoutsViews() {
        val web = WebPageBinding.inflate(inflater)
        assertSame(web.root.findViewById<View>(R.id.web_view), web.webView)
        assertSame(web.root.findViewById<View>(R.id.bar_right_icon), web.rightIconView)
        val loading = LoadingBinding.inflate(inflater)
        assertSame(loading.root.findViewById<View>(R.id.push_switch), loading.switchView)
        val item = ItemBinding.inflate(inflater)
        assertSame(item.root.findViewById<View>(R.id.item_text), item.textView)
        val summary = SummaryBinding.inflate(inflater)
        assertSame(summary.root.findViewById<View>(R.id.dialog_ok), summary.okView)
        // cancelView must sit directly inside buttonLayout, not merely somewhere in the tree.
        assertSame(summary.buttonLayout, summary.cancelView.parent)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // The root holds only item_content, so item_icon is the first required view that is
        // missing, and the message gives its full resource name.
        val root = RelativeLayout(app).apply { addView(RelativeLayout(app).apply { id = R.id.item_content }) }
        val error = assertThrows(NullPointerException::class.java) { ItemBinding.bind(root) }
        assertEquals("Missing required view with ID: com.mbest.mom:id/item_icon", error.message)
    }

    @Test
    fun detailBindingAppliesTheClickListenerWhenBindingsRun() {
        val binding = DetailBinding.inflate(inflater)
        assertTrue(binding is DetailBindingImpl)
        var clicks = 0
        binding.setClickListener { clicks++ }
        // Pending bindings run first, so the listener is on the button before the click.
        binding.executePendingBindings()
        binding.detailButton.performClick()
        assertEquals(1, clicks)
        assertSame(binding.root.findViewById<View>(R.id.detail_title), binding.detailTitle)
    }
}
