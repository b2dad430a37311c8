/*
 * Feeds a share panel with one cell per entry of the label array given at construction, each
 * showing that label beside the icon at the same position in iconResIds. getView inflates
 * share_item only when no recycled cell is offered and keeps its image and text views in a Holder
 * tag. Recycled cells therefore skip the view lookups and only receive a new icon and text.
 */
package com.elrotor.xhn.social_sdk_library;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAdapter extends BaseAdapter {

	public Context context;

	/**
	 * Cell labels. Their length is getCount, and getView indexes iconResIds by the same position,
	 * so at most six labels can be shown.
	 */
	public String[] labels;

	public LayoutInflater inflater;
	
	/**
	 * Icon edge and label text size, in pixels. getView applies them only when both are above
	 * zero; otherwise the share_item layout sizes remain.
	 */
	public int iconSize = 0;
	public int textSize = 0;

	public static String[] shareTexts= {"","","","","",""};

	public final static SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, null};

	/**
	 * Cell n shows entry n as its view background, next to labels[n].
	 */
	public int[] iconResIds = {R.drawable.logo_sinaweibo, R.drawable.logo_wechat, R.drawable.logo_wechatmoments,
			R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.logo_copylink};

	public ShareAdapter(final Context context, final String[] shareTexts) {
		this.context = context;
		labels = shareTexts;
		inflater = LayoutInflater.from(context);
	}
	
	public ShareAdapter(final Context context, final String[] shareTexts, final int iconSize, final int textSize) {
		this.context = context;
		labels = shareTexts;
		inflater = LayoutInflater.from(context);
		this.iconSize = iconSize;
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.share_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.share_img);
			holder.nameText = (TextView) view.findViewById(R.id.share_name);

			// Sizing happens only when a cell is first inflated, and recycled cells keep it. The
			// cast requires share_img to sit inside a LinearLayout.
			if (iconSize > 0 && textSize > 0) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
				layoutParams.width = iconSize;
				layoutParams.height = iconSize;
				holder.icon.setLayoutParams(layoutParams);
				holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		holder.icon.setBackgroundResource(iconResIds[position]);
		holder.nameText.setText(labels[position]);
		return view;
	}

	public class Holder {

		public ImageView icon;

		public TextView nameText;

	}
}
