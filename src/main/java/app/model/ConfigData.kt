package app.model

/**
 * The member's config; loginType 1 means logged in.
 */
class ConfigData(val menuTitle: String?, val loginType: Int, val renewAgree: Int, val memberType: Int)
