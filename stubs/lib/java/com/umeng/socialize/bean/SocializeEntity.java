/*
 * A plain stand-in for the Umeng SDK's social entity (SocializeEntity), handed to
 * SocializeClientListener.onComplete.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
