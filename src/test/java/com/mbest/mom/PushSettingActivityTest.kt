/*
 * Opens PushSettingActivity for a type 1 member and taps its switch. It checks the loading dialog,
 * the session's push flag, what the backend stored and the icon, plus the error dialogs for
 * offline taps and other member types. latestDialog and latestMessage read the newest
 * MessageDialog.
 */
package com.mbest.mom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.backend
import app.goOffline
import app.ui.dialog.MessageDialog
import app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushSettingActivityTest {
    private val session get() = AppSession.getInstance()
    private val PushSettingActivity.icon get() = requireViewById<ImageView>(R.id.push_switch)
    private val latestDialog get() = ShadowDialog.getLatestDialog() as MessageDialog
    private val latestMessage get() = latestDialog.binding.leftMessageView.text.toString()

    @Before
    fun setUp() {
        backend
        // Type 1 can use this screen; type 2 gets the unsupported message instead.
        session.memberType = 1
    }

    private fun open() = Robolectric.buildActivity(PushSettingActivity::class.java).setup().get()

    @Test
    fun aTapTurnsPushOnOnceTheBackendAnswers() {
        session.userId = "push01"
        session.renewAgree = 1
        val activity = open()
        assertEquals("3.5.17", activity.requireViewById<TextView>(R.id.push_version).text.toString())
        activity.icon.performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // The flag stays off while the request is pending and turns on only after the backend
        // answers.
        assertFalse(session.isPushReceiving)
        waitFor { session.isPushReceiving }
        assertFalse(loading.isShowing)
        // BackendServer.setConfig stored the cfgPush value that was sent for push01.
        assertEquals("1", backend.settings["push01"]!!["cfgPush"])
        assertEquals(R.drawable.ic_push_on, shadowOf(activity.icon.drawable).createdFromResId)
    }

    @Test
    fun aFailedToggleShowsTheErrorAndKeepsTheState() {
        session.renewAgree = 1
        val activity = open()
        goOffline()
        activity.icon.performClick()
        assertEquals("No internet connection.", latestMessage)
        // The offline failure leaves the push flag as it was.
        assertFalse(session.isPushReceiving)
    }

    @Test
    fun anotherMemberTypeIsToldItIsUnsupported() {
        session.memberType = 2
        open()
        assertEquals("Push notifications are not offered for this member.", latestMessage)
    }

    @Test
    fun aFailedEnablePushResetsTheLoading() {
        val activity = open()
        goOffline()
        activity.icon.performClick()
        // Pressing OK on the dialog the tap raised leads to the offline error, and the progress
        // view is hidden.
        latestDialog.binding.okView.performClick()
        assertEquals("No internet connection.", latestMessage)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.push_progress).visibility)
    }
}
