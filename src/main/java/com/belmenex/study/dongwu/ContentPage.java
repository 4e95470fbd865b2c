/*
 * Shows a deck of 57 animal cards in a swipeable pager, with a row of masked thumbnails and
 * several spoken audio clips for each card. onCreate builds the views and starts a worker thread
 * that fills the page-name list and then posts LOAD_COMPLETE to the handler. The handler attaches
 * the pager adapter and closes the progress dialog. Selecting a page, or the adapter's play
 * callback, plays asset "a<n>.mp3" on mediaPlayer1 and then chains "c<n>.mp3" on mediaPlayer2. The
 * sound buttons play a single clip on mediaPlayer, and n is always currentId + 1. A looping
 * background track runs on mediaPlayer_bg, and all four players are paused and resumed with the
 * activity and released in onDestroy.
 */
package com.belmenex.study.dongwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belmenex.study.dongwu.extra.ResourceEntry;
import com.belmenex.study.dongwu.extra.ResourceEntryHandler;
import com.belmenex.study.dongwu.extra.NetworkDetector;
import com.belmenex.study.dongwu.extra.PausedPlayers;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * Also serves as the click listener for the two options-menu items that onCreateOptionsMenu wires
 * up.
 */
public class ContentPage extends Activity implements MenuItem.OnMenuItemClickListener {

	/**
	 * Progress strip whose bitmap updateNavBar redraws on each page change and focus change.
	 */
	ImageView ivNavBar;

	ViewPager mViewPager;
	ContentPageAdapter mAdapter;

	int screenWidth;

	MediaPlayer mediaPlayer;

	/**
	 * Number of cards; it sets the thumbnail count, the size of getlist's result and the number of
	 * nav-bar blocks, and asset names run from 1 to count.
	 */
	int count = 57;
	/**
	 * Zero-based index of the shown card, written by onPageSelected and read by every place that
	 * builds an audio file name.
	 */
	int currentId = 0;

	ProgressDialog progressDialog;

	private List<ResourceEntry> resourceEntries;
	/**
	 * Handler message codes; LOAD_START shows the progress dialog if it is not already up, and
	 * LOAD_COMPLETE installs the adapter.
	 */
	private static final int LOAD_START = 0;
	private static final int LOAD_COMPLETE = 1;
	private ResourceEntry resourceEntry;
	/**
	 * Base name, without folder or extension, of the asset that speakListener plays.
	 */
	private String currentSpeankerFilename;

	LinearLayout seleceLinear;
	private Animation scale_Animaition = null;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private TextView tv_title;
	private ImageView img_selectmenu;

	/**
	 * Page names "a1" to "a57" built by getlist; it is assigned on the worker thread before
	 * LOAD_COMPLETE is sent, and onPageSelected uses its size.
	 */
	List<String> list;
	/**
	 * mediaPlayer1 plays the "a" narration, and mediaPlayer2 plays the "c" clip that follows it;
	 * mediaPlayer_bg loops the background music.
	 */
	MediaPlayer mediaPlayer1 = null;
	MediaPlayer mediaPlayer2 = null;
	MediaPlayer mediaPlayer_bg = null;
	/**
	 * Remembers which players onPause paused so that onResume restarts only those.
	 */
	private final PausedPlayers pausedPlayers = new PausedPlayers();

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread; this is why the worker thread posts here instead of touching views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_START:
				Log.d("moon", "LOAD_START");
				if (progressDialog != null && !progressDialog.isShowing()) {
					Log.d("moon", "progressDialogprogressDialog");
					progressDialog.show();
				}
				break;
			case LOAD_COMPLETE:
				// The adapter is built only once list is filled; its play callback ignores
				// filename and derives the clip from currentId.
				mAdapter = new ContentPageAdapter(ContentPage.this, screenWidth, list,
						new ContentPageAdapter.IPageAdapterListener() {

							public void play(String filename) {

								// Example: currentId 4 plays "date/a5.mp3", and when that ends,
								// "date/c5.mp3".
								int fileindex = currentId + 1;
								String curr_file_name = "a" + String.valueOf(fileindex);
								AssetFileDescriptor fd1;
								try {
									fd1 = ContentPage.this.getAssets().openFd(
											"date/" + curr_file_name + ".mp3");

									// All three players are reset so that a button clip or a
									// pending "c" clip stops, and so that mediaPlayer1 is in the
									// idle state that setDataSource requires.
									mediaPlayer1.reset();
									mediaPlayer2.reset();
									mediaPlayer.reset();
									mediaPlayer1.setDataSource(fd1.getFileDescriptor(), fd1.getStartOffset(),
											fd1.getLength());
									// The player does not need the descriptor kept open once
									// setDataSource has returned.
									fd1.close();
									mediaPlayer1.prepare();
									mediaPlayer1.start();
									mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										public void onCompletion(MediaPlayer mediaPlayer) {

											// currentId is read when the "a" clip finishes;
											// mediaPlayer2 was reset before that clip started, so
											// it accepts a new data source here.
											String curr_file_name = "c" + String.valueOf(currentId + 1);
											try {
												AssetFileDescriptor fd2 = ContentPage.this.getAssets().openFd(
														"date/" + curr_file_name + ".mp3");
												mediaPlayer2.setDataSource(fd2.getFileDescriptor(), fd2.getStartOffset(),
														fd2.getLength());
												fd2.close();
												mediaPlayer2.prepare();
												mediaPlayer2.start();
											} catch (IOException e) {
												e.printStackTrace();
											}

										}
									});

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						});

