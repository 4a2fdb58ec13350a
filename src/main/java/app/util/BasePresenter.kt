/*
 * A presenter's single entry point; updateStatus returns nothing, so results reach the view
 * through its own calls.
 */
package app.util

interface BasePresenter {
    fun updateStatus()
}
