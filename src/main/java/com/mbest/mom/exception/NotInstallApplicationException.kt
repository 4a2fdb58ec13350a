package com.mbest.mom.exception

/**
 * Thrown when the app that a link opens is not installed.
 */
class NotInstallApplicationException(message: String) : Exception(message)
