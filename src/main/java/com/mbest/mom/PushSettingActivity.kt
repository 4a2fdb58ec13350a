/*
 * Settings screen built on PushPresenterImpl. onCreate gives the presenter this view and a
 * PushConfigModel, and every onResume asks it for the current status again. A tap on the switch
 * either toggles at once or first asks for agreement, and the dialog's OK shows the spinner and
 * calls enablePush. The presenter answers through the PushView methods, and setPushState also
 * hides the spinner.
 */
package com.mbest.mom

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.LoadingBinding
import app.push.PushConfigModel
import app.push.PushPresenter
import app.push.PushPresenterImpl
import app.push.PushView

/**
 * The push settings screen: the version, and the push state that a tap on its icon toggles.
 */
class PushSettingActivity : AppCompatActivity(), PushView {
    private lateinit var binding: LoadingBinding
    private lateinit var presenter: PushPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.leftLayout.setOnClickListener { finish() }
        binding.switchView.setOnClickListener { onPushTapped() }
        presenter = PushPresenterImpl(this, PushConfigModel(this))
    }

    override fun onResume() {
        super.onResume()
        presenter.updateStatus()
    }

    /**
     * A member who has not agreed is asked to agree first, which also turns push on.
     */
    private fun onPushTapped() {
        val session = AppSession.getInstance()
        // Example: push off with renewAgree 0 opens the dialog, while push on, or renewAgree 1,
        // toggles without asking.
        if (session.isPushReceiving || session.renewAgree == 1) {
            presenter.togglePush()
            return
        }
        // Cancel only closes the dialog and leaves push unchanged.
        showMessageDialog(getString(R.string.push_enable_agree), showCancel = true) {
            binding.progressBar.visibility = View.VISIBLE
            presenter.enablePush()
        }
    }

    override fun showVersion(version: String) {
        binding.versionView.text = version
    }

    override fun showUnsupported() {
        showMessageDialog(getString(R.string.push_unsupported))
    }

    override fun setPushState(isPushReceiving: Boolean) {
        binding.switchView.setImageResource(if (isPushReceiving) R.drawable.ic_push_on else R.drawable.ic_push_off)
        resetLoading()
    }

    override fun showMessage(responseMessage: String) {
        showMessageDialog(responseMessage)
    }

    override fun showError(errorMessage: String) {
        showMessageDialog(errorMessage)
    }

    override fun resetLoading() {
        binding.progressBar.visibility = View.GONE
    }
}
