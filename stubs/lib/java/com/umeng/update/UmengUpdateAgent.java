/*
 * A plain stand-in for the Umeng SDK's update agent (UmengUpdateAgent).
 * It looks for no updates: update() does nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
