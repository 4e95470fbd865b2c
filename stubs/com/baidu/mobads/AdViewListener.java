/*
 * Every callback returns void.
 */
package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's listener, which can't be had here: the five callbacks that the
 * screens implement. The stand-in AdView never calls them, because it serves no ad.
 */
public interface AdViewListener {
	void onAdSwitch();

	void onAdShow(JSONObject info);

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdClick(JSONObject info);
}
