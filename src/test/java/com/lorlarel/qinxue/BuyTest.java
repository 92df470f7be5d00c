/*
 * Tests the purchase screen from start to finish. A logged-out buyer is sent to login, confirms a
 * phone number and sees the order details. The buyer then gets an unpaid answer, then a paid
 * answer the backend cannot record while offline, and finally a paid answer that closes the screen
 * with a pay-success result and broadcast. The other test parses payment result strings and checks
 * that a refused order closes the screen with a message.
 */
package com.lorlarel.qinxue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorlarel.qinxue.activity.BuyActivity;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.alipay.PayResult;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppHarness {

	@After
	public void unpaid() {
		// Resets the static payment answer so that a paid setting does not leak into later tests.
		PayTask.answerPaidForTest(false);
	}

	private static BuyActivity buy(XD_SummaryVideo summary) {
		// Passes the summary as the "summary" extra and runs the activity through setup.
		return open(BuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
				.putExtra("summary", summary));
	}

	private static String text(BuyActivity buy, int id) {
		return ((TextView) buy.findViewById(id)).getText().toString();
	}

	@Test
	public void logsInConfirmsTheNumberAndPays() throws Exception {
		XD_Users user = newStudent();
		XD_SummaryVideo summary = PlayerTest.summary("s09");
		// Clears the saved login so the buy screen starts logged out, while user still holds the
		// email to type in.
		BizUtils.clearSavedUserInfo();

		// Logged out: Login opens, and the order goes on once it reports login_success.
		final BuyActivity buy = buy(summary);
		// next is expected to return the login screen that the buy screen opened.
		LoginActivity login = (LoginActivity) AppStart.next();
		((EditText) login.findViewById(R.id.login_name_et)).setText(user.getF_Email());
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(PASSWORD);
		login.findViewById(R.id.login_login_tv).performClick();
		assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.report_phone)).setText("13712345678");
		dialog.findViewById(R.id.report_sure).performClick();
		// Waiting for the pay button to become enabled lets the order request finish before its
		// fields are read.
		assertTrue(AppStart.waitFor(() -> buy.findViewById(R.id.pay_now).isEnabled()));
		assertEquals("19.9元", text(buy, R.id.orderPrice));
		assertEquals("精品课 初一 英语", text(buy, R.id.orderType) + " " + text(buy, R.id.orderGrade) + " " + text(buy, R.id.orderSub));
		assertEquals("一般现在时专项突破", text(buy, R.id.summ_title));
		assertFalse(text(buy, R.id.orderNo).isEmpty());

		// The Alipay stand-in answers unpaid.
		buy.findViewById(R.id.pay_now).performClick();
		assertTrue(AppStart.waitFor(() -> "支付失败，重新支付".equals(text(buy, R.id.pay_now))));
		assertEquals("支付失败", toast());
		assertFalse(buy.isFinishing());

		PayTask.answerPaidForTest(true);
		// Paid, but the backend cannot be told: a message, and Buy stays.
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			buy.findViewById(R.id.pay_now).performClick();
			assertTrue(AppStart.waitFor(() -> "订单确认失败，请稍候再试".equals(toast())));
		}
		assertFalse(buy.isFinishing());
		// With the connection back, this press is paid and confirmed, so the screen finishes.
		buy.findViewById(R.id.pay_now).performClick();
		assertTrue(AppStart.waitFor(buy::isFinishing));
		assertEquals(1, shadowOf(buy).getResultIntent().getIntExtra("paystatus", 0));
		// Finds the first pay-success broadcast sent to the application; get fails the test if
		// none was sent.
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.lorlarel.qinxue.action.pay_success".equals(i.getAction())).findFirst().get();
		assertEquals(1, broadcast.getIntExtra("pay", 0));
		// The backend now counts it as bought: the player plays it at once.
		assertEquals(1, PlayerTest.summary("s09").getPaystatus());
	}

	@Test
	public void payResultsAndARefusedOrder() {
		// The asserts show the status and result taken from between the braces, with empty text
		// leaving the status null.
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("out_trade_no=\"1\"&success=\"true\"", paid.getResult());
		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());
		assertNull(new PayResult("").getResultStatus());

		// An order the backend will not make: a message, and Buy closes.
		login(STUDENT, PASSWORD);
		XD_SummaryVideo unknown = PlayerTest.summary("s05");
		// Setting F_Beta3 to a value the backend does not accept makes the order request fail.
		unknown.setF_Beta3(999999L);
		final BuyActivity buy = buy(unknown);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("13800138000", ((EditText) dialog.findViewById(R.id.report_phone)).getText().toString());
		dialog.findViewById(R.id.report_sure).performClick();
		assertTrue(AppStart.waitFor(buy::isFinishing));
		assertEquals("生成订单失败，请稍候再试", toast());
	}
}
