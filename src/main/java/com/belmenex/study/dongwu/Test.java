/*
 * A picture quiz screen that shows a question image and plays a spoken prompt, then draws four
 * answer cards: one holds the picture for the current question and three hold other pictures
 * chosen at random. The prev and next arrows move Current_Question_index around a ring from 0 to
 * MAX_QUSETION_NUM, swap the question image, replay the prompt and redraw the cards through
 * init_answer_card, which also records the correct slot in Correct_Card_location. Tapping a card
 * compares its slot with that field, then shows a correct or wrong image and plays a matching
 * sound. Three long-lived players are kept: mediaPlayer for the prompt, mediaPlayer1 for
 * per-question audio started when the prompt completes, and mediaPlayer_bg for looping background
 * music; PausedPlayers pauses and resumes them, and onDestroy releases them.
 */
package com.belmenex.study.dongwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belmenex.study.dongwu.extra.NetworkDetector;
import com.belmenex.study.dongwu.extra.PausedPlayers;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements OnMenuItemClickListener so that both options-menu items registered in
 * onCreateOptionsMenu call back into onMenuItemClick on this activity.
 */
public class Test extends Activity implements OnMenuItemClickListener {
	
	/**
	 * Holds the prompt player. It is released and replaced on every question change and refresh
	 * tap, and its completion listener is what starts mediaPlayer1.
	 */
	MediaPlayer mediaPlayer;
	AdView adView;

	/**
	 * Highest value Current_Question_index can take, so indexes run 0..56 and, with the +1 used in
	 * file names, question files run 1..57.
	 */
	private static int MAX_QUSETION_NUM = 56;

	private Animation scale_Animaition = null;
	private ImageButton Img_Refresh;
	private ImageView question_name, img_next, img_prev, img_answer1,
			img_answer2, img_answer3, img_answer4, img_show_result;
	/**
	 * Slot 0..3 whose ImageView holds the matching picture; init_answer_card writes it and
	 * actionLintener reads it on each card tap.
	 */
	private int Correct_Card_location = 0;
	/**
	 * Zero-based question number; every file name adds one, e.g. index 0 maps to b1.png, c1.jpg
	 * and a1.mp3.
	 */
	private int Current_Question_index = 0;
	/**
	 * Created once in onCreate and then reused for every per-question sound through reset,
	 * setDataSource and prepare, rather than being re-created.
	 */
	MediaPlayer mediaPlayer1 = null;
	MediaPlayer mediaPlayer_bg = null;
	/**
	 * Receives the three players in onPause and brings them back in onResume.
	 */
	private final PausedPlayers pausedPlayers = new PausedPlayers();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitSource, because InitSource looks up every view with
		// findViewById.
		setContentView(R.layout.test);

		InitSource();
		// Draws the cards for index 0, matching the starting value of Current_Question_index; it
		// needs the ImageViews that InitSource has just looked up.
		init_answer_card(0);
		// mediaPlayer初始化
		mediaPlayer1=new MediaPlayer();
		mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
		 
		// 开始播放 a1.mp3

