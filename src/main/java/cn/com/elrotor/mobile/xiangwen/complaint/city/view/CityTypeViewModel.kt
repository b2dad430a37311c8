/*
 * Holds one city area and serves both as a grid item and as a wheel picker entry. getWheelText
 * returns the full area_name, while getAreaText shortens one specific name.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city.view

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import com.zyyoona7.wheel.IWheelEntity

@NotProguard
class CityTypeViewModel : BaseViewModel(), IWheelEntity {
    var area_id: String = ""
    var area_name: String? = ""

    var city_source: String? = ""
    var icon_url: String = ""

    fun getAreaText(): String {
        // A null area_name becomes "", so neither text getter returns null.
        val areaText = area_name ?: ""
        // The full name "湘西土家族苗族自治州" is shown as "湘西"; any other name is returned unchanged.
        return if (areaText == "湘西土家族苗族自治州") {
            "湘西"
        } else {
            areaText
        }
    }

    override fun getWheelText(): String {
        return area_name ?: ""
    }
}
