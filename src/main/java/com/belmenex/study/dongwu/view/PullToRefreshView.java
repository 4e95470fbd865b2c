/*
 * Keeps the header as the first child, hidden by a negative top margin equal to its height, and
 * the footer as the last child, just below the list. onInterceptTouchEvent claims a vertical drag
 * only once isRefreshViewScroll finds the list at an edge. onTouchEvent then shifts the header's
 * margin, which moves every child below it, and updates the header or footer state. mPullState
 * holds the drag direction until the finger lifts, and a REFRESHING state refuses new pulls until
 * the matching complete call.
 */
package com.belmenex.study.dongwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenex.study.dongwu.R;

/**
 * Vertical layout around an AdapterView. Pulling the list down while its first row shows, far
 * enough, and letting go shows the header as refreshing and calls onHeaderRefresh; pulling up
 * while its last row shows does the same with the footer and onFooterRefresh. The complete calls
 * put them back.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * These states are kept separately for the header and the footer, in mHeaderState and
	 * mFooterState.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState = PULL_NONE;
	private int mLastMotionY;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header is inflated here, before the XML children are added, so it ends up as child
		// 0.
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// The height is measured before layout so the hiding margin can be set; with a height of
		// 60 the header rests at margin -60 until it is pulled.
		mHeaderViewHeight = measuredHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measuredHeight(mFooterView);
		// The footer is added after the XML children, so it is the last child and sits right below
		// the list.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// If there are several AdapterView children, the last one found is kept; with none,
		// mAdapterView stays null and no pull ever starts.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	private static int measuredHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture away from the list. mLastMotionY stays
			// at the down point, so the first move in onTouchEvent is measured from there.
			return isRefreshViewScroll(y - mLastMotionY);
		}
		return false;
	}

	/** Decides from the list's position whether a move of deltaY starts a pull, and which one. */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves within the touch slop stay with the list, so taps and small jitters never start a
		// pull.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mAdapterView == null
				|| Math.abs(deltaY) <= mTouchSlop) {
			return false;
		}
		int count = mAdapterView.getChildCount();
		if (deltaY > 0) {
			// A positive delta is a finger moving down, and an empty list counts as being at its
			// top.
			View first = mAdapterView.getChildAt(0);
			if (first == null || (mAdapterView.getFirstVisiblePosition() == 0
					&& first.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN;
				return true;
			}
		} else {
			// With no children, getChildAt(-1) returns null, so an empty list also allows a pull
			// up.
			View last = mAdapterView.getChildAt(count - 1);
			if (last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight())) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Events that arrive here without an intercepted pull, such as a down on empty space,
			// get the same edge check.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(y - mLastMotionY)) {
				break;
			}
			// Halving the finger's movement gives resistance: with a 60-pixel header, getting from
			// margin -60 to 0 takes a 120-pixel drag.
			int topMargin = moveHeader((y - mLastMotionY) / 2);
			mLastMotionY = y;
			if (mPullState == PULL_DOWN) {
				setState(true, topMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			} else if (mPullState == PULL_UP) {
				// On a pull up the margin goes below minus the header height, and release is armed
				// once the extra travel covers the footer; with a header of 60 and a footer of 50,
				// that happens at margin -110.
				setState(false, -topMargin >= mHeaderViewHeight + mFooterViewHeight
						? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger with a state armed pins the header or footer fully in view and
			// calls its listener once; otherwise everything slides back to the resting margin.
			if (mPullState == PULL_DOWN && mHeaderState == RELEASE_TO_REFRESH) {
				setHeaderTopMargin(0);
				setState(true, REFRESHING);
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else if (mPullState == PULL_UP && mFooterState == RELEASE_TO_REFRESH) {
				setHeaderTopMargin(-mHeaderViewHeight - mFooterViewHeight);
				setState(false, REFRESHING);
				if (mOnFooterRefreshListener != null) {
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			} else {
				setHeaderTopMargin(-mHeaderViewHeight);
			}
			// The direction is cleared on every up or cancel, so the next gesture has to pass the
			// edge check again.
			mPullState = PULL_NONE;
			break;
		}
		return true;
	}

	/** Moves the header, and everything under it, by deltaY; returns the new top margin. */
	private int moveHeader(int deltaY) {
		int topMargin = ((LayoutParams) mHeaderView.getLayoutParams()).topMargin + deltaY;
		// These clamps stop a pull down from sliding the content above its resting place, and a
		// pull up from sliding it below.
		if (mPullState == PULL_DOWN) {
			topMargin = Math.max(topMargin, -mHeaderViewHeight);
		} else if (mPullState == PULL_UP) {
			topMargin = Math.min(topMargin, -mHeaderViewHeight);
		}
		setHeaderTopMargin(topMargin);
		return topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	/** Shows the header's or footer's label, arrow and progress for the given state. */
	private void setState(boolean header, int state) {
		if (header) {
			mHeaderState = state;
			showState(state, mHeaderTextView, mHeaderImageView, mHeaderProgressBar,
					R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_release_label,
					R.string.pull_to_refresh_refreshing_label);
		} else {
			mFooterState = state;
			showState(state, mFooterTextView, mFooterImageView, mFooterProgressBar,
					R.string.pull_to_refresh_footer_pull_label,
					R.string.pull_to_refresh_footer_release_label,
					R.string.pull_to_refresh_footer_refreshing_label);
		}
	}

	private static void showState(int state, TextView text, ImageView arrow, ProgressBar progress,
			int pullLabel, int releaseLabel, int refreshingLabel) {
		text.setText(state == REFRESHING ? refreshingLabel
				: state == RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
		arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	/**
	 * Until this runs, mHeaderState stays REFRESHING and every pull in either direction is
	 * refused.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		setState(true, PULL_TO_REFRESH);
	}

	/**
	 * The header's margin is reset, not the footer's, because the footer was shown by sliding
	 * everything up through that margin.
	 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		setState(false, PULL_TO_REFRESH);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
