package cn.com.elrotor.mobile.xhnmedia.witness.home

/** [space] px between the cells of an author's witness grid of [spanCount] columns. */
class WitnessPersonalListItemDecoration(space: Int, spanCount: Int) : WitnessHomeItemDecoration(space, spanCount)
