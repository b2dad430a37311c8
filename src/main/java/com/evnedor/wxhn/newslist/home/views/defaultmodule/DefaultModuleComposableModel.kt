/*
 * Item model whose class name selects the default upgrade-prompt renderer.
 */
package com.evnedor.wxhn.newslist.home.views.defaultmodule

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class DefaultModuleComposableModel : BaseViewModel() {
	var text = ""
}
