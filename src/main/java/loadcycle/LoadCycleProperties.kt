package loadcycle

/**
 * How a format's load cycle takes the post-bid auction's winner: [directShow] where the winner is
 * shown at once and the auction reports it, else the winner is held and every losing bid is
 * settled.
 */
class LoadCycleProperties(val directShow: Boolean)