				// Setting the adapter makes the pager create its first pages from list.
				mViewPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				if (progressDialog != null || progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}

		}
	};
	int speakernum = 0;
	String currentfilename;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentpage);




        // The ad view is built only when a network is detected; otherwise adView stays null, which
        // onDestroy checks.
        if (NetworkDetector.detect(this)){

		        LinearLayout main_layout = (LinearLayout) this.findViewById(R.id.content_main);

			RelativeLayout rlMain = new RelativeLayout(this);

			AdSettings.setKey(new String[] { "baidu", "中国" });

			// add ad view to linear layout
			String adPlaceID = "YOUR_AD_PLACE_ID"; // 联盟广告位
			adView = new AdView(this, adPlaceID);
			// Every ad callback is left empty, so ad events have no effect on this screen.
			adView.setListener(new AdViewListener() {
				public void onAdSwitch() {
				}

				public void onAdShow(JSONObject arg0) {
				}

				public void onAdReady(AdView arg0) {
				}

				public void onAdFailed(String arg0) {
				}

				public void onAdClick(JSONObject arg0) {
				}
			});

			rlMain.addView(adView);
			
			// The ad container spans the full width and wraps the ad's height before being
			// appended to the main layout.
			RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rlMain.setLayoutParams(mParams);
			main_layout.addView(rlMain);


         	}
             
		ivNavBar = (ImageView) findViewById(R.id.contentpage_nav_bar);

		// Passed to the adapter when LOAD_COMPLETE builds it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		mViewPager = (ViewPager) findViewById(R.id.contentpager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// The modulo keeps currentId within 0 to 56; for example, position 60 with 57 names
			// gives 3, which plays "a4" and then "c4".
			public void onPageSelected(int position) {
				currentId = position % list.size();
				updateNavBar();
				int fileindex = currentId + 1;
				String curr_file_name = "a" + String.valueOf(fileindex);
				AssetFileDescriptor fd1;
				try {
					fd1 = ContentPage.this.getAssets().openFd("date/" + curr_file_name + ".mp3");

					mediaPlayer1.reset();
					mediaPlayer2.reset();
					mediaPlayer.reset();
					mediaPlayer1.setDataSource(fd1.getFileDescriptor(), fd1.getStartOffset(), fd1.getLength());
					fd1.close();
					mediaPlayer1.prepare();
					mediaPlayer1.start();
					mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							String curr_file_name = "c" + String.valueOf(currentId + 1);
							try {

								AssetFileDescriptor fd2 = ContentPage.this.getAssets().openFd(
										"date/" + curr_file_name + ".mp3");
								mediaPlayer2.setDataSource(fd2.getFileDescriptor(), fd2.getStartOffset(),
										fd2.getLength());
								fd2.close();
								mediaPlayer2.prepare();
								mediaPlayer2.start();
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					});

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		// 音效按钮
		initsoundbtn();
		initseleceMenusouce();
		Log.d("moon", "111111111111111111");

		// The dialog is shown at once and dismissed by the LOAD_COMPLETE branch of the handler.
		progressDialog = new ProgressDialog(ContentPage.this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		Log.d("moon", "Thread.currentThread().getId() =" + Thread.currentThread().getId());
		Log.d("moon", "2222222222222222");

		// Waits 3 seconds, builds the list off the UI thread, then hands control back through the
		// handler; because the main thread is busy in onCreate, LOAD_COMPLETE is handled only
		// after the players below exist.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				list = getlist();
				Log.d("moon", "Thread.currentThread().getId()2 =" + Thread.currentThread().getId());
				handler.sendEmptyMessage(LOAD_COMPLETE);
			}
		}).start();

		Log.d("moon", "333333333333333333333");

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer1 = new MediaPlayer();
		mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer2 = new MediaPlayer();
		mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// The first player is released straight away and replaced by MediaPlayer.create, which
		// returns an already prepared player, so start needs no prepare call.
		mediaPlayer_bg = new MediaPlayer();
		mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer_bg.release();
		mediaPlayer_bg = MediaPlayer.create(ContentPage.this, R.raw.bg_media);
		mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer_bg.start();
		// Restarting on completion makes the background track loop until onPause or onDestroy.
		mediaPlayer_bg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mediaPlayer) {
				mediaPlayer.start();

			}
		});

		Toast.makeText(ContentPage.this, "卡片可以滑动进入下一张！", Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds one thumbnail per card; each view's id is its zero-based card index, which
	 * cardsListener passes to the pager. Each image is "c<i+1>.jpg" loaded through the class
	 * loader, cut to mask135.png and overlaid with frame135.png.
	 */
	private void initseleceMenusouce() {

		seleceLinear = (LinearLayout) this.findViewById(R.id.Lin_selece_menu);
		for (int i = 0; i < count; i++) {

			ImageView carImage = new ImageView(ContentPage.this);
			carImage.setId(i);

			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// A sample size of 1 decodes at full resolution; the purgeable flags let the decoded
			// pixels be shared or reclaimed.
			options.inSampleSize = 1;
			int imageindex = i + 1;
			String img_name = "c" + imageindex;

			// The decoded bitmaps are copied so that they are mutable; the mask copy in particular
			// must be mutable because the Canvas draws into it.
			Bitmap colorBitmap = BitmapFactory
					.decodeStream(ContentPage.super.getClass().getClassLoader()
							.getResourceAsStream("com/belmenex/study/dongwu/date/" + img_name + ".jpg"), null, options)
					.copy(Bitmap.Config.RGB_565, true);
			Bitmap maskBitmap = BitmapFactory
					.decodeStream(ContentPage.super.getClass().getClassLoader()
							.getResourceAsStream("com/belmenex/study/dongwu/date/mask135.png"), null, options).copy(
							Bitmap.Config.ARGB_8888, true);

			Bitmap frameBitmap = BitmapFactory
					.decodeStream(
							ContentPage.super.getClass().getClassLoader()
									.getResourceAsStream("com/belmenex/study/dongwu/date/frame135.png"), null, options)
					.copy(Bitmap.Config.ARGB_8888, true);

			// clip the card image to the mask, then draw the frame over it
			Canvas canvas = new Canvas(maskBitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setFilterBitmap(false);

			// SRC_IN keeps card pixels only where the mask has alpha, and both images share the
			// top-left corner; the mode is cleared afterwards so the frame is drawn normally on
			// top.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(colorBitmap, 0, 0, paint);
			paint.setXfermode(null);

			canvas.drawBitmap(frameBitmap, 0, 0, paint);
			carImage.setImageBitmap(maskBitmap);

			seleceLinear.addView(carImage);
			carImage.setOnClickListener(new cardsListener());
		}

	}

	/**
	 * setCurrentItem fires onPageSelected when the page changes, and that starts the narration for
	 * the new card.
	 */
	private void ViewPagerGoTo(int position) {
		mViewPager.setCurrentItem(position);

	}

	/**
	 * Sets up two animations: a 1x to 1.3x scale about the centre over 600 ms for thumbnails, and
	 * an XML animation for the sound buttons. The four buttons and the menu toggle each get a
	 * clickLinstner, which dispatches on view id.
	 */
	private void initsoundbtn() {

		scale_Animaition = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale_Animaition.setDuration(600);

		animation_button = AnimationUtils.loadAnimation(this, R.anim.my_scale_action_card);
		btn1 = (Button) this.findViewById(R.id.sound_bnt1);
		btn2 = (Button) this.findViewById(R.id.sound_bnt2);
		btn3 = (Button) this.findViewById(R.id.sound_bnt3);
		btn4 = (Button) this.findViewById(R.id.sound_bnt4);

		btn1.setOnClickListener(new clickLinstner());
		btn2.setOnClickListener(new clickLinstner());
		btn3.setOnClickListener(new clickLinstner());
		btn4.setOnClickListener(new clickLinstner());
		img_selectmenu = (ImageView) this.findViewById(R.id.select_nemu);
		img_selectmenu.setOnClickListener(new clickLinstner());

	}

	protected Animation animation_button;

	/**
	 * Fades from opaque to transparent while spinning 720 degrees about the centre over 3000 ms;
	 * AnimationSet(false) lets each child keep its own interpolator.
	 */
	public void animationToSmall(Button btn) {
		AnimationSet small = new AnimationSet(false);
		AlphaAnimation small1 = new AlphaAnimation(1.0f, 0.0F);
		small1.setInterpolator(new DecelerateInterpolator());
		RotateAnimation small4 = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		small4.setInterpolator(new AccelerateInterpolator());

		small.addAnimation(small1);
		small.addAnimation(small4);

		small.setDuration(3000);
		small.setStartOffset(1);

		btn.startAnimation(small);
	}

	/**
	 * A GONE row is shown with the up arrow; any other visibility hides it and shows the down
	 * arrow.
	 */
	private void showselectCardMenu() {
		if (seleceLinear.getVisibility() == View.GONE) {
			img_selectmenu.setImageDrawable(ContentPage.this.getResources().getDrawable(R.drawable.up));
			seleceLinear.setVisibility(View.VISIBLE);
		} else {
			img_selectmenu.setImageDrawable(ContentPage.this.getResources().getDrawable(R.drawable.down));
			seleceLinear.setVisibility(View.GONE);
		}

	}

	/**
	 * The clicked view's id is the card index; resetting mediaPlayer stops any button clip still
	 * playing.
	 */
	class cardsListener implements View.OnClickListener {
		public void onClick(final View v) {

			v.startAnimation(scale_Animaition);

			ViewPagerGoTo(v.getId());
			mediaPlayer.reset();
		}
	}

	/**
	 * Buttons 1 to 4 animate and then call playsound with their own number; select_nemu toggles
	 * the thumbnail row.
	 */
	class clickLinstner implements View.OnClickListener {
		@Override
		public void onClick(final View v) {

			switch (v.getId()) {
			case R.id.sound_bnt1:
				v.startAnimation(animation_button);
				playsound(1);
				break;

			case R.id.sound_bnt2:
				v.startAnimation(animation_button);
				playsound(2);
				break;

			case R.id.sound_bnt3:
				v.startAnimation(animation_button);
				playsound(3);
				break;
			case R.id.sound_bnt4:
				v.startAnimation(animation_button);
				playsound(4);
				break;

			case R.id.select_nemu:
				showselectCardMenu();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Maps the button number to a file prefix. Example: currentId 2 with i = 4 gives
	 * "date/page3_5cn.mp3", and i = 2 gives "date/b3.mp3". mediaPlayer1 and mediaPlayer2 are reset
	 * before the open, so the narration chain stops even if the asset fails to open.
	 */
	private void playsound(int i) {

		int fileindex = currentId + 1;
		String curr_file_name = null;
		switch (i) {
		case 1:
			curr_file_name = "a" + String.valueOf(fileindex);
			break;
		case 2:
			curr_file_name = "b" + String.valueOf(fileindex);
			break;
		case 3:
			curr_file_name = "c" + String.valueOf(fileindex);
			break;
		case 4:
			curr_file_name = "page" + String.valueOf(fileindex) + "_5cn";
			break;
		}
		AssetFileDescriptor fd1;
		mediaPlayer1.reset();
		mediaPlayer2.reset();
		try {
			fd1 = this.getAssets().openFd("date/" + curr_file_name + ".mp3");

			mediaPlayer.reset();
			mediaPlayer.setDataSource(fd1.getFileDescriptor(), fd1.getStartOffset(), fd1.getLength());
			fd1.close();
			mediaPlayer.prepare();

			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "a1" to "a<count>" in order, so 57 entries for count 57, or an empty list when count
	 * is 0.
	 */
	private List<String> getlist() {
		int i = 0;
		ArrayList<String> mlist = new ArrayList<String>();
		while (i < count) {
			i++;
			String str = "a" + i;
			mlist.add(str);
		}
		return mlist;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; for example, at density 1.5, 10 dp
	 * gives 15.5, which becomes 15.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Draws count cyan blocks, then turns blocks 0 to currentId red, so currentId 4 shows five red
	 * blocks. With a width of 600, blockWidth is 600 / 57 = 10; block i spans i*10 to i*10+9,
	 * leaving a 1-pixel gap, and the 30 leftover pixels on the right stay transparent.
	 */
	private void updateNavBar() {
		Bitmap bitmap = Bitmap.createBitmap(ivNavBar.getWidth(), dip2px(10), Bitmap.Config.ARGB_8888); // 指定现实进度的bitmap大小
		int blockWidth = ivNavBar.getWidth() / count;
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.CYAN);
		for (int i = 0; i < count; i++) {
			canvas.drawRect(i * blockWidth, 0, (i + 1) * blockWidth - 1, dip2px(10), paint);
		}

		for (int i = 0; i <= currentId; i++) {
			paint.setColor(Color.RED);
			canvas.drawRect(i * blockWidth, 0, (i + 1) * blockWidth - 1, dip2px(10), paint);
		}

		ivNavBar.setImageBitmap(bitmap);
	}

	/**
	 * A focus change comes after layout, so the strip's width is known when it is redrawn here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		updateNavBar();
	}

	/**
	 * Replaces resourceEntries with whatever getData parses for the given name.
	 */
	private void setResourceEntries(String sentence) {
		this.resourceEntries = getData(sentence);

	}

	// 获取文件数据
	private List<ResourceEntry> getData(String filename) {
		List<ResourceEntry> list = this.parse("com/baby/learn/english/alphabet/date" + filename);
		return list;
	}

	// 解析xml文件
	private List<ResourceEntry> parse(String filename) {
		// ResourceEntryHandler appends entries to list while SAX parses; any exception is printed
		// and the list is returned as it stands, which may be empty or partial.
		SAXParserFactory f = SAXParserFactory.newInstance();
		List<ResourceEntry> list = new ArrayList<ResourceEntry>();
		try {
			InputStream xml = this.getClassLoader().getResourceAsStream(filename);
			SAXParser parser = f.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			ResourceEntryHandler resourceEntryHandler = new ResourceEntryHandler(list);
			reader.setContentHandler(resourceEntryHandler);
			parser.parse(xml, resourceEntryHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Each non-null player is stopped and then released, and the ad view is destroyed only if it
	 * was built in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
		}
		if (mediaPlayer2 != null) {
			mediaPlayer2.stop();
			mediaPlayer2.release();
		}
		if (mediaPlayer_bg != null) {
			mediaPlayer_bg.stop();
			mediaPlayer_bg.release();

		}

		if (adView != null) {
			adView.destroy();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
		// The narration and the music stop while the screen is left, and onResume starts them again.
		pausedPlayers.pause(mediaPlayer, mediaPlayer1, mediaPlayer2, mediaPlayer_bg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		pausedPlayers.resume();
	}

	/**
	 * Returns false after handling both items.
	 */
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

	// 进入微店
	private void entryWeidian() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://www.shop.example");
		intent.setData(content_url);
		startActivity(intent);
	}

	// 显示关于对话框
	private void showAboutDia() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("关于")
				.setMessage(R.string.info)
				.setPositiveButton("确定", null)
				.show();
	}

	// 退出方法
	private void exitDialog() {
		finish();
	}

	// 显示menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated weidian and exit items both route their clicks to onMenuItemClick.
		getMenuInflater().inflate(R.menu.shelfpagemenu, menu);
		menu.findItem(R.id.weidian).setOnMenuItemClickListener(this);
		menu.findItem(R.id.exit).setOnMenuItemClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	class speakListener implements View.OnClickListener {
		public void onClick(View v) {
			AssetFileDescriptor fd1;
			try {

				fd1 = ContentPage.this.getAssets().openFd("date/" + currentSpeankerFilename + ".mp3");

				mediaPlayer.reset();
				mediaPlayer.setDataSource(fd1.getFileDescriptor(), fd1.getStartOffset(), fd1.getLength());
				fd1.close();
				mediaPlayer.prepare();

				mediaPlayer.start();
				// Trace: the counter starts at 0; the first completion makes it 1 and the clip
				// restarts, the second makes it 2 and it restarts, and the third makes it 3 and
				// playback stops.
				speakernum = 0;
				// replay up to three times in total
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						speakernum += 1;
						if (speakernum < 3) {
							mediaPlayer.start();
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
