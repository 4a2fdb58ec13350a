/*
 * Builds a custom dialog with an optional left-aligned message, an OK button, an optional cancel
 * button and a listener. Builder collects the options, and build() passes them to the private
 * constructor. onCreate then applies them to the SummaryBinding views: a null message hides its
 * view, and a null listener hides the whole button row.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import app.binding.SummaryBinding
import com.mbest.mom.R

/**
 * The constructor is private, so instances come only from Builder.
 */
class MessageDialog private constructor(
    context: Context,
    leftMessage: String?,
    centerMessage: String?,
    positiveButtonText: String?,
    cancelButtonVisible: Boolean?,
    listener: DialogListener?
) : Dialog(context) {
    /**
     * Set in onCreate, so reading it before the dialog is first shown throws.
     */
    lateinit var binding: SummaryBinding
    private var leftMessage: String? = leftMessage
    private var centerMessage: String? = centerMessage
    private var positiveButtonText: String? = positiveButtonText
    private var cancelButtonVisible: Boolean? = cancelButtonVisible
    private var listener: DialogListener? = listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call must stay ahead of
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = SummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null message, even an empty one, shows the view; null hides it.
        leftMessage?.let {
            binding.leftMessageView.visibility = View.VISIBLE
            binding.leftMessageView.text = it
        } ?: run {
            binding.leftMessageView.visibility = View.GONE
        }

        centerMessage?.let {
            binding.centerMessageView.visibility = View.VISIBLE
            binding.centerMessageView.text = it
        } ?: run {
            binding.centerMessageView.visibility = View.GONE
        }

        // Null keeps the layout's own text, but Builder always supplies at least the button_ok
        // string.
        positiveButtonText?.let {
            binding.okView.text = it
        }

        // Clicks do not dismiss the dialog; the listener receives it and must close it. Without a
        // listener, the button layout is hidden and no click handlers are set.
        listener?.let { listener ->
            binding.okView.setOnClickListener {
                // Each handler passes this dialog, so the listener can dismiss it.
                listener.onConfirm(this)
            }

            binding.cancelView.setOnClickListener {
                listener.onCancel(this)
            }
        } ?: run {
            binding.buttonLayout.visibility = View.GONE
        }

        // Null leaves the layout's default visibility. This runs after the listener check, but a
        // hidden button row still hides the cancel button.
        cancelButtonVisible?.let {
            binding.cancelView.visibility = if(it) View.VISIBLE else View.GONE
        }
    }

    class Builder(private val context: Context) {
        private var leftMessage: String? = null
        private var centerMessage: String? = null
        /**
         * Defaults to the button_ok resource, read from the context when the Builder is created.
         */
        private var positiveButtonText: String = context.getString(R.string.button_ok)
        private var cancelButtonVisible: Boolean? = null
        private var listener: DialogListener? = null

        fun setLeftMessage(message: String): Builder {
            leftMessage = message

            return this
        }

        fun setCancelButtonVisible(isCancelButtonVisible: Boolean): Builder {
            cancelButtonVisible = isCancelButtonVisible

            return this
        }

        fun setListener(listener: DialogListener): Builder {
            this.listener = listener

            return this
        }

        /**
         * build() only creates the dialog; the caller must call show(), and onCreate runs on the
         * first show.
         */
        fun build(): MessageDialog {
            return MessageDialog(context, leftMessage, centerMessage, positiveButtonText, cancelButtonVisible, listener)
        }
    }

    /**
     * Both methods receive the dialog, and closing it is up to the implementation.
     */
    interface DialogListener {
        fun onConfirm(dialog: Dialog)
        fun onCancel(dialog: Dialog)
    }
}
