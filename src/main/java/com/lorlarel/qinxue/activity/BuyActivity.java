/*
 * Order screen for buying a video. On creation it listens for a login-success broadcast, then
 * either sends the user to login or asks them to confirm a phone number. Confirming the number
 * requests an order from the server, and the parsed order and video fill the views and enable the
 * pay button. A pay click passes the order to the payment helper, which reports back through the
 * handler. On success the server is asked to confirm the order, and a confirmed order is
 * broadcast, posted as a sticky event and returned as a result before the screen closes.
 */
package com.lorlarel.qinxue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.alipay.AliPayUtils;
import com.lorlarel.qinxue.alipay.PayResult;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.OrderInfo;
import com.lorlarel.qinxue.entity.PayEvent;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.widget.ReportDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity {

	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;
	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.orderCount)
	private TextView orderCountTv;  //订单简介
	@ViewInject(R.id.orderGrade)
	private TextView orderGradeTv;  //订单年级
	@ViewInject(R.id.orderSub)
	private TextView orderSubTv;    //订单科目
	@ViewInject(R.id.orderType)
	private TextView orderTypeTv;   //课程模式
	@ViewInject(R.id.orderNo)
	private TextView orderNoTv;   //订单编号
	@ViewInject(R.id.orderTime)
	private TextView orderTimeTv; //订单时间
	@ViewInject(R.id.summ_title)
	private TextView summTitleTv; //视频标题
	@ViewInject(R.id.summ_teacher)
	private TextView summTeacherTv;  //老师名称
	@ViewInject(R.id.orderPrice)
	private TextView orderPriceTv;  //订单金额
	@ViewInject(R.id.orderModel)
	private TextView orderModelTv;  //支付方式
	
	@ViewInject(R.id.summ_img)
	private ImageView summImg;  //视频简介图片
	@ViewInject(R.id.orderKnow)
	private TextView orderKnowTv; //协议条款
	
	@ViewInject(R.id.pay_now)
	private TextView payNow;   //立即支付

	private LoginReceiver receiver;
	private XD_Users user;
	private XD_SummaryVideo summary;
	private OrderInfo orderinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		ViewUtils.inject(this);
		actionTitle.setText("订单");
		//注册登录成功后的状态监听广播
		receiver = new LoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorlarel.qinxue.action.login_success");
		// The receiver calls initData again when login completes, so coming back from
		// LoginActivity continues the order flow. It is unregistered in onDestroy.
		registerReceiver(receiver, filter);
		//初始化数据
		initData();
	}

	private void initData(){
		payNow.setText("立即支付");
		// The button stays disabled until initViewData has stored an order, so onClick cannot read
		// a null orderinfo.
		payNow.setEnabled(false);
		//获取用户登录信息
		user  = MsApplication.getLoginUser();
		//获取传递过来的视频信息
		summary = (XD_SummaryVideo) getIntent().getSerializableExtra("summary");
		// With no logged-in user, the login screen opens and this activity stays underneath it,
		// waiting for the login broadcast.
		if(user ==null){
			//未登录,跳转到登录界面
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}else{
			//弹出手机号确认框
			String phone = user.getF_MobileNum();
			//提交并获取订单信息
			ReportDialog.ClickListener o = new ReportDialog.ClickListener() {
				@Override
				public void onClick(int subject, Long gradeId, String mobile) {
					// The listener ignores the subject and grade. It sends only the confirmed
					// mobile number, the video's F_Beta3 value as the order code, and the user id.
					getOrderInfo(summary.getF_Beta3(), user.getF_UserID(), mobile);
				}
			};
			ReportDialog dialog = new ReportDialog(this,phone,o);
			// The dialog is not cancelable, so the user cannot dismiss it without confirming a
			// number.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfo(Long summCode,String userId,String mobile) {
		BizUtils.getOrderInfo(summCode, userId, mobile, new NetCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e(result);
				try {
					JSONObject jo = new JSONObject(result);
					// Code 1 means the data object holds orderinfo and SummaryVideoInfo. Any other
					// code, a JSON parse error or a network failure shows the same toast and
					// closes the screen.
					if(jo.optInt("code")==1){
						JSONObject joo = jo.optJSONObject("data");
						Gson gson = GsonUtils.getInstance1();
						 OrderInfo orderInfo = gson.fromJson(joo.optJSONObject("orderinfo").toString(), OrderInfo.class);
						XD_SummaryVideo orderSummary = gson.fromJson(joo.optJSONObject("SummaryVideoInfo").toString(), XD_SummaryVideo.class);
						initViewData(orderInfo, orderSummary);
					}else{
						ToastUtils.showMsg("生成订单失败，请稍候再试");
						BuyActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showMsg("生成订单失败，请稍候再试");
					BuyActivity.this.finish();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LogUtils.e(msg);
				ToastUtils.showMsg("生成订单失败，请稍候再试");
				BuyActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化具体订单界面信息
	 * @param info
	 * @param video
	 */
	private void initViewData(OrderInfo info, XD_SummaryVideo video) {
		// If either value is null, the views stay empty and the pay button stays disabled.
		if(info==null||video==null)
			return;
		orderinfo = info;
		orderNoTv.setText(info.getF_OrderCode());  //订单号
		orderTimeTv.setText(DateUtils.parseDate("yyyy年MM月dd日 HH时mm分ss秒", info.getF_OrderTime())); //订单日期
		orderPriceTv.setText(info.getF_OrderTotalPrice()+"元");  //订单金额
		orderCountTv.setText(video.getF_SummaryDesc());  //简介标题
		//订单描述  格式  ： F_OrderDes:"一对一_初三_英语"  标示：模式_年级_科目 
		String title = info.getF_OrderDes();
		// For example, "一对一_初三_英语" splits into mode, grade and subject. A description with any
		// other number of parts leaves those three views unchanged.
		String[] strs = title.split("_");
		if(strs!=null&&strs.length==3){
			orderTypeTv.setText(strs[0]);
			orderGradeTv.setText(strs[1]);
			orderSubTv.setText(strs[2]);
		}
		//加载图片
		String imgUrl = "http://img.edu-video.example/UploadFile/SummaryImages/"+video.getF_SummaryDefaltImage();
		// The image URL is the server folder plus the video's image file name. The default
		// drawable is shown while loading, for an empty URI and on failure.
		ImageLoader.getInstance().displayImage(imgUrl,summImg ,new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.summary_image_default)
				.showImageForEmptyUri(R.drawable.summary_image_default)
				.showImageOnFail(R.drawable.summary_image_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build());
		//加载标题和老师
		summTitleTv.setText(video.getF_SummaryTitle());
		summTeacherTv.setText(video.getF_SummaryTeacher());
		payNow.setEnabled(true);
	}
	
	@OnClick({R.id.actionbar_home,R.id.pay_now})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.pay_now:
			// The title comes from the video passed in the intent. The description, price text and
			// order code come from the server order.
			AliPayUtils.getInstance().pay(BuyActivity.this,handler,summary.getF_SummaryTitle(),orderinfo.getF_OrderDes(),orderinfo.getF_OrderTotalPrice().toString(),orderinfo.getF_OrderCode());
			break;
		case R.id.actionbar_home:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// This matches the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Receives messages from the payment helper. What 1 carries the raw payment result string, and
	 * what 2 carries a check result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {					
			case 1: {
				//支付结果
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult(); 
				LogUtils.e(resultInfo);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					LogUtils.e("支付成功");
					ToastUtils.showMsg("支付成功！");
					BizUtils.notifyOrderSuccess(orderinfo.getF_OrderCode(), new NetCallBack<String>() {

						@Override
						public void onSuccess(String result) {
							LogUtils.e(result);
							try {
								JSONObject jo = new JSONObject(result);
								// The order counts as confirmed only when the code is 1 and the
								// data is true. In any other case the screen stays open and
								// nothing else happens.
								if(jo.optInt("code",-1)==1){
									boolean status = jo.optBoolean("data");
									if(status){
										//更新已购列表
										Intent broadIntent = new Intent();
										broadIntent.setAction("com.lorlarel.qinxue.action.pay_success");
										broadIntent.putExtra("pay", 1);
										// The broadcast carries pay=1 for receivers of the
										// pay_success action.
										BuyActivity.this.sendBroadcast(broadIntent);
										//成功支付后通知已购列表更新
										EventBus.getDefault().postSticky(new PayEvent(0,"支付成功"));
										
										Intent intent = new Intent();
										intent.putExtra("paystatus", 1);
										// The caller receives result code 0 with paystatus 1
										// before the screen closes.
										BuyActivity.this.setResult(0,intent);
										BuyActivity.this.finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.e(msg);
							ToastUtils.showMsg("订单确认失败，请稍候再试");
						}
						
					});
					
				} else if (TextUtils.equals(resultStatus, "8000")) {
					LogUtils.e("支付结果确认中");
					ToastUtils.showMsg("支付结果确认中");
				} else {
					LogUtils.e("支付失败");
					// Any other status relabels the button so the user can retry with the same
					// order.
					payNow.setText("支付失败，重新支付");
					ToastUtils.showMsg("支付失败");
				}
				break;
			}			
			case 2:{
				LogUtils.e("检查结果为："+msg.obj);
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * 监听登录成功广播，更新界面
	 */
	class LoginReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Running initData again reads the newly logged-in user and shows the phone
			// confirmation dialog.
			initData();
		}
	}
}
