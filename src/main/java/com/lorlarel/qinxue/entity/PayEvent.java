/*
 * A BaseEvent whose single constructor sets only what and msg.
 */
package com.lorlarel.qinxue.entity;

/**
 *
 * 支付反馈消息体
 *
 */

public class PayEvent extends BaseEvent{

    public PayEvent(int what, String msg) {
        super(what, msg);
    }
}
