/*
 * Presenter actions for turning push receiving on or off.
 */
package app.push

import app.util.BasePresenter

interface PushPresenter : BasePresenter {
    fun togglePush()
    fun enablePush()
}
