package cn.com.elrotor.mobile.common.basicdata.usergrow.utils

/** Where a page stands in reading its content: the read-points task counts only once data has returned. */
enum class ReadStatus { DEFAULT, DATA_RETURNED, POINTS_SUBMITTED }
