/*
 * Holds the tag key under which a view keeps its SavedStateOwner, as SavedStateControllerTest
 * checks.
 */
package app.savedstate

import com.mbest.mom.R

/**
 * Keys for View.setTag; each must be an id resource of the app.
 */
object ViewTags {
    val savedStateOwner: Int = R.id.saved_state_owner
}
