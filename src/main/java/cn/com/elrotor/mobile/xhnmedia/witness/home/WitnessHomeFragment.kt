/*
 * Wires the submit button's click and joins RxBus, so submit-state events can show or hide the
 * button. It places a WitnessListFragment that takes this fragment's own arguments. The list is
 * added only on a first creation; after a recreation the child fragment manager restores it. RxBus
 * is joined in onViewCreated and left in onDestroyView, so the handler runs only while the view
 * exists.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.WitnessSubmitStateEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R

/**
 * The 视听 tab's witness page: the witness list of column "classId" (its arguments), with the
 * submit button while the list is at its top (signed-in users submit, others sign in first).
 */
class WitnessHomeFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_witness_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.witness_submit_button).setOnClickListener {
            if (SharedPreferencesTools.isLogin()) {
                SPIInstance.mediaService.openWitnessSubmit()
            } else {
                MyToast.show(getString(R.string.witness_submit_login))
                SPIInstance.loginService.gotoLogin(requireContext())
            }
        }
        bindRxBus()
        // Skipped when restoring, since the child fragment manager brings the list back itself and
        // a replace would discard its restored state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.witness_list_container, WitnessListFragment().apply { arguments = this@WitnessHomeFragment.arguments })
                .commit()
        }
    }

    @Subscribe
    fun onSubmitState(event: WitnessSubmitStateEvent) {
        // State 1 shows the button; any other value hides it.
        view?.findViewById<View>(R.id.witness_submit_button)?.visibility = if (event.state == 1) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        unBindRxBus()
        super.onDestroyView()
    }
}
