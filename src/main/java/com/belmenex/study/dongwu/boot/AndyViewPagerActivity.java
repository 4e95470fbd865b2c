/*
 * Builds one full-screen ImageView per entry of pics and one dot per picture, then gives the pages
 * to a ViewPager whose page changes come back to onPageSelected, which redraws every dot. The
 * pages array and the dots field are both sized from pics, so adding a picture adds its page and
 * its dot. The button starts MainActivity and finishes this activity.
 */
package com.belmenex.study.dongwu.boot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmenex.study.dongwu.MainActivity;
import com.belmenex.study.dongwu.R;

/**
 * First-run intro: a pager of the guide pictures with a row of dots that follows it, and a button
 * that opens the home screen and closes the intro.
 */
public class AndyViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener {

	private static final int[] pics = { R.drawable.ipage_1, R.drawable.ipage_2,
			R.drawable.ipage_3, R.drawable.ipage_4 };

	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boot);

		final ImageView[] pages = new ImageView[pics.length];
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pics.length];
		for (int i = 0; i < pics.length; i++) {
			pages[i] = new ImageView(this);
			pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			pages[i].setImageResource(pics[i]);
			dots[i] = new ImageView(this);
			// Padding is in raw pixels, so the gap between dots gets smaller on denser screens.
			dots[i].setPadding(5, 5, 5, 5);
			ll.addView(dots[i]);
		}

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key that instantiateItem returns is the page view itself, so comparing
				// identity is enough.
				return view == object;
			}

			// The same prebuilt view is reused for a position and added at index 0 of the pager;
			// destroyItem takes it out again before it can be added back.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pages[position], 0);
				return pages[position];
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(this);
		// The loop gave the dots no image, so this call draws them with the first page selected
		// before any swipe.
		onPageSelected(0);

		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AndyViewPagerActivity.this, MainActivity.class));
				// Finishing takes the intro off the back stack, so Back from the home screen does
				// not return to it.
				finish();
			}
		});
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.dot_selected
					: R.drawable.dot_unselected);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
