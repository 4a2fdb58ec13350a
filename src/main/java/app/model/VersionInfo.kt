package app.model

/**
 * The version answer; validKey is the server's hash of the keys that were sent.
 */
class VersionInfo(val validKey: String?)
