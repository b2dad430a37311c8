/*
 * Lets a tester pick a city from a fixed list and overwrites the stored location with it, as if a
 * real fix had arrived. TestLocationAdapter binds the hard-coded list into rows. A click sets the
 * application's test-location flag, writes the chosen entry to shared preferences, posts the same
 * success event that the real manager posts, shows a toast and closes the screen.
 */
package cn.com.elrotor.mobile.baidumap

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.baidumap.databinding.ActivityTestLocationBinding
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import com.chad.library.adapter.base.BaseQuickAdapter

class TestLocationActivity :AppCompatActivity(){
    private lateinit var viewBinding: ActivityTestLocationBinding
    /**
     * All values are strings; city names have no 市 suffix, and 湘西 is written in its short form,
     * matching what BaiduLocationManager stores after its cleanup.
     */
    val locations = listOf<TestLocation>(
        TestLocation("长沙", "岳麓区", "湖南省长沙市岳麓区岳麓大道233号", "28.229833004082504", "112.94813399999997", "430100"),
        TestLocation("株洲", "天元区", "湖南省株洲市天元区泰山路60号", "27.828543989636817", "113.14374999999997", "430200"),
        TestLocation("湘潭", "岳塘区", "湖南省湘潭市岳塘区晓塘中路辅路", "27.83066298970205", "112.94329199999999", "430300"),
        TestLocation("衡阳", "蒸湘区", "湖南省衡阳市蒸湘区解放大道28", "26.899332977076025", "112.57126999999998", "430400"),
        TestLocation("邵阳", "大祥区", "湖南省邵阳市大祥区G207(西湖路)", "27.231435977784", "111.46231799999997", "430500"),
        TestLocation("岳阳", "岳阳楼区", "湖南省岳阳市岳阳楼区花板桥路69号", "29.3719850239107", "113.13090299999999", "430600"),
        TestLocation("常德", "武陵区", "湖南省常德市武陵区沅安路", "29.031681029351123", "111.69879799999997", "430700"),
        TestLocation("益阳", "赫山区", "湖南省益阳市赫山区海棠路468", "28.566944017420436", "112.35246399999998", "430900"),
        TestLocation("娄底", "娄星区", "湖南省娄底市娄星区", "27.699330985943206", "111.98597799999997", "431300"),
        TestLocation("郴州", "北湖区", "湖南省郴州市北湖区青山巷", "25.77095899627124", "113.00946199999998", "431000"),
        TestLocation("永州", "冷水滩区", "湖南省永州市冷水滩区舜皇路", "26.43291598207643", "111.60235599999999", "431100"),
        TestLocation("怀化", "鹤城区", "湖南省怀化市鹤城区湖天北大道", "27.561885982670674", "109.99382399999999", "431200"),
        TestLocation("湘西", "吉首市", "湖南省湘西土家族苗族自治州吉首市青云路", "28.306900007166412", "109.73741499999997", "433100"),
        TestLocation("张家界", "永定区", "湖南省张家界市永定区南庄路30", "29.12585202954028", "110.48256999999997", "430800"),
        TestLocation("北京", "西城区", "北京市西城区大木仓胡同43号", "39.917702", "116.373798", "110105"),
        TestLocation("上海", "长宁区", "上海市长宁区定西路1560", "31.224448", "121.428207", "310105"),
        TestLocation("广州", "荔湾区", "广东省广州市荔湾区周门路11号之2", "23.13584", "113.247509", "440103"))
    /**
     * Created with this same list, so a clicked position can index straight into locations.
     */
    val adapter = TestLocationAdapter(R.layout.item_test_location_layout, locations)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTestLocationBinding.inflate(layoutInflater);
        setContentView(viewBinding.root)
        // Needs the inflated binding's statusBarView, so it has to come after inflate and
        // setContentView.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, viewBinding.statusBarView)
        viewBinding.closeButton.setOnClickListener { finish() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // position is used as a direct index into locations, the same list that the adapter
        // displays.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener{ _, view, position ->
            BaseApplication.setTestLocation(true)
            // The argument order matches BaiduLocationManager's call, with the city passed twice,
            // so the stored fields line up with those of a real fix.
            SharedPreferencesTools.setLocation(
                locations[position]?.country,
                locations[position]?.latitude,
                locations[position]?.longitude,
                locations[position]?.province,
                locations[position]?.city,
                locations[position]?.city,
                locations[position]?.district,
                locations[position]?.address,
                locations[position]?.adCode
            )
            // Posted every time, unlike the real manager, which posts only when a city name is
            // present; every listed entry has a city anyway.
            RxBus.getDefault().post(LocationSuccessEvent())
            Toast.makeText(this, "当前位置切换到${locations[position]?.city}", Toast.LENGTH_SHORT).show()
            // The screen is opened with startActivity, so finishing returns no result to the
            // caller.
            finish()
        }
        viewBinding.recyclerView.adapter = adapter
    }

}
