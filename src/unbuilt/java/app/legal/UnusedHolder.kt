package app.legal

/**
 * Has no members.
 */
class UnusedHolder
