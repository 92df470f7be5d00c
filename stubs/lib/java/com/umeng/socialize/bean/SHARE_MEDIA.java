/*
 * A plain stand-in for the Umeng SDK's social platforms (SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN
}
