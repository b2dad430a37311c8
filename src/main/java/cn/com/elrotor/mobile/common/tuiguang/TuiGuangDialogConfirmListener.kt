/*
 * Opens the held bean's URL through the SPI web-page service when the promotion dialog's confirm
 * callback fires.
 */
package cn.com.elrotor.mobile.common.tuiguang

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance

class TuiGuangDialogConfirmListener(val bean: TuiGuangBean) : TuiGuangDialogV2.TuiGuangConfirm {
    override fun confirm() {
        SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, bean.data.url)
    }
}
