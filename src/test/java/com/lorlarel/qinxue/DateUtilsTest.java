package com.lorlarel.qinxue;

import com.lorlarel.qinxue.utils.DateUtils;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.*;

public class DateUtilsTest {
	private static final long MIN = 60 * 1000L;

	private static String ago(long millis) {
		// The date is taken before getTimeFormatText reads the clock, so elapsed time only adds to
		// diff. The offsets stay 30 s away from any boundary.
		return DateUtils.getTimeFormatText(new Date(System.currentTimeMillis() - millis));
	}

	/** Release times (Home), birthdays (profile): text to date and back; bad or missing text gives null. */
	@Test
	public void textAndDate() {
		Date release = DateUtils.formatString("yyyy/MM/dd HH:mm:ss", "2030/09/01 08:05:09");
		assertEquals("2030-09-01 08:05:09", DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", release));
		Date birthday = DateUtils.formatString("yyyy-MM-dd", "2012-03-04");
		assertEquals("2012-03-04", DateUtils.parseDate(birthday));
		assertEquals("2012年03月04日 00时00分00秒", DateUtils.parseDate("yyyy年MM月dd日 HH时mm分ss秒", birthday));
		assertNull(DateUtils.formatString("yyyy-MM-dd", "生日"));
		assertNull(DateUtils.formatString("yyyy-MM-dd", null));
	}

	/** The user centre's last watch and the questions' ask time: 刚刚, then minutes, hours, days, months, years. */
	@Test
	public void timeAgo() {
		assertEquals("", DateUtils.getTimeFormatText(null));
		assertEquals("刚刚", ago(30 * 1000L));
		// Future dates also give 刚刚.
		assertEquals("刚刚", ago(-5 * MIN));
		assertEquals("1分钟前", ago(MIN));
		// 59.5 minutes truncates to 59.
		assertEquals("59分钟前", ago(60 * MIN - 30 * 1000L));
		assertEquals("1小时前", ago(60 * MIN));
		assertEquals("23小时前", ago(24 * 60 * MIN - 30 * 1000L));
		assertEquals("2天前", ago(2 * 24 * 60 * MIN));
		// 40 days over 30-day months is 1, and 400 days over 365-day years is 1.
		assertEquals("1个月前", ago(40L * 24 * 60 * MIN));
		assertEquals("1年前", ago(400L * 24 * 60 * MIN));
	}
}
