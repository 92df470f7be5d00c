/*
 * Holds one user record as a serializable bean whose private fields are each read and written only
 * through their own getter and setter, with no checks or conversion. Nothing is computed or shared
 * between fields. Every field is a wrapper or reference type (String, Date, Double), so each
 * starts as null until a setter stores a value, and setters accept null. toString builds a
 * one-line text dump of the record.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets instances go through Java object serialization; String, Date and
 * Double are all serializable themselves, so every field here can be written out.
 */
public class XD_Users implements Serializable {

	/**
	 * 用户ID
	 */
	 
	private String F_UserID;
	
	/**
	 * 密码
	 */
	 
	private String F_PassWord;

	/**
	 * 手机号
	 */
	 
	private String F_MobileNum;

	/**
	 * 电子邮箱
	 */
	 
	private String F_Email;

	/**
	 * 头像
	 */
	 
	private String F_PersonImage;

	/**
	 * 用户类型代码
	 */
	 
	private String F_PersonTypeCode;

	/**
	 * 学校
	 */
	 
	private String F_School;

	/**
	 * 年级
	 */
	 
	private String F_Grade;

	/**
	 * 生日
	 */
	 
	private Date F_Birthday;

	/**
	 * 省份
	 */
	 
	private String F_Province;

	/**
	 * 城市
	 */
	private String F_City;

	/**
	 * 地区
	 */
	 
	private String F_Area;

	/**
	 * 登录名
	 */
	 
	private String F_LoginName;

	/**
	 * 真实姓名
	 */
	private String F_RealName;

	/**
	 * 昵称
	 */
	 
	private String F_AntionName;

	/**
	 * 注册时间
	 */
	 
	private Date F_RegisterTime;

	/**
	 * 注册IP
	 */
	 
	private String F_RegisterIP;

	/**
	 * 最后登录时间
	 */
	 
	private Date F_LastLoginTime;

	/**
	 * 总登录时间
	 */
	 
	private Double F_TotalLoginTime;

	/**
	 * Q学币
	 */
	 
	private Double F_QXB;
	
	

	public String getF_UserID() {
		return F_UserID;
	}

	public void setF_UserID(String f_UserID) {
		// Stores the argument as given, with no trimming, format check or uniqueness check; empty
		// or null IDs are accepted here.
		F_UserID = f_UserID;
	}

	public String getF_PassWord() {
		return F_PassWord;
	}

	/**
	 * The password is kept exactly as passed in; this class does no hashing or comparison, so
	 * getF_PassWord returns whatever form the caller stored.
	 */
	public void setF_PassWord(String f_PassWord) {
		F_PassWord = f_PassWord;
	}

	public String getF_MobileNum() {
		return F_MobileNum;
	}

	public void setF_MobileNum(String f_MobileNum) {
		F_MobileNum = f_MobileNum;
	}

	public String getF_Email() {
		return F_Email;
	}

	public void setF_Email(String f_Email) {
		F_Email = f_Email;
	}

	public String getF_PersonImage() {
		return F_PersonImage;
	}

	public void setF_PersonImage(String f_PersonImage) {
		F_PersonImage = f_PersonImage;
	}

	public String getF_PersonTypeCode() {
		return F_PersonTypeCode;
	}

	public void setF_PersonTypeCode(String f_PersonTypeCode) {
		F_PersonTypeCode = f_PersonTypeCode;
	}

	public String getF_School() {
		return F_School;
	}

	public void setF_School(String f_School) {
		F_School = f_School;
	}

	public String getF_Grade() {
		return F_Grade;
	}

	public void setF_Grade(String f_Grade) {
		F_Grade = f_Grade;
	}

	/**
	 * Returns the stored Date reference itself, not a copy, so a caller who mutates it through
	 * setTime changes this record's birthday too.
	 */
	public Date getF_Birthday() {
		return F_Birthday;
	}

	/**
	 * Keeps the caller's Date object rather than a copy; later changes to that object show up in
	 * this record, and the same holds for the other Date fields.
	 */
	public void setF_Birthday(Date f_Birthday) {
		F_Birthday = f_Birthday;
	}

	public String getF_Province() {
		return F_Province;
	}

	public void setF_Province(String f_Province) {
		F_Province = f_Province;
	}

	public String getF_City() {
		return F_City;
	}

	public void setF_City(String f_City) {
		F_City = f_City;
	}

	public String getF_Area() {
		return F_Area;
	}

	public void setF_Area(String f_Area) {
		F_Area = f_Area;
	}

	public String getF_LoginName() {
		return F_LoginName;
	}

	public void setF_LoginName(String f_LoginName) {
		F_LoginName = f_LoginName;
	}

	public String getF_RealName() {
		return F_RealName;
	}

	public void setF_RealName(String f_RealName) {
		F_RealName = f_RealName;
	}

	public String getF_AntionName() {
		return F_AntionName;
	}

	public void setF_AntionName(String f_AntionName) {
		F_AntionName = f_AntionName;
	}

	public Date getF_RegisterTime() {
		return F_RegisterTime;
	}

	public void setF_RegisterTime(Date f_RegisterTime) {
		F_RegisterTime = f_RegisterTime;
	}

	public String getF_RegisterIP() {
		return F_RegisterIP;
	}

	public void setF_RegisterIP(String f_RegisterIP) {
		F_RegisterIP = f_RegisterIP;
	}

	public Date getF_LastLoginTime() {
		return F_LastLoginTime;
	}

	public void setF_LastLoginTime(Date f_LastLoginTime) {
		F_LastLoginTime = f_LastLoginTime;
	}

	/**
	 * Double wrappers can be null, unlike a primitive double, so callers that unbox
	 * getF_TotalLoginTime or getF_QXB into arithmetic get a NullPointerException when no value was
	 * set.
	 */
	public Double getF_TotalLoginTime() {
		return F_TotalLoginTime;
	}

	public void setF_TotalLoginTime(Double f_TotalLoginTime) {
		F_TotalLoginTime = f_TotalLoginTime;
	}

	public Double getF_QXB() {
		return F_QXB;
	}

	public void setF_QXB(Double f_QXB) {
		F_QXB = f_QXB;
	}

	@Override
	public String toString() {
		// Concatenates every field except F_PassWord, in declaration order; null fields print as
		// the word null, and Date fields use Date.toString, whose text depends on the default time
		// zone.
		return "XD_Users [F_UserID=" + F_UserID + ", F_MobileNum=" + F_MobileNum
				+ ", F_Email=" + F_Email + ", F_PersonImage=" + F_PersonImage + ", F_PersonTypeCode="
				+ F_PersonTypeCode + ", F_School=" + F_School + ", F_Grade=" + F_Grade + ", F_Birthday=" + F_Birthday
				+ ", F_Province=" + F_Province + ", F_City=" + F_City + ", F_Area=" + F_Area + ", F_LoginName="
				+ F_LoginName + ", F_RealName=" + F_RealName + ", F_AntionName=" + F_AntionName + ", F_RegisterTime="
				+ F_RegisterTime + ", F_RegisterIP=" + F_RegisterIP + ", F_LastLoginTime=" + F_LastLoginTime
				+ ", F_TotalLoginTime=" + F_TotalLoginTime + ", F_QXB=" + F_QXB + "]";
	}
	
	
}
