package redeem

import invite.InviteInfo

/**
 * An invitee or a reward record of the invitation page.
 */
data class InviteReward(
    val name: String? = null,
    val description: String? = null,
) : InviteInfo()
