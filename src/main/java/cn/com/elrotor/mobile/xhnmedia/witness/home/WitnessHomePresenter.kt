package cn.com.elrotor.mobile.xhnmedia.witness.home

/** The witness home's list orders. */
class WitnessHomePresenter {
    companion object {
        /** Newest first; "2" is the most liked first. */
        const val DEFAULT_ORDER = "1"
        const val HOT_ORDER = "2"
    }
}
