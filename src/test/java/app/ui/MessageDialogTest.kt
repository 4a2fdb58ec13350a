/*
 * Shows MessageDialog under Robolectric and checks its bound views. The left message carries the
 * text, the center one is hidden, cancel appears on request, and each button reaches its listener
 * method. Without a listener the whole button row is hidden.
 */
package app.ui

import android.app.Dialog
import android.view.View
import app.app
import app.ui.dialog.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {
    @Test
    fun buttonsReachTheListener() {
        val calls = mutableListOf<String>()
        val dialog = MessageDialog.Builder(app)
            .setLeftMessage("Hello")
            .setCancelButtonVisible(true)
            .setListener(object : MessageDialog.DialogListener {
                override fun onConfirm(dialog: Dialog) { calls += "ok" }
                override fun onCancel(dialog: Dialog) { calls += "cancel" }
            })
            .build()
        dialog.show()
        assertEquals("Hello", dialog.binding.leftMessageView.text.toString())
        assertEquals(View.GONE, dialog.binding.centerMessageView.visibility)
        assertEquals(View.VISIBLE, dialog.binding.cancelView.visibility)
        // This listener does not dismiss, so the same shown dialog takes both clicks in order.
        dialog.binding.okView.performClick()
        dialog.binding.cancelView.performClick()
        assertEquals(listOf("ok", "cancel"), calls)
    }

    @Test
    fun withoutListenerTheButtonRowIsGone() {
        val dialog = MessageDialog.Builder(app).setLeftMessage("Hello").build()
        dialog.show()
        assertEquals(View.GONE, dialog.binding.buttonLayout.visibility)
    }
}