		mediaPlayer = MediaPlayer.create(this, R.raw.askani3);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.start();
		// At startup the per-question file is fixed to a1, i.e. question index 0, instead of being
		// read from Current_Question_index as in the later listeners.
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// 下一个资源音乐
						String curr_file_name = "a"
								+ String.valueOf(1);
						try {
							// openFd returns a descriptor into the packaged assets plus an offset
							// and a length, so all three must be passed on; reset first returns
							// mediaPlayer1 to the idle state so it accepts a new source even while
							// a previous clip is playing or has ended.
							AssetFileDescriptor fileDescriptor = Test.this.getAssets().openFd("date/"+curr_file_name+".mp3");
							mediaPlayer1.reset();
							mediaPlayer1.setDataSource(fileDescriptor.getFileDescriptor(), 
									fileDescriptor.getStartOffset(), 
									fileDescriptor.getLength());
							// The descriptor can be closed once setDataSource has returned,
							// because the player no longer needs the caller's copy.
							fileDescriptor.close();
							
							// prepare is synchronous, so it blocks the completion callback until
							// the clip is ready to start.
							mediaPlayer1.prepare();
							mediaPlayer1.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
		//百度广告设置
        if (NetworkDetector.detect(this)){
			LinearLayout adLayout=(LinearLayout)findViewById(R.id.layout_main);
			// The ad view is wrapped in a RelativeLayout that fills the width and wraps its
			// height, and that wrapper is appended to layout_main.
			RelativeLayout rlMain = new RelativeLayout( this );			
			// 请将您的百度移动联盟id填在这里
			AdSettings.setKey( new String[] {"baidu","中国"} );
			String adPlaceID = "YOUR_AD_PLACE_ID";
			adView = new AdView(this, adPlaceID);
					// Each callback is empty, so ad events change nothing on this screen.
					adView.setListener( new AdViewListener() {

						@Override
						public void onAdSwitch() {

						}

						@Override
						public void onAdShow(JSONObject arg0) {

						}

						@Override
						public void onAdReady(AdView arg0) {

						}

						@Override
						public void onAdFailed(String arg0) {
						}

						@Override
						public void onAdClick(JSONObject arg0) {

						}

					} );
					rlMain.addView( adView );
					RelativeLayout.LayoutParams mParams = new  RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
					rlMain.setLayoutParams(mParams);
					adLayout.addView(rlMain);
       }
       //bg_music
       mediaPlayer_bg=new MediaPlayer();
       mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
       mediaPlayer_bg.release();
       mediaPlayer_bg= MediaPlayer.create(this,R.raw.bg_media);
       mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
       mediaPlayer_bg.start();
       // Restarting the player from its own completion callback makes the background music loop
       // until onPause or onDestroy stops it.
       mediaPlayer_bg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.start();
			
			}
		});
       
	}

	/**
	 * Builds the four answer cards for the question at index random_index. It puts picture
	 * c(random_index+1).jpg in a random slot r, then fills each other slot with a picture numbered
	 * 1..44, drawing again until that number differs from the correct one and from every
	 * distractor already placed. Each card is made the same way: the picture is cut to the shape
	 * of mask135.png and frame135.png is drawn over it. The method finishes by hiding the result
	 * image.
	 */
	private void init_answer_card(int random_index) {
		Random random = new Random();
		// Gives 0..3. In the one case where Math.abs(Integer.MIN_VALUE) stays negative,
		// -2147483648 % 4 is 0, so r is still in range.
		int r = (Math.abs(random.nextInt()) % 4);

		Log.d("moon", "randomint  = " + r);

		// One-based picture number; e.g. random_index 4 gives rindex 5 and loads c5.jpg.
		int rindex = random_index + 1;

		// 添加一张原始图片
		switch (r) {
		// The four cases differ only in the slot they record and in which ImageView receives the
		// finished card.
		case 0:
			Correct_Card_location = 0;

			BitmapFactory.Options options1 = new BitmapFactory.Options();
			// inSampleSize 1 decodes at full size. The copy with true as its second argument makes
			// the bitmap mutable, which the Canvas below needs, because decoded bitmaps are
			// immutable.
			options1.inPreferredConfig = Config.ARGB_8888;
			options1.inPurgeable = true;
			options1.inInputShareable = true;
			options1.inSampleSize = 1;

			// The class loader reads the file from the Java package path date/ inside the app
			// rather than from Android assets or res.
			InputStream jpgStream1 = super.getClass().getClassLoader()
					.getResourceAsStream("com/belmenex/study/dongwu/date/c"
							+ rindex + ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap1 = BitmapFactory.decodeStream(jpgStream1, null,
					options1).copy(Bitmap.Config.RGB_565, true);

			InputStream pngStream1 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap1 = BitmapFactory.decodeStream(pngStream1, null,
					options1).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream2 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap1 = BitmapFactory.decodeStream(pngStream2, null,
					options1).copy(Bitmap.Config.ARGB_8888, true);

			// The canvas draws into the mutable copy of the mask, so the finished card is the mask
			// bitmap itself.
			Canvas canvas1 = new Canvas(maskbitmap1);

			Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint1.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			// SRC_IN keeps the photo's pixels only where the mask is opaque, scaled by the mask's
			// alpha, so the photo takes the mask's outline.
			paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas1.drawBitmap(bitmap1, 0, 0, paint1); // 在画边框

			// Clearing the transfer mode makes the frame draw normally over the masked photo
			// instead of being clipped by it.
			paint1.setXfermode(null);

			canvas1.drawBitmap(framebitmap1, 0, 0, paint1);
			img_answer1.setImageBitmap(maskbitmap1);

			break;
		// Slot 1 uses img_answer2; apart from that the steps repeat case 0.
		case 1:
			Correct_Card_location = 1;

			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inPreferredConfig = Config.ARGB_8888;
			options2.inPurgeable = true;
			options2.inInputShareable = true;
			options2.inSampleSize = 1;

			InputStream jpgStream2 = super.getClass().getClassLoader()
					.getResourceAsStream("com/belmenex/study/dongwu/date/c"
							+ rindex + ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap2 = BitmapFactory.decodeStream(jpgStream2, null,
					options2).copy(Bitmap.Config.RGB_565, true);

			InputStream pngStream3 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap2 = BitmapFactory.decodeStream(pngStream3, null,
					options2).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream4 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap2 = BitmapFactory.decodeStream(pngStream4, null,
					options2).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas2 = new Canvas(maskbitmap2);

			Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint2.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas2.drawBitmap(bitmap2, 0, 0, paint2); // 在画边框

			paint2.setXfermode(null);

			canvas2.drawBitmap(framebitmap2, 0, 0, paint2);
			img_answer2.setImageBitmap(maskbitmap2);
			break;
		// Slot 2 uses img_answer3.
		case 2:
			Correct_Card_location = 2;

			BitmapFactory.Options options3 = new BitmapFactory.Options();
			options3.inPreferredConfig = Config.ARGB_8888;
			options3.inPurgeable = true;
			options3.inInputShareable = true;
			options3.inSampleSize = 1;

			InputStream jpgStream3 = super.getClass().getClassLoader()
					.getResourceAsStream("com/belmenex/study/dongwu/date/c"
							+ rindex + ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap3 = BitmapFactory.decodeStream(jpgStream3, null,
					options3).copy(Bitmap.Config.RGB_565, true);

			InputStream pngStream5 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap3 = BitmapFactory.decodeStream(pngStream5, null,
					options3).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream6 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap3 = BitmapFactory.decodeStream(pngStream6, null,
					options3).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas3 = new Canvas(maskbitmap3);

			Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint3.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas3.drawBitmap(bitmap3, 0, 0, paint3); // 在画边框

			paint3.setXfermode(null);

			canvas3.drawBitmap(framebitmap3, 0, 0, paint3);
			img_answer3.setImageBitmap(maskbitmap3);

			break;
		// Slot 3 uses img_answer4.
		case 3:
			Correct_Card_location = 3;

			BitmapFactory.Options options4 = new BitmapFactory.Options();
			options4.inPreferredConfig = Config.ARGB_8888;
			options4.inPurgeable = true;
			options4.inInputShareable = true;
			options4.inSampleSize = 1;

			InputStream jpgStream4 = super.getClass().getClassLoader()
					.getResourceAsStream("com/belmenex/study/dongwu/date/c"
							+ rindex + ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap4 = BitmapFactory.decodeStream(jpgStream4, null,
					options4).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream7 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap4 = BitmapFactory.decodeStream(pngStream7, null,
					options4).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream8 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap4 = BitmapFactory.decodeStream(pngStream8, null,
					options4).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas4 = new Canvas(maskbitmap4);

			Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint4.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas4.drawBitmap(bitmap4, 0, 0, paint4); // 在画边框

			paint4.setXfermode(null);

			canvas4.drawBitmap(framebitmap4, 0, 0, paint4);
			img_answer4.setImageBitmap(maskbitmap4);

			break;
		}
		// These start at 0 so that comparisons with a slot not yet filled never match a picture
		// number, since the draws produce 1..44.
		int rindex1 = 0, rindex2 = 0, rindex3 = 0;
		// Slot 0 gets a distractor only when the correct card is elsewhere; when r is 0 this block
		// is skipped and rindex1 stays 0.
		if (r != 0) {
			// 加入其他随机

			while (true) {

				// % 44 + 1 gives 1..44. E.g. if rindex is 3 and the draw is 3, the loop draws
				// again.
				rindex1 = (Math.abs(random.nextInt()) % 44) + 1;

				if (rindex1 != rindex) {
					break;
				}
			}
			BitmapFactory.Options options11 = new BitmapFactory.Options();
			options11.inPreferredConfig = Config.ARGB_8888;
			options11.inPurgeable = true;
			options11.inInputShareable = true;
			options11.inSampleSize = 1;

			InputStream jpgStream11 = super
					.getClass()
					.getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/c" + rindex1
									+ ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap11 = BitmapFactory.decodeStream(jpgStream11, null,
					options11).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream9 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap11 = BitmapFactory.decodeStream(pngStream9, null,
					options11).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream10 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap11 = BitmapFactory.decodeStream(pngStream10,
					null, options11).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas11 = new Canvas(maskbitmap11);

			Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint11.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint11.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas11.drawBitmap(bitmap11, 0, 0, paint11); // 在画边框

			paint11.setXfermode(null);

			canvas11.drawBitmap(framebitmap11, 0, 0, paint11);
			// This overwrites slot 0 only when r != 0, so the correct card drawn in the switch is
			// never replaced.
			img_answer1.setImageBitmap(maskbitmap11);
		}
		if (r != 1) {
			// 加入其他随机

			while (true) {

				rindex2 = (Math.abs(random.nextInt()) % 44) + 1;

				// The second distractor must also differ from the first, so two slots never show
				// the same picture.
				if (rindex2 != rindex && rindex2 != rindex1) {
					break;
				}
			}
			BitmapFactory.Options options12 = new BitmapFactory.Options();
			options12.inPreferredConfig = Config.ARGB_8888;
			options12.inPurgeable = true;
			options12.inInputShareable = true;
			options12.inSampleSize = 1;

			InputStream jpgStream12 = super
					.getClass()
					.getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/c" + rindex2
									+ ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap12 = BitmapFactory.decodeStream(jpgStream12, null,
					options12).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream11 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap12 = BitmapFactory.decodeStream(pngStream11, null,
					options12).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream12 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap12 = BitmapFactory.decodeStream(pngStream12,
					null, options12).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas12 = new Canvas(maskbitmap12);

			Paint paint12 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint12.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint12.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas12.drawBitmap(bitmap12, 0, 0, paint12); // 在画边框

			paint12.setXfermode(null);

			canvas12.drawBitmap(framebitmap12, 0, 0, paint12);
			img_answer2.setImageBitmap(maskbitmap12);
		}
		if (r != 2) {
			// 加入其他随机

			while (true) {

				rindex3 = (Math.abs(random.nextInt()) % 44) + 1;

				// The check grows by one more earlier pick for each slot further along.
				if (rindex3 != rindex && rindex3 != rindex1 && rindex3 != rindex2) {
					break;
				}
			}
			BitmapFactory.Options options13 = new BitmapFactory.Options();
			options13.inPreferredConfig = Config.ARGB_8888;
			options13.inPurgeable = true;
			options13.inInputShareable = true;
			options13.inSampleSize = 1;

			InputStream jpgStream13 = super
					.getClass()
					.getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/c" + rindex3
									+ ".jpg");

			Bitmap bitmap13 = BitmapFactory.decodeStream(jpgStream13, null,
					options13).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream13 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap13 = BitmapFactory.decodeStream(pngStream13, null,
					options13).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream14 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap13 = BitmapFactory.decodeStream(pngStream14,
					null, options13).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas13 = new Canvas(maskbitmap13);

			Paint paint13 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint13.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint13.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas13.drawBitmap(bitmap13, 0, 0, paint13); // 在画边框

			paint13.setXfermode(null);

			canvas13.drawBitmap(framebitmap13, 0, 0, paint13);
			img_answer3.setImageBitmap(maskbitmap13);

		}
		if (r != 3) {
			// Kept local because no later slot compares against the fourth pick.
			int rindex4;
			// 加入其他随机
			while (true) {
				rindex4 = (Math.abs(random.nextInt()) % 44) + 1;
				if (rindex4 != rindex && rindex4 != rindex1 && rindex4 != rindex2
						&& rindex4 != rindex3) {
					break;
				}
			}
			BitmapFactory.Options options14 = new BitmapFactory.Options();
			options14.inPreferredConfig = Config.ARGB_8888;
			options14.inPurgeable = true;
			options14.inInputShareable = true;
			options14.inSampleSize = 1;

			InputStream jpgStream14 = super
					.getClass()
					.getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/c" + rindex4
									+ ".jpg");

			// 将前景图，背景图画上层透明的mask
			Bitmap bitmap14 = BitmapFactory.decodeStream(jpgStream14, null,
					options14).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream15 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/mask135.png");
			Bitmap maskbitmap14 = BitmapFactory.decodeStream(pngStream15, null,
					options14).copy(Bitmap.Config.ARGB_8888, true);

			InputStream pngStream16 = super.getClass().getClassLoader()
					.getResourceAsStream(
							"com/belmenex/study/dongwu/date/frame135.png");
			Bitmap framebitmap14 = BitmapFactory.decodeStream(pngStream16,
					null, options14).copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas14 = new Canvas(maskbitmap14);

			Paint paint14 = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint14.setFilterBitmap(false);// 采用快速的方法，可以提高性能

			paint14.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas14.drawBitmap(bitmap14, 0, 0, paint14); // 在画边框

			paint14.setXfermode(null);

			canvas14.drawBitmap(framebitmap14, 0, 0, paint14);
			img_answer4.setImageBitmap(maskbitmap14);
		}

		// Hides the previous answer's correct or wrong mark so it does not stay on the new cards.
		img_show_result.setVisibility(View.GONE);
	}

	/**
	 * Looks up the views and sets the click handlers; onCreate must call it before
	 * init_answer_card. The scale animation grows a view from 1 to 1.3 times its size around its
	 * centre over 600 ms, and the same instance is reused by the refresh button and the result
	 * image.
	 */
	private void InitSource() {
		scale_Animaition = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale_Animaition.setDuration(600);
		Img_Refresh = (ImageButton) findViewById(R.id.refresh);
		// A refresh tap replays the prompt and then the per-question sound for the current index
		// without changing the cards.
		Img_Refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current prompt player is released before a new one replaces it, so at most
				// one prompt player is held at a time.
				mediaPlayer.release();
				// 下一个资源音乐
				mediaPlayer = MediaPlayer.create(Test.this, R.raw.askani3);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.start();

				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							// The file name is built when the prompt ends, so it uses whatever
							// Current_Question_index is at that moment.
							@Override
							public void onCompletion(MediaPlayer mp) {
								// 下一个资源音乐
								String curr_file_name = "a"
										+ String.valueOf(Current_Question_index + 1);
								try {
									AssetFileDescriptor fileDescriptor = Test.this.getAssets().openFd("date/"+curr_file_name+".mp3");
									mediaPlayer1.reset();
									mediaPlayer1.setDataSource(fileDescriptor.getFileDescriptor(), 
											fileDescriptor.getStartOffset(), 
											fileDescriptor.getLength());
									fileDescriptor.close();
									
									mediaPlayer1.prepare();
									mediaPlayer1.start();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							
							}
						});
				Img_Refresh.startAnimation(scale_Animaition);
			}
		});
		question_name = (ImageView) findViewById(R.id.qestion_name);
		img_next = (ImageView) findViewById(R.id.img_next);
		img_prev = (ImageView) findViewById(R.id.img_prev);
		img_answer1 = (ImageView) findViewById(R.id.select_answer1);
		img_answer2 = (ImageView) findViewById(R.id.select_answer2);
		img_answer3 = (ImageView) findViewById(R.id.select_answer3);
		img_answer4 = (ImageView) findViewById(R.id.select_answer4);
		img_show_result = (ImageView) findViewById(R.id.img_show_result);
		img_show_result.setVisibility(View.GONE);

		// Each view gets its own listener instance; the listener keeps no state and chooses its
		// action from the clicked view's id.
		img_next.setOnClickListener(new actionLintener());
		img_prev.setOnClickListener(new actionLintener());
		img_answer1.setOnClickListener(new actionLintener());
		img_answer2.setOnClickListener(new actionLintener());
		img_answer3.setOnClickListener(new actionLintener());
		img_answer4.setOnClickListener(new actionLintener());
	}

	/**
	 * Fades the view from opaque to transparent while spinning it 720 degrees around its centre
	 * over 3000 ms. Passing false to AnimationSet lets each child keep its own interpolator, so
	 * the fade slows down as the spin speeds up. No fill-after is set, so the view returns to
	 * normal once the animation ends.
	 */
	public void animationToSmall(ImageView view_view) {
		AnimationSet aniSet = new AnimationSet(false);

		// 透明度渐变
		AlphaAnimation alphaAni = new AlphaAnimation(1, 0);
		alphaAni.setInterpolator(new DecelerateInterpolator());

		// 旋转渐变
		RotateAnimation rotateAni = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAni.setInterpolator(new AccelerateInterpolator());

		aniSet.addAnimation(alphaAni);
		aniSet.addAnimation(rotateAni);

		aniSet.setDuration(3000);
		aniSet.setStartOffset(1);

		view_view.startAnimation(aniSet);
	}

	/**
	 * Handles taps on the arrows and the four cards. A card tap spins that card, then checks
	 * whether its slot equals Correct_Card_location to choose between the correct and wrong image
	 * and sound.
	 */
	class actionLintener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.img_prev:
				// The called method reads and updates the Current_Question_index field itself.
				prev_question_name(Current_Question_index);
				break;
			case R.id.img_next:
				next_question_name(Current_Question_index);
				break;
			case R.id.select_answer1:
				animationToSmall(img_answer1);
				// Slot 0 is img_answer1, so a correct tap here needs Correct_Card_location equal
				// to 0.
				if (Correct_Card_location == 0) {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.correct));

					// Restarting the shared scale animation makes the result mark pulse on each
					// tap.
					img_show_result.startAnimation(scale_Animaition);

					// A new player is made for every tap and released in its own completion
					// callback, separately from the long-lived players.
					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();

						}
					});
				} else {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.wrong));
					img_show_result.startAnimation(scale_Animaition);

					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				}

				break;
			case R.id.select_answer2:
				animationToSmall(img_answer2);
				// Slot 1 corresponds to img_answer2.
				if (Correct_Card_location == 1) {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.correct));
					img_show_result.startAnimation(scale_Animaition);
					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();

						}
					});
				} else {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.wrong));
					img_show_result.startAnimation(scale_Animaition);

					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();

						}
					});
				}

				break;
			case R.id.select_answer3:
				animationToSmall(img_answer3);
				// Slot 2 corresponds to img_answer3.
				if (Correct_Card_location == 2) {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.correct));
					img_show_result.startAnimation(scale_Animaition);

					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});

				} else {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.wrong));
					img_show_result.startAnimation(scale_Animaition);

					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				}

				break;
			case R.id.select_answer4:

				animationToSmall(img_answer4);
				// Slot 3 corresponds to img_answer4.
				if (Correct_Card_location == 3) {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.correct));
					img_show_result.startAnimation(scale_Animaition);
					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.yes);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} else {
					img_show_result.setVisibility(View.VISIBLE);
					img_show_result.setImageDrawable(getResources().getDrawable(
							R.drawable.wrong));
					img_show_result.startAnimation(scale_Animaition);

					MediaPlayer mp = MediaPlayer.create(Test.this,
							R.raw.wrong);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				}

				break;

			}
		}
	}

	/**
	 * Steps back one question, wrapping from 0 to MAX_QUSETION_NUM, then shows that question
	 * image, replays the prompt and redraws the cards.
	 */
	private void prev_question_name(int curr_no) {

		Current_Question_index--;
		if (Current_Question_index < 0) {
			// E.g. from index 0, the decrement gives -1, which wraps to 56, so rindex is 57 and
			// b57.png is loaded.
			Current_Question_index = MAX_QUSETION_NUM;
		}

		int rindex = Current_Question_index + 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;

		// Question images are the b-numbered PNG files read through the class loader, like the
		// card pictures.
		InputStream jpgStream = super.getClass().getClassLoader()
				.getResourceAsStream("com/belmenex/study/dongwu/date/b"
						+ rindex + ".png");

		Bitmap bitmap = BitmapFactory.decodeStream(jpgStream, null, options)
				.copy(Bitmap.Config.ARGB_8888, true);

		question_name.setImageBitmap(bitmap);

		// The old prompt player is released, and create() then returns a new prepared player that
		// replaces it.
		mediaPlayer.release();
		// 下一个资源音乐
		mediaPlayer = MediaPlayer.create(this, R.raw.askani3);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.start();

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// 下一个资源音乐
						String curr_file_name = "a"
								+ String.valueOf(Current_Question_index + 1);
						try {
							AssetFileDescriptor fileDescriptor = Test.this.getAssets().openFd("date/"+curr_file_name+".mp3");
							mediaPlayer1.reset();
							mediaPlayer1.setDataSource(fileDescriptor.getFileDescriptor(), 
									fileDescriptor.getStartOffset(), 
									fileDescriptor.getLength());
							fileDescriptor.close();
							
							mediaPlayer1.prepare();
							mediaPlayer1.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});

		// This runs after the index is updated, so the correct card matches the question image
		// just shown.
		init_answer_card(Current_Question_index);
	}

	/**
	 * Steps forward one question, wrapping from MAX_QUSETION_NUM back to 0, then follows the same
	 * steps as prev_question_name.
	 */
	private void next_question_name(int curr_no) {
		Current_Question_index++;
		// E.g. from index 56, the increment gives 57, which wraps to 0, so b1.png is loaded.
		if (Current_Question_index > MAX_QUSETION_NUM) {
			Current_Question_index = 0;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;

		int rindex = Current_Question_index + 1;

		InputStream jpgStream = super.getClass().getClassLoader()
				.getResourceAsStream("com/belmenex/study/dongwu/date/b"
						+ rindex + ".png");

		Bitmap bitmap = BitmapFactory.decodeStream(jpgStream, null, options)
				.copy(Bitmap.Config.ARGB_8888, true);

		question_name.setImageBitmap(bitmap);

		mediaPlayer.release();
		// 下一个资源音乐
		mediaPlayer = MediaPlayer.create(this, R.raw.askani3);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.start();

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// 下一个资源音乐
						String curr_file_name = "a"
								+ String.valueOf(Current_Question_index + 1);
						try {
							// As in the other prompt listeners, the index is read when the prompt
							// completes rather than when the listener is created.
							AssetFileDescriptor fileDescriptor = Test.this.getAssets().openFd("date/"+curr_file_name+".mp3");
							mediaPlayer1.reset();
							mediaPlayer1.setDataSource(fileDescriptor.getFileDescriptor(), 
									fileDescriptor.getStartOffset(), 
									fileDescriptor.getLength());
							fileDescriptor.close();
							
							mediaPlayer1.prepare();
							mediaPlayer1.start();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				
					}
				});

		init_answer_card(Current_Question_index);
	}

	/**
	 * Each player is stopped and then released; the null checks cover adView, which stays null
	 * when no network was detected in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
         if(mediaPlayer!=null){
        	 mediaPlayer.stop();
        	 mediaPlayer.release();
         }
         if(mediaPlayer1!=null){
        	 mediaPlayer1.stop();
        	 mediaPlayer1.release();
         }
         if(mediaPlayer_bg!=null)
         {
           mediaPlayer_bg.stop();
           mediaPlayer_bg.release();
         }
    
         if (adView != null) {
				adView.destroy();
			}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics agent pairs this call with onResume to time the session on this
		// screen.
		MobclickAgent.onPause( this );
		// The music and the prompts stop while the screen is left, and onResume starts them again.
		pausedPlayers.pause(mediaPlayer, mediaPlayer1, mediaPlayer_bg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
		// This also runs right after onCreate, before any onPause has handed players to
		// pausedPlayers.
		pausedPlayers.resume();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Both items get this activity as their click listener, and the result of the superclass
		// method decides whether the menu is shown.
		getMenuInflater().inflate(R.menu.shelfpagemenu, menu);
		menu.findItem(R.id.weidian).setOnMenuItemClickListener(this);
		menu.findItem(R.id.exit).setOnMenuItemClickListener(this);
		
		return super.onCreateOptionsMenu(menu);
		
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
		// Returning false does not consume the click, so the menu's normal item handling still
		// runs after this listener.
		return false;
	}
	/**
	 * Opens the URI with an ACTION_VIEW intent; startActivity throws ActivityNotFoundException if
	 * no installed app can handle it.
	 */
	private void entryWeidian() {
		Intent intent =new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://shop.example");   
		intent.setData(content_url);  
		startActivity(intent); 
	}
	/**
	 * Shows an about dialog with the app icon and R.string.info; the null listener on the positive
	 * button means the button only dismisses the dialog.
	 */
	private void showAboutDia() {
		new AlertDialog.Builder(Test.this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("关于")
				.setMessage(R.string.info)
				.setPositiveButton(
						"确定",
						null)	
				.show();
	}
	/**
	 * Finishes the activity straight away with no dialog, after which onDestroy releases the
	 * players and the ad view.
	 */
	private void exitDialog() {
		finish();
		
	}
}
