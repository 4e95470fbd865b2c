/*
 * Shows a grid of picture cards that a learner taps to hear a sound, and the grid grows in batches
 * as the user pulls the list. listDrawable holds the picture names currently shown, and MyAdapter
 * decodes each one from the class path. A pull at either end runs a delayed step that appends the
 * next batch from GRID_IMG_NAME and notifies the adapter. Tapping a cell swaps its picture for the
 * matching one in GRID_IMG_NAME_2, plays the matching clip from the assets through mediaPlayer1
 * and scales the cell. Two intro clips play one after the other on mediaPlayer while looping
 * background music plays on mediaPlayer_bg; onPause and onResume stop and restart the players, and
 * onDestroy releases them along with the ad view, which is built only when a network is detected
 * at start.
 */
package com.belmenex.study.dongwu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belmenex.study.dongwu.extra.NetworkDetector;
import com.belmenex.study.dongwu.extra.PausedPlayers;
import com.belmenex.study.dongwu.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClickLearn extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,MenuItem.OnMenuItemClickListener {
	PullToRefreshView mPullToRefreshView;
	GridView mGridView;
	/**
	 * The total card count, equal to the length of each of the three name arrays; the last pull
	 * batch reads up to it.
	 */
	private static int GRID_NUM = 57;
	/**
	 * Pictures first shown in the grid. The same index in GRID_IMG_NAME_2 and GRID_SOUND_NAME
	 * belongs to the same card, so the three arrays must keep the same length and order.
	 */
	private static String[] GRID_IMG_NAME = { "c1.jpg", "c2.jpg", "c3.jpg",
			"c4.jpg", "c5.jpg", "c6.jpg", "c7.jpg", "c8.jpg", "c9.jpg",
			"c10.jpg", "c11.jpg", "c12.jpg", "c13.jpg", "c14.jpg", "c15.jpg",
			"c16.jpg", "c17.jpg", "c18.jpg", "c19.jpg", "c20.jpg", "c21.jpg",
			"c22.jpg", "c23.jpg", "c24.jpg", "c25.jpg", "c26.jpg", "c27.jpg",
			"c28.jpg", "c29.jpg", "c30.jpg", "c31.jpg", "c32.jpg", "c33.jpg",
			"c34.jpg", "c35.jpg", "c36.jpg", "c37.jpg", "c38.jpg", "c39.jpg",
			"c40.jpg", "c41.jpg", "c42.jpg", "c43.jpg", "c44.jpg", "c45.jpg",
			"c46.jpg", "c47.jpg", "c48.jpg", "c49.jpg", "c50.jpg", "c51.jpg",
			"c52.jpg", "c53.jpg", "c54.jpg", "c55.jpg", "c56.jpg", "c57.jpg" };
	/**
	 * Picture swapped into a cell when it is tapped, looked up by grid position: tapping position
	 * 0, which shows c1.jpg, shows b1.jpg and plays a1.mp3.
	 */
	private static String[] GRID_IMG_NAME_2 = { "b1.jpg", "b2.jpg", "b3.jpg",
			"b4.jpg", "b5.jpg", "b6.jpg", "b7.jpg", "b8.jpg", "b9.jpg",
			"b10.jpg", "b11.jpg", "b12.jpg", "b13.jpg", "b14.jpg", "b15.jpg",
			"b16.jpg", "b17.jpg", "b18.jpg", "b19.jpg", "b20.jpg", "b21.jpg",
			"b22.jpg", "b23.jpg", "b24.jpg", "b25.jpg", "b26.jpg", "b27.jpg",
			"b28.jpg", "b29.jpg", "b30.jpg", "b31.jpg", "b32.jpg", "b33.jpg",
			"b34.jpg", "b35.jpg", "b36.jpg", "b37.jpg", "b38.jpg", "b39.jpg",
			"b40.jpg", "b41.jpg", "b42.jpg", "b43.jpg", "b44.jpg", "b45.jpg",
			"b46.jpg", "b47.jpg", "b48.jpg", "b49.jpg", "b50.jpg", "b51.jpg",
			"b52.jpg", "b53.jpg", "b54.jpg", "b55.jpg", "b56.jpg", "b57.jpg" };
	/** 点击图片时读相应的音频文件 */
	private static String[] GRID_SOUND_NAME = { "a1.mp3", "a2.mp3", "a3.mp3",
			"a4.mp3", "a5.mp3", "a6.mp3", "a7.mp3", "a8.mp3", "a9.mp3",
			"a10.mp3", "a11.mp3", "a12.mp3", "a13.mp3", "a14.mp3", "a15.mp3",
			"a16.mp3", "a17.mp3", "a18.mp3", "a19.mp3", "a20.mp3", "a21.mp3",
			"a22.mp3", "a23.mp3", "a24.mp3", "a25.mp3", "a26.mp3", "a27.mp3",
			"a28.mp3", "a29.mp3", "a30.mp3", "a31.mp3", "a32.mp3", "a33.mp3",
			"a34.mp3", "a35.mp3", "a36.mp3", "a37.mp3", "a38.mp3", "a39.mp3",
			"a40.mp3", "a41.mp3", "a42.mp3", "a43.mp3", "a44.mp3", "a45.mp3",
			"a46.mp3", "a47.mp3", "a48.mp3", "a49.mp3", "a50.mp3", "a51.mp3",
			"a52.mp3", "a53.mp3", "a54.mp3", "a55.mp3", "a56.mp3", "a57.mp3" };
	private LayoutInflater inflater;
	/**
	 * Names of the pictures the grid shows, in display order; it starts with 18 entries, only
	 * grows, and is what MyAdapter counts and reads. Because it fills from index 0 of
	 * GRID_IMG_NAME in order, grid position i maps to index i of the other two arrays.
	 */
	private List<String> listDrawable = new ArrayList<String>();
	private ImageButton Img_Refresh;
	private MyAdapter adapter; // 适配器
	/**
	 * Plays the intro clips; the first clip's completion listener points this field at the second
	 * clip's player.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Reused for every tap sound: it is reset before each new source, so a tap during playback
	 * cuts off the previous sound.
	 */
	MediaPlayer mediaPlayer1;
	/**
	 * One scale animation shared by tapped cells and the refresh button; it is built later in
	 * onCreate, and only listeners that fire after onCreate returns read it.
	 */
	private Animation scale_Animaition = null;
	/**
	 * Counts pull refreshes of either kind; values 1 to 4 each add a batch, and higher values add
	 * nothing.
	 */
	private int pull_num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study);
		//显示广告
		if(NetworkDetector.detect(this)){
			LinearLayout main_layout = (LinearLayout)findViewById(R.id.lay_main1);
		    RelativeLayout rlMain = new RelativeLayout(this);  
		    AdSettings.setKey(new String[]{"baidu", "中国"});
			String adPlaceID="YOUR_AD_PLACE_ID";
			// 初始化，this为上下文参数，adPlaceID是在百度移动联盟申请的广告位ID.
			 adView = new AdView(this, adPlaceID);  
			// 设置广告监听
			adView.setListener(new AdViewListener() {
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
			});
		    // The ad view is wrapped in a RelativeLayout that fills the width and wraps its
		    // height, then appended to the end of lay_main1.
		    rlMain.addView(adView);  
		    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		    rlMain.setLayoutParams(mParams);  
		    main_layout.addView(rlMain);
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 先加载18个点击图
		for (int i = 0; i < 18; i++) {
			listDrawable.add(GRID_IMG_NAME[i]);
		}
		mediaPlayer1 = new MediaPlayer();
		mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		adapter = new MyAdapter();
		mGridView.setAdapter(adapter);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped cell's own ImageView is changed directly, so the swap lasts only
				// until the adapter rebinds the cell, for example when the refresh button is
				// pressed.
				ImageView img_grid = (ImageView) view
						.findViewById(R.id.ivAppIcon);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inSampleSize = 1;// 需要的图片是原图的 1/inSampleSize，所以设成1得到的就是原图
				// Pictures are read from the class path under com/belmenex/study/dongwu/date/,
				// while sounds come from the assets folder under date/. Both locations must
				// contain the files.
				Bitmap bitmap = BitmapFactory
						.decodeStream(
								super.getClass()
										.getClassLoader()
										.getResourceAsStream(
												"com/belmenex/study/dongwu/date/"
														+ GRID_IMG_NAME_2[position]),
								null, options).copy(
						Bitmap.Config.ARGB_8888, true);
				img_grid.setImageBitmap(bitmap);
				try {
					AssetFileDescriptor fileDescriptor = getAssets().openFd(
							"date/" + GRID_SOUND_NAME[position]);
					// reset returns the player to the idle state, which setDataSource requires;
					// without it a second tap would throw IllegalStateException.
					mediaPlayer1.reset();
					mediaPlayer1.setDataSource(fileDescriptor
							.getFileDescriptor(), fileDescriptor
							.getStartOffset(), fileDescriptor.getLength());
					// setDataSource does not need the descriptor to stay open after it returns, so
					// it is closed before prepare.
					fileDescriptor.close();
					// prepare runs synchronously on the UI thread before start. A failure in any
					// step is printed and the tap stays silent, while the picture swap above and
					// the animation below still happen.
					mediaPlayer1.prepare();
					mediaPlayer1.start();

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				view.startAnimation(scale_Animaition); // 视图在被点击后开启动画
			}

		});

		// 引导页音乐第一段音频
		mediaPlayer = MediaPlayer.create(ClickLearn.this, R.raw.studycard1);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.start();
		// When the first intro clip ends, its player is released and the second intro clip plays
		// on a new one, which takes its place.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// The finished player is released before the field is pointed at the new one, so
				// onPause and onDestroy act on the clip that is current. The second player gets no
				// completion listener and plays once.
				mp.release();
				mediaPlayer = MediaPlayer.create(ClickLearn.this,
						R.raw.studycard2);
				mediaPlayer.start();
			}
		});
		// 创建缩放动画对象
		scale_Animaition = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); // X、Y方向从1.0倍放大到1.3倍，缩放中心为自身中心
		// With no fill-after set, the view returns to its normal size when the animation ends.
		scale_Animaition.setDuration(600); // 动画执行时间 单位为毫秒
		Img_Refresh = (ImageButton) findViewById(R.id.refresh);
		Img_Refresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Img_Refresh.startAnimation(scale_Animaition);
				// Rebinding calls getView for the visible cells, which decode the GRID_IMG_NAME
				// pictures again and so undo any picture swapped in by a tap.
				adapter.notifyDataSetChanged();
			}
		});
		
		// 背景音乐，播放完后重新开始
	    mediaPlayer_bg=new MediaPlayer();
		mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer_bg.release();
		mediaPlayer_bg = MediaPlayer.create(ClickLearn.this, R.raw.bg_media);
		mediaPlayer_bg.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer_bg.start();
		mediaPlayer_bg.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			public void onCompletion(MediaPlayer mp) {
				// Starting the player again from its own completion callback loops the background
				// music.
				mp.start();
			}
		});
	}

	MediaPlayer mediaPlayer_bg = null;
	private final PausedPlayers pausedPlayers = new PausedPlayers();

	/* 上拉刷新部分 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// postDelayed runs the step on the UI thread after 1000 ms, so listDrawable changes on the
		// same thread the adapter reads it from.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pull_num++;
				// Pull 1 adds indices 18 to 26 (27 cards), pull 2 adds 27 to 35 (36), pull 3 adds
				// 36 to 44 (45), and pull 4 adds 45 to 56 (all 57). From pull 5 on, the default
				// branch adds nothing, but the adapter is still notified.
				switch (pull_num) {
				case 1: {
					for (int i = 18; i < 27; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 2: {
					for (int i = 27; i < 36; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 3: {
					for (int i = 36; i < 45; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 4: {
					for (int i = 45; i < GRID_NUM; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 
	 * 缩小图片方法
	 * 
	 * @param img
	 * 
	 */
	public void animationToSmall(ImageView img) {
		// false keeps each child's own interpolator: the fade slows toward its end while the two
		// full turns speed up.
		AnimationSet animationSet = new AnimationSet(false);
		// 透明度，起始值 结束值 0-1
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		// 旋转，起始角度 结束角度 X轴坐标类型 X轴坐标 Y轴坐标类型 Y轴坐标
		RotateAnimation rAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rAnimation.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(rAnimation);
		// The set's duration applies the 3000 ms to both the fade and the rotation.
		animationSet.setDuration(3000); // 时间 毫秒
		animationSet.setStartOffset(1); // 延迟时间 毫秒
		img.startAnimation(animationSet);
	}

	/* 下拉刷新部分 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pull_num++;
				// Shares pull_num and the same batches with onFooterRefresh, so a pull from the
				// top also adds cards at the end of the grid; only the completion call differs.
				switch (pull_num) {
				case 1: {
					for (int i = 18; i < 27; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 2: {
					for (int i = 27; i < 36; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 3: {
					for (int i = 36; i < 45; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				case 4: {
					for (int i = 45; i < GRID_NUM; i++) {
						listDrawable.add(GRID_IMG_NAME[i]);
					}
					break;
				}
				default:
					break;
				}
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count follows listDrawable, so the notifyDataSetChanged after each append is
			// what makes new cards appear.
			return listDrawable.size();
		}

		@Override
		public Object getItem(int position) {
			return listDrawable.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new item view and decodes its picture from the class path at
			// full size; convertView is not used.
			View view = inflater.inflate(R.layout.app_item, null);
			ImageView img_grid = (ImageView) view.findViewById(R.id.ivAppIcon);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1;// 需要的图片是原图的 1/inSampleSize，所以设成1得到的就是原图
			// The decoded bitmap is copied into a mutable ARGB_8888 bitmap before it is set on the
			// cell.
			Bitmap bitmap = BitmapFactory
					.decodeStream(
							super.getClass().getClassLoader()
									.getResourceAsStream(
											"com/belmenex/study/dongwu/date/"
													+ listDrawable
															.get(position)),
							null, options).copy(
					Bitmap.Config.ARGB_8888, true);
			img_grid.setImageBitmap(bitmap);
			return view;
		}
	}

	int[] RandomInt = new int[26];

	/** 广告相关 */
	AdView adView;
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent gets pause and resume calls matched to the activity's own lifecycle.
		MobclickAgent.onPause(this);
		// The sounds and the music stop while the screen is left, and onResume starts them again.
		pausedPlayers.pause(mediaPlayer, mediaPlayer1, mediaPlayer_bg);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		MobclickAgent.onResume(this);
		pausedPlayers.resume();
	}

	/** 当activity生命周期结束时释放播放器和广告资源 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mediaPlayer holds whichever intro clip is current, because the completion listener
		// replaces it.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
		}
		
		if (mediaPlayer_bg != null) {
			mediaPlayer_bg.stop();
			mediaPlayer_bg.release();
		}
		
		if (adView != null) {
			/**
			 * 释放资源
			 */
			adView.destroy();
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the two item ids wired up in onCreateOptionsMenu are handled; any other id falls
		// through.
		switch(item.getItemId())
		{
			
			case R.id.weidian:
			  entryWeidian();break;
			case R.id.exit:
			  exitDialog();break;				
		}
	
		// Returning false leaves the click unconsumed, so the menu's normal item handling still
		// runs afterwards.
		return false;
	}
	
	private void entryWeidian()
	{
		 // An ACTION_VIEW intent with a web address lets the system open an app that handles the
		 // link.
		 Intent intent = new Intent();        
	     intent.setAction("android.intent.action.VIEW");    
	     Uri content_url = Uri.parse("http://www.shop.example");   
	     intent.setData(content_url);  
	     startActivity(intent);
	}
	
	private void showAboutDia(){
        // The positive button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(this)   
       .setIcon(R.drawable.ic_launcher)  
       .setTitle("关于")
       .setMessage(R.string.info)
       .setPositiveButton("确定", null)
       .show();
	}
	   
	private void exitDialog(){
	    // Finishing the activity leads to onDestroy, which releases the players and the ad view.
	    this.finish();	    
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater menuInflater=getMenuInflater();
		menuInflater.inflate(R.menu.shelfpagemenu, menu);
		
		// Both items send their clicks to onMenuItemClick on this activity.
		menu.findItem(R.id.weidian).setOnMenuItemClickListener(this);

		menu.findItem(R.id.exit).setOnMenuItemClickListener(this);
		
		
		
		return super.onCreateOptionsMenu(menu);
	}

}
