/*
 * Supplies a ViewPager with one image page per name in a list of file names: each picture is
 * loaded as a classpath resource, cut to the mask image's shape and overlaid with the frame image.
 * ViewPager calls instantiateItem to build and add a page and destroyItem to remove it, and the
 * ImageView itself serves as the page key, which isViewFromObject compares by identity. Tapping a
 * page passes that page's file name to the IPageAdapterListener given to the constructor.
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

import java.util.List;

public class ContentPageAdapter extends PagerAdapter {

	private IPageAdapterListener listener;

	/**
	 * Holds names without folder or extension, and its size is the page count.
	 */
	private List<String> FileList;

	public ContentPageAdapter(Context context, int screenWidth,
			List<String> FileList, IPageAdapterListener listener) {
		this.mContext = context;
		this.screenWidth = screenWidth;
		this.FileList = FileList;
		this.listener = listener;
	}

	private int screenWidth;
	private Context mContext;

	@Override
	public void destroyItem(View container, int arg1, Object object) {
		ViewPager pViewPager = ((ViewPager) container);

		pViewPager.removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return FileList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Because getCount is the list size, position is already in range and the modulo leaves it
		// unchanged; for example, position 2 of 3 stays 2.
		position = position % FileList.size();

		// The field keeps only the most recently built page's name, and ViewPager also builds
		// neighbouring pages, so the click handler reads each view's tag instead.
		currentFile = FileList.get(position);
		ImageView imageView = new ImageView(mContext);

		// This is 5% of the screen width, already in pixels. For example, 720 px gives 36 px of
		// padding per side at any density.
		float p = 0.05F * screenWidth;
		imageView.setPadding(Math.round(p), Math.round(p), Math.round(p), Math.round(p));
		imageView.setTag(currentFile);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设置解码器，以支持透明背景
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		Log.d("moon", "currentFile" + currentFile);
		// The path is the package folder plus the name and .jpg, so a name x gives
		// com/belmenex/study/dongwu/date/x.jpg; the RGB_565 copy has no alpha, so the picture
		// counts as fully opaque when composited.
		Bitmap avatar = BitmapFactory.decodeStream(
				super.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"com/belmenex/study/dongwu/date/" + currentFile
										+ ".jpg"), null, options).copy(
				Bitmap.Config.RGB_565, true);

		// Copied as a mutable ARGB_8888 bitmap because the Canvas below draws into it, and it
		// becomes the page image.
		Bitmap mask = BitmapFactory.decodeStream(
				super.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"com/belmenex/study/dongwu/date/mask646.png"),
				null, options).copy(Bitmap.Config.ARGB_8888, true);

		Bitmap frame = BitmapFactory.decodeStream(
				super.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"com/belmenex/study/dongwu/date/frame646.png"),
				null, options).copy(Bitmap.Config.ARGB_8888, true);
		// 将图片按遮罩裁剪后再叠加边框
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(false);
		// SRC_IN keeps the picture's colours only where the mask has alpha, so the picture takes
		// the mask's shape; drawing unscaled at 0,0 aligns the top-left corners of picture, mask
		// and frame.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(avatar, 0, 0, paint);

		// Clearing the xfermode restores default source-over, so the frame's opaque parts cover
		// the masked picture.
		paint.setXfermode(null);

		canvas.drawBitmap(frame, 0, 0, paint);

		imageView.setImageBitmap(mask);

		// FIT_XY stretches the composite to fill the padded area without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String crrentfile = (String) view.getTag();
				listener.play(crrentfile);
			}
		});

		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Multiplies by screen density and rounds by adding 0.5 before truncating: 15 dp at
		// density 1.5 gives 22.5 + 0.5, so 23 px.
		return (int) (dpValue * scale + 0.5);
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
		// POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged and
		// rebuild it through instantiateItem.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	/**
	 * 页面点击事件
	 */
	public interface IPageAdapterListener {
		public void play(String currentFile);

	}

	String currentFile;

}
