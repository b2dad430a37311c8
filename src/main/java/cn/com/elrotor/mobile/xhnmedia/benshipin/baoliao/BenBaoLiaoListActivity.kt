package cn.com.elrotor.mobile.xhnmedia.benshipin.baoliao

import android.os.Bundle
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity

/**
 * 我的爆料 (MediaService.openBenBaoLiaoList): the user's own submitted videos, published and under
 * review, as the witness personal page lists them.
 */
class BenBaoLiaoListActivity : WitnessPersonalHomePageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("title", "我的爆料")
        super.onCreate(savedInstanceState)
    }
}
