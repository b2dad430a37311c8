package cn.com.elrotor.mobile.common.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list layout for pages whose header moves as the list scrolls. */
open class HomeOffsetLinearLayoutManager(context: Context) : LinearLayoutManager(context)
