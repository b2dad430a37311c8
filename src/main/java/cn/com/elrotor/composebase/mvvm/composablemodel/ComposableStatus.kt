package cn.com.elrotor.composebase.mvvm.composablemodel

/** Where a list, page or item stands in its host's life: created, in front (resumed) or left (paused). */
enum class ComposableStatus {
    ON_CREATE,
    ON_RESUMED,
    ON_PAUSED,
}
