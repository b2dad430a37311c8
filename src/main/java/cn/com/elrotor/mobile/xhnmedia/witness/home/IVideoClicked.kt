package cn.com.elrotor.mobile.xhnmedia.witness.home

/** A witness list page that opens the player when one of its items is tapped. */
interface IVideoClicked {
    /** Opens the player at adapter position [index]. */
    fun openDetail(index: Int)
}
