/*
 * A plain stand-in for the Umeng SDK's log switch (com.umeng.common.message.Log).
 */
package com.umeng.common.message;

public class Log {

	/** Whether the SDK logs; nothing here reads it. */
	public static boolean LOG = false;
}
