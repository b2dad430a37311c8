/*
 * Shows a list that starts with one no-address entry, then runs Baidu location with GPS and
 * address lookup turned on. Tapping a row marks it selected in the adapter. The right title button
 * returns the selected row's name and address with RESULT_OK. The left button finishes without
 * setting a result.
 */
package cn.com.elrotor.mobile.baidumap

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.mobile.baidumap.databinding.ActivityBaiduLocationBinding
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.search.core.PoiInfo

/**
 * Picks the place to attach to a post: "不选择地址" or the located place. The choice goes back to
 * the caller's onActivityResult as the extras "name" and "address".
 */
class BaiduLocationActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityBaiduLocationBinding
    /**
     * Index 0 is the no-address choice and its address is never set, so picking it returns a null
     * address extra.
     */
    private val places = arrayListOf(PoiInfo().apply { name = "不选择地址" })
    private val adapter = LocationRvAdapter(R.layout.item_location_layout, places)
    private lateinit var locationClient: LocationClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBaiduLocationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.commonCenter.text = getString(R.string.baidu_location_title)
        viewBinding.commonLeft.setOnClickListener { finish() }
        viewBinding.commonRight.setOnClickListener {
            // The selected position indexes places directly, which works because the adapter was
            // built on this same list.
            val place = places[adapter.getSelectedPosition()]
            setResult(RESULT_OK, Intent().putExtra("name", place.name).putExtra("address", place.address))
            finish()
        }
        viewBinding.locationRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { _, _, position -> adapter.setSelectedPosition(position) }
        viewBinding.locationRecyclerView.adapter = adapter
        locationClient = LocationClient(this)
        locationClient.locOption = LocationClientOption().apply {
            setOpenGps(true)
            setIsNeedAddress(true)
        }
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // The client stops on the first callback, so only one fix is used. A null
                // location, or one without an address string, adds no row.
                locationClient.stop()
                if (location == null || location.addrStr.isNullOrEmpty()) return
                places.add(PoiInfo().apply {
                    // Joins city and district with no separator and skips either one when it is
                    // null; for example, 长沙市 and 岳麓区 give 长沙市岳麓区.
                    name = listOfNotNull(location.city, location.district).joinToString("")
                    address = location.addrStr
                })
                adapter.notifyDataSetChanged()
            }
        })
        locationClient.start()
    }

    override fun onDestroy() {
        // Stops locating if the page closes before any fix arrives.
        locationClient.stop()
        super.onDestroy()
    }
}
