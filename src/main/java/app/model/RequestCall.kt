package app.model

import app.webbridge.PermissionCallback

/**
 * A permission request that waits for its result.
 */
class RequestCall(val requestCode: Int, val callback: PermissionCallback)
