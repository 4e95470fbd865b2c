/*
 * Supplies a ViewPager with one image page per Card: each card's drawable is decoded, cut to the
 * mask drawable's shape and overlaid with the frame drawable. ViewPager calls instantiateItem to
 * build and add a page and destroyItem to remove it, and the ImageView itself serves as the page
 * key. A tap passes that page's Card to the ClickListener given to the constructor.
 */
package com.belmenex.study.dongwu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belmenex.study.dongwu.extra.Card;

import java.util.List;

public class PageAdapter extends PagerAdapter {
	private static final String TAG = "PageAdapter.java";
	/**
	 * Its size is the page count.
	 */
	private List<Card> cards;
	private ClickListener clickListener;

	public PageAdapter(Context context, int screenWidth, List<Card> cards,
			ClickListener listener) {
		this.mContext = context;
		this.screenWidth = screenWidth;
		this.cards = cards;
		this.clickListener = listener;
	}

	private int screenWidth;
	private Context mContext;

	@Override
	public void destroyItem(View container, int arg1, Object object) {
		Log.d(TAG, "destroyItem(View view, int arg1, Object object)  arg1: "
				+ arg1);
		ViewPager pViewPager = ((ViewPager) container);

		pViewPager.removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		// position is already below getCount, so the modulo leaves it unchanged; for example, 1 of
		// 3 stays 1.
		position = position % cards.size();
		// Overwritten on every page built, so it names the latest page; the click handler reads
		// each view's tag to get its own card.
		currentCard = cards.get(position);
		ImageView imageView = new ImageView(mContext);

		float p = 0.05F * screenWidth;
		imageView.setPadding(Math.round(p), Math.round(p), Math.round(p), Math.round(p));
		imageView.setTag(currentCard);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设置解码器，以支持透明背景
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;

		// The RGB_565 copy has no alpha, so the picture counts as opaque; the mask and frame are
		// copied as mutable ARGB_8888 because the Canvas draws into the mask.
		Bitmap avatar = BitmapFactory.decodeResource(mContext.getResources(),
				currentCard.getImgId(), options).copy(Bitmap.Config.RGB_565,
				true);

		Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.mask, options).copy(Bitmap.Config.ARGB_8888, true);

		Bitmap frame = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.frame, options).copy(Bitmap.Config.ARGB_8888, true);
		// 将图片按遮罩裁剪后再叠加边框
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(false);
		// SRC_IN keeps picture pixels only where the mask has alpha; after the xfermode is
		// cleared, the frame is drawn over them with source-over, everything unscaled from 0,0.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(avatar, 0, 0, paint);

		paint.setXfermode(null);

		canvas.drawBitmap(frame, 0, 0, paint);

		// No scale type is set, so ImageView's default FIT_CENTER scales the composite while
		// keeping its aspect ratio.
		imageView.setImageBitmap(mask);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Card sel_card = (Card) view.getTag();
				clickListener.click(sel_card);
			}
		});

		((ViewPager) container).addView(imageView, 0);
		// The count is used only in the log line.
		int count = ((ViewPager) container).getChildCount();

		Log.d(TAG,
				"instantiateItem(View view, int position)  page count: "
						+ count);
		return imageView;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// For example, 15 dp at density 1.5 is 22.5, and adding 0.5 then truncating gives 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result keeps existing pages on notifyDataSetChanged instead of rebuilding
		// them.
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no adapter state, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	/**
	 * 页面点击事件
	 */
	public interface ClickListener {
		public void click(Card card);
	}

	Card currentCard;

}
