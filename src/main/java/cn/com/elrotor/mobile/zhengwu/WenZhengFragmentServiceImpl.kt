package cn.com.elrotor.mobile.zhengwu

import cn.com.elrotor.mobile.common.router.zhengwu.WenZhengFragmentService
import cn.com.elrotor.mobile.xhnnews.web.ServiceFragment
import com.google.auto.service.AutoService

/**
 * The 政务/服务 tab's page: the service web page (ServiceFragment), which loads R.string.service_url
 * when the tab gives it no "url" argument.
 */
@AutoService(WenZhengFragmentService::class)
class WenZhengFragmentServiceImpl : WenZhengFragmentService {
    override fun getFragmentClass(): Class<*> = ServiceFragment::class.java
}
