/*
 * setKey ignores its array, even null.
 */
package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's settings, which can't be had here. There is no ad server to
 * hand the keywords to, so they are dropped.
 */
public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
