/*
 * Starts an Alipay payment from four order fields and returns the SDK's raw result through a
 * caller's Handler. pay builds the order string, then runs the blocking PayTask call on a new
 * thread. That thread sends a Message with what 1 and the raw result string as obj, which the
 * handler can parse with PayResult.
 */
package com.lorlarel.qinxue.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：拼接订单信息，在子线程中调用PayTask，结果通过Handler发回(what=1)
 */
public class AliPayUtils {

	/** 支付结果的消息what */
	private static final int SDK_PAY_FLAG = 1;

	/** 商户PID */
	private static final String PARTNER = "";
	/** 商户收款账号 */
	private static final String SELLER = "";

	private static AliPayUtils instance;

	private AliPayUtils() {
	}

	/**
	 * Synchronized lazy creation gives every caller the same instance.
	 */
	public static synchronized AliPayUtils getInstance() {
		if (instance == null) {
			instance = new AliPayUtils();
		}
		return instance;
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param handler   接收支付结果
	 * @param subject   商品名称
	 * @param body      商品详情
	 * @param price     金额
	 * @param orderCode 订单号
	 */
	public void pay(final Activity activity, final Handler handler, String subject, String body,
			String price, String orderCode) {
		final String orderInfo = getOrderInfo(subject, body, price, orderCode);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 调用支付接口，获取支付结果
				PayTask payTask = new PayTask(activity);
				// PayTask.pay blocks until the payment flow ends, which is why it runs off the
				// calling thread.
				String result = payTask.pay(orderInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Message handling happens on whatever thread the caller's Handler is bound to.
				handler.sendMessage(msg);
			}
		};
		// 必须异步调用
		new Thread(payRunnable).start();
	}

	/**
	 * 创建订单信息
	 */
	private String getOrderInfo(String subject, String body, String price, String orderCode) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderCode + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// Pairs are key="value" joined by "&". For example, order code "A1" becomes
		// out_trade_no="A1".
		return orderInfo;
	}
}
