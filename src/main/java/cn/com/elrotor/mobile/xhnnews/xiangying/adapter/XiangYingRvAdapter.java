/*
 * Binds home list items into rows: an optional tag image, the abstract split into a large first
 * character and the remaining body, and a picture. Both text sizes add the app-wide size offset.
 * That offset is read only while binding, because this adapter registers no observer of it.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XiangYingRvAdapter extends BaseQuickAdapter<XY_home_item, BaseViewHolder> {

    public XiangYingRvAdapter(int layoutResId, List<XY_home_item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XY_home_item item) {
        // A null or empty tag URL hides the tag view. Otherwise the view is shown and loaded with
        // 0 for both placeholder resources.
        if (item.getTagPic() != null && !item.getTagPic().isEmpty()) {
            helper.setGone(R.id.fragment_xiangying_tag, true);
            CommonTools.loadImage(mContext, item.getTagPic(), (ImageView) helper.getView(R.id.fragment_xiangying_tag), 0, 0);
        } else {
            helper.setGone(R.id.fragment_xiangying_tag, false);
        }
        //首字与正文分开
        String str = item.getAbsContent();
        // With two or more chars, "Hello" puts "H" in the first view and "ello" in the second.
        // Shorter text, such as "A" or "", leaves the first view empty and puts all of it in the
        // second. A null abstract throws here.
        if (str.length() >= 2) {
            helper.setText(R.id.fragment_xiangying_item_abs0, str.substring(0, 1));
            helper.setText(R.id.fragment_xiangying_item_abs1, str.substring(1, str.length()));
        } else {
            helper.setText(R.id.fragment_xiangying_item_abs0, "");
            helper.setText(R.id.fragment_xiangying_item_abs1, str);
        }
        //首字字体大小
        TextView text =  helper.getView(R.id.fragment_xiangying_item_abs0);
        float fontSize0 =BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x18);
        // The first char uses x18 and the body uses x12, each plus the same pixel offset before
        // conversion to sp, so both grow by the same number of pixels.
        text.setTextSize(Utils.px2sp(BaseApplication.INSTANCE,fontSize0+BaseApplication.sTextSizeProgress.getValue()));
        //正文字体大小
        text =  helper.getView(R.id.fragment_xiangying_item_abs1);
        float fontSize1 = BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x12);
        text.setTextSize(Utils.px2sp(BaseApplication.INSTANCE,fontSize1+BaseApplication.sTextSizeProgress.getValue()));

        CommonTools.loadImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.fragment_xiangying_item_img), R.drawable.default_pic, R.drawable.default_pic);

    }
}
