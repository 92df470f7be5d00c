/*
 * Holds a static helper that receives an xUtils HttpException.
 */
package com.lorlarel.qinxue.net;

import com.lidroid.xutils.exception.HttpException;

public class HttpExceptionUtils {
	public static void dueException(HttpException error) {
    }
}
