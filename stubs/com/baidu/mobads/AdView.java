/*
 * A zero-height view that ignores its adPlaceId, app SID and listener.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's banner, which can't be had here. It is an empty view that
 * serves no ad, so it never calls its listener.
 */
public class AdView extends View {

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	/** With no ad to show it takes no height, so the screen around it keeps its room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public void setListener(AdViewListener listener) {
	}

	public void destroy() {
	}
}
