/*
 * A plain stand-in for the Umeng SDK's social sign-in error (SocializeException).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
