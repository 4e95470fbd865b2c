/*
 * Shows three cards in a ViewPager, updates a page indicator and background as pages change, and
 * opens a different activity for each page when its card is tapped. On first launch it starts the
 * intro screen and finishes. Otherwise onCreate shows a progress dialog, builds the card list on a
 * worker thread and passes it to the main thread through handler messages, where the PageAdapter
 * is created and attached. The back key and the exit menu item both go through a confirmation
 * dialog.
 */
package com.belmenex.study.dongwu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.belmenex.study.dongwu.boot.AndyViewPagerActivity;
import com.belmenex.study.dongwu.extra.Card;
import com.belmenex.study.dongwu.extra.SettingsValus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements MenuItem.OnMenuItemClickListener {
	PageAdapter mAdapter;
	ViewPager mViewPager;

	LinearLayout linear_main_bg;

	int screenWidth;

	ImageView ivNavBar1;
	ImageView ivNavBar2;
	ImageView ivNavBar3;
	/**
	 * Parallel arrays read by index in getList; count must not exceed their length of 3, or
	 * getList throws ArrayIndexOutOfBoundsException.
	 */
	int[] imgIds = { R.drawable.a1, R.drawable.a2, R.drawable.a3 };
	String[] names = { "a", "b", "c" };
	String[] xmlNames = { "1.xml", "2.xml", "3.xml" };
	int count = 3;

	/**
	 * Index of the selected page, 0 until a page change is reported; updateNavBar and the card
	 * click handler both branch on it.
	 */
	int current;
	ProgressDialog progressDialog;

	private static final int LOAD_START = 0;
	private static final int LOAD_COMPLETE = 1;
	private int boot_count;

	/**
	 * Created on the main thread while the activity is constructed, so messages sent from the
	 * loader thread are handled on the main thread, where views and dialogs may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_START:
				// LOAD_START is queued before the loader thread starts, so it is handled before
				// LOAD_COMPLETE.
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				break;
			case LOAD_COMPLETE:
				// The loader thread assigned list before sending LOAD_COMPLETE, so it is set by
				// the time the adapter is built here.
				mAdapter = new PageAdapter(MainActivity.this,
						MainActivity.this.screenWidth, list,
						new PageAdapter.ClickListener() {
							@SuppressLint("NewApi")
							@Override
							public void click(Card cur_card) {

								// The target depends on current, not on the tapped card: page 0
								// opens ContentPage, page 1 opens Test, and any other page opens
								// ClickLearn, each with the popup animation.
								if (current == 0) {
									Intent intent = new Intent(
											MainActivity.this,
											ContentPage.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.popup_enter,
											R.anim.popup_exit);
								} else if (current == 1) {
									Intent intent = new Intent(
											MainActivity.this, Test.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.popup_enter,
											R.anim.popup_exit);
								} else {
									Intent intent = new Intent(
											MainActivity.this, ClickLearn.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.popup_enter,
											R.anim.popup_exit);
								}
							}
						});
				mViewPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		}
	};

	private List<Card> getList() {
		List<Card> data = new ArrayList<Card>();
		// Builds count cards, passing each index with the matching drawable id, name and xml name.
		for (int i = 0; i < count; i++) {
			Card card = new Card(i, imgIds[i], names[i], xmlNames[i]);
			data.add(card);
		}
		return data;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void updateNavBar() {
		Log.d("moon", "current = " + current);
		// All three indicators are reset first so that only the one for current ends up focused; a
		// current outside 0 to 2 leaves every indicator unfocused and the background unchanged.
		ivNavBar1.setImageResource(R.drawable.page_indicator);
		ivNavBar2.setImageResource(R.drawable.page_indicator);
		ivNavBar3.setImageResource(R.drawable.page_indicator);
		switch (current) {
		case 0:
			linear_main_bg.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bg1));
			ivNavBar1.setImageResource(R.drawable.page_indicator_focused);
			break;
		case 1:
			linear_main_bg.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bg2));
			ivNavBar2.setImageResource(R.drawable.page_indicator_focused);
			break;
		case 2:
			linear_main_bg.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.bg3));
			ivNavBar3.setImageResource(R.drawable.page_indicator_focused);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView.setAppSid(this, "YOUR_BAIDU_APP_SID");

		// A stored 0 means first launch and opens the intro. finish() does not return early, so
		// onCreate goes on up to the loading below. The count is stored incremented on every run,
		// so the next launch skips the intro.
		boot_count = SettingsValus.getValusInt(this, "boot_count", 0);
		if (boot_count == 0) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					AndyViewPagerActivity.class);
			startActivity(intent);
			finish();
		}
		SettingsValus.setValusInt(this, "boot_count", ++boot_count);

		linear_main_bg = (LinearLayout) findViewById(R.id.main_bg);
		ivNavBar1 = (ImageView) findViewById(R.id.iv_nav_bar1);
		ivNavBar2 = (ImageView) findViewById(R.id.iv_nav_bar2);
		ivNavBar3 = (ImageView) findViewById(R.id.iv_nav_bar3);

		@SuppressWarnings("deprecation")
		int screenWidth = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		// Width of the display in pixels, kept for the adapter, which pads each page by 5% of it.
		this.screenWidth = screenWidth;

		mViewPager = (ViewPager) findViewById(R.id.pager);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pages exist only after the adapter is attached, which happens after list is
				// assigned, so list.size() is available here; the modulo keeps current within the
				// card count.
				current = position % list.size();
				updateNavBar();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// A screen that is closing for the intro shows no dialog and loads no cards.
		if (isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(this);
		// Neither the back key nor an outside touch cancels it, so it stays until LOAD_COMPLETE
		// dismisses it.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(count - 1);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("请稍等...");
		progressDialog.setProgress(0);
		handler.sendEmptyMessage(LOAD_START);
		// Card building runs off the main thread, and the result comes back through handler rather
		// than touching views here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = getList();
				handler.sendEmptyMessage(LOAD_COMPLETE);
			}
		}).start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Runs whenever the window gains focus, which also draws the initial indicator and
			// background for page 0 before any page change is reported.
			updateNavBar();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	List<Card> list;

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.weidian:
			entryWeidian();
			break;
		case R.id.exit:
			exitDialog();
			break;
		}
		return false;
	}

	private void entryWeidian() {
		// ACTION_VIEW with an http URI is handed to any app that can show it; startActivity throws
		// ActivityNotFoundException if no app can.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://shop.example");
		intent.setData(content_url);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void showAboutDia() {
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
				.setTitle("关于").setMessage(R.string.info)
				.setPositiveButton("确定", null).show();
	}

	private void exitDialog() {
		// The positive button finishes the activity; the negative button has no listener and only
		// closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("确定要退出儿童识动物？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
					}
				}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.shelfpagemenu, menu);
		MenuItem weidian = menu.findItem(R.id.weidian);
		// Both items report to onMenuItemClick, which dispatches on the item id.
		weidian.setOnMenuItemClickListener(this);
		MenuItem exit = menu.findItem(R.id.exit);
		exit.setOnMenuItemClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		/* 返回键 */
		case KeyEvent.KEYCODE_BACK: {
			// Since super.onKeyDown is not called for back, the default back handling does not
			// run, and the activity closes only through the dialog's confirm button.
			exitDialog();
			return false;
		}
		default:
			return super.onKeyDown(keyCode, event);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent, paired with the call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
