package cn.com.elrotor.mobile.common.basicdata.comment

import cn.com.elrotor.composebase.beans.BaseBean

/** The answer of the 湘问 (TsApi) comment endpoints; its payload is read by the 湘问 comment views. */
class XiangWenCommentBean : BaseBean()
