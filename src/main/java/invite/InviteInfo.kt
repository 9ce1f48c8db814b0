package invite

/**
 * An entry of the invitation details list (item_invite_detail).
 */
open class InviteInfo
