package cn.com.elrotor.composebase.mvvm.composablemodel

/** What a list page shows (see Tips): loading, its content, an empty or error placeholder. */
enum class ViewStatus {
    LOADING,
    SHOW_CONTENT,
    EMPTY,
    NO_MORE_DATA,
    REFRESH_ERROR,
    LOAD_MORE_FAILED,
}
