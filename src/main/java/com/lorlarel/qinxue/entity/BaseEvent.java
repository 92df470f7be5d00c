/*
 * Carries a small message object made of an int code what, two strings and an int position. Its
 * seven constructors each fill a different subset of these, leaving the rest at 0 or null, and
 * setters let any field be changed afterwards.
 */
package com.lorlarel.qinxue.entity;

public class BaseEvent {
    private int what;
    private String msg;
    private String msg1;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMsg1() {
        return msg1;
    }
    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public BaseEvent(){}
    public BaseEvent(int what, String msg){
        this.what = what;
        this.msg = msg;
    }
    public BaseEvent(int what, String msg,String msg1){
        this.what = what;
        this.msg = msg;
        this.msg1 = msg1;
    }
    public BaseEvent(int what, String msg,String msg1,int position){
        this.what = what;
        this.msg = msg;
        this.msg1 = msg1;
        this.position = position;

    }
    /**
     * msg and msg1 stay null here, so reading them needs a null check.
     */
    public BaseEvent(int what,int position){
        this.what = what;
        this.position = position;
    }
    /**
     * Leaves what at 0, so a receiver that branches on getWhat cannot tell this event from one
     * built with an explicit code of 0.
     */
    public BaseEvent(String msg){
        this.msg = msg;
    }
    public BaseEvent(int what){
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
