/*
 * Holds one video record as a serializable bean: each private field is read and written only
 * through a matching getter and setter that pass the value straight through. Fields mix wrapper
 * types, which start as null, with primitives (F_Time, F_SMVPrice, F_Beta5 to F_Beta7), which
 * start at 0 and can never be null, so for those an unset value cannot be told apart from a stored
 * zero. toString reports only the fields declared before F_StreamURI.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Field declarations are spread through the class, some below the methods that use them; Java
 * resolves fields by name across the whole class body, so this order has no effect on behaviour.
 */
public class XD_Video implements Serializable {

	/**
	 * 视频ID
	 */
	 
	private String XD_Video_ID;

	/**
	 * 上传人姓名
	 */
	 
	private String F_UploadName;

	/**
	 * 用户ID
	 */
	 
	private String F_UserID;

	/**
	 * 视频名称
	 */
	 
	private String F_VideoName;

	/**
	 * 视频编号
	 */
	 
	private String F_VideoCode;

	/**
	 * 视频大小
	 */
	 
	private Double F_VideoSize;

	/**
	 * 来源类型
	 */
	 
	private String F_Source;

	/**
	 * 类型
	 */
	 
	private String F_Style;

	/**
	 * 描述
	 */
	 
	private String F_Desc;

	/**
	 * 视频作者
	 */
	 
	private String F_VideoAutor;

	/**
	 * 视频截图
	 */
	 
	private String F_VideoImage;

	/**
	 * 点击次数
	 */
	 
	private Integer F_ClickNums;

	/**
	 * 播放时间
	 */
	 
	private Double F_VideoPlayTime;

	/**
	 * 发布时间
	 */
	 
	private Date F_PublishTime;

	/**
	 * 启用
	 */
	 
	private Boolean F_Active;

	/**
	 * 排序
	 */
	 
	private Long F_Order;

	/**
	 * 备注1
	 */
	 
	private Long F_Beta1;

	/**
	 * 备注2
	 */
	 
	private Long F_Beta2;

	/**
	 * 备注3
	 */
	 
	private String F_Beta3;

	/**
	 * 备注4
	 */
	 
	private String F_Beta4;

	/**
	 * 最后操作时间
	 */
	 
	private Date F_LastUpdateTime;

	/**
	 * 流地址
	 */
	 
	private String F_StreamURI;//视频流地址
	
	/**
	 * 视频时长
	 */
	 
	private double F_Time;
	
	
	/**
	 * 版本代码
	 */
	
	private String F_VersonCode;
	
	

	public String getF_VersonCode() {
		return F_VersonCode;
	}

	public void setF_VersonCode(String f_VersonCode) {
		F_VersonCode = f_VersonCode;
	}

	/**
	 * F_UnitCode is declared further down, below getF_Time and setF_Time; this getter still
	 * compiles because a field's scope covers the entire class.
	 */
	public String getF_UnitCode() {
		return F_UnitCode;
	}

	public void setF_UnitCode(String f_UnitCode) {
		F_UnitCode = f_UnitCode;
	}

	/**
	 * F_Time is a primitive double, so this returns 0.0 for a record where it was never set,
	 * whereas getF_VideoPlayTime returns null in the same case.
	 */
	public double getF_Time() {
		return F_Time;
	}

	public void setF_Time(double f_Time) {
		F_Time = f_Time;
	}
	/**
	 * 单元代码
	 */
	
	private String F_UnitCode;

	public String getF_StreamURI() {
		return F_StreamURI;
	}

	public void setF_StreamURI(String f_StreamURI) {
		F_StreamURI = f_StreamURI;
	}

	/**
	 * 视频流量单价
	 */

	
	private double F_SMVPrice;
	
	
	/**
	 * F_SMVPrice is primitive and defaults to 0.0, so a price of zero and a price never set look
	 * the same to callers.
	 */
	public double getF_SMVPrice() {
		return F_SMVPrice;
	}

	public void setF_SMVPrice(double f_SMVPrice) {
		F_SMVPrice = f_SMVPrice;
	}

	/**
	 * 模块编码
	 */
	 
	private String F_ModuleCode;

	public String getF_ModuleCode() {
		return F_ModuleCode;
	}

	public void setF_ModuleCode(String f_ModuleCode) {
		F_ModuleCode = f_ModuleCode;
	}

	/**
	 * 备注9
	 */
	 
	private String F_Beta9;

	/**
	 * 备注8
	 */
	 
	private String F_Beta8;

	/**
	 * 备注7
	 */
	 
	private int F_Beta7;

	/**
	 * 备注6
	 */
	 
	private int F_Beta6;

	/**
	 * 备注5
	 */
	 
	private int F_Beta5;

	/**
	 * 备注10
	 */
	 
	private String F_Beta10;

	
	
	public String getF_Beta9() {
		return F_Beta9;
	}

	public void setF_Beta9(String f_Beta9) {
		F_Beta9 = f_Beta9;
	}

	public String getF_Beta8() {
		return F_Beta8;
	}

	public void setF_Beta8(String f_Beta8) {
		F_Beta8 = f_Beta8;
	}

	/**
	 * F_Beta5 to F_Beta7 are int rather than Integer, so they read as 0 until set and cannot be
	 * cleared to null, while F_Beta1 to F_Beta4 and F_Beta8 to F_Beta10 are Long or String and
	 * can.
	 */
	public int getF_Beta7() {
		return F_Beta7;
	}

	public void setF_Beta7(int f_Beta7) {
		F_Beta7 = f_Beta7;
	}

	public int getF_Beta6() {
		return F_Beta6;
	}

	public void setF_Beta6(int f_Beta6) {
		F_Beta6 = f_Beta6;
	}

	public int getF_Beta5() {
		return F_Beta5;
	}

	public void setF_Beta5(int f_Beta5) {
		F_Beta5 = f_Beta5;
	}

	public String getF_Beta10() {
		return F_Beta10;
	}

	public void setF_Beta10(String f_Beta10) {
		F_Beta10 = f_Beta10;
	}

	public String getXD_Video_ID() {
		return XD_Video_ID;
	}

	public void setXD_Video_ID(String xD_Video_ID) {
		XD_Video_ID = xD_Video_ID;
	}

	public String getF_UploadName() {
		return F_UploadName;
	}

	public void setF_UploadName(String f_UploadName) {
		F_UploadName = f_UploadName;
	}

	public String getF_UserID() {
		return F_UserID;
	}

	public void setF_UserID(String f_UserID) {
		F_UserID = f_UserID;
	}

	public String getF_VideoName() {
		return F_VideoName;
	}

	public void setF_VideoName(String f_VideoName) {
		F_VideoName = f_VideoName;
	}

	public String getF_VideoCode() {
		return F_VideoCode;
	}

	public void setF_VideoCode(String f_VideoCode) {
		F_VideoCode = f_VideoCode;
	}

	public Double getF_VideoSize() {
		return F_VideoSize;
	}

	public void setF_VideoSize(Double f_VideoSize) {
		F_VideoSize = f_VideoSize;
	}

	public String getF_Source() {
		return F_Source;
	}

	public void setF_Source(String f_Source) {
		F_Source = f_Source;
	}

	public String getF_Style() {
		return F_Style;
	}

	public void setF_Style(String f_Style) {
		F_Style = f_Style;
	}

	public String getF_Desc() {
		return F_Desc;
	}

	public void setF_Desc(String f_Desc) {
		F_Desc = f_Desc;
	}

	public String getF_VideoAutor() {
		return F_VideoAutor;
	}

	public void setF_VideoAutor(String f_VideoAutor) {
		F_VideoAutor = f_VideoAutor;
	}

	public String getF_VideoImage() {
		return F_VideoImage;
	}

	public void setF_VideoImage(String f_VideoImage) {
		F_VideoImage = f_VideoImage;
	}

	/**
	 * Integer return: unboxing it to int, for example to add one to the click count, throws a
	 * NullPointerException when no value was set.
	 */
	public Integer getF_ClickNums() {
		return F_ClickNums;
	}

	public void setF_ClickNums(Integer f_ClickNums) {
		F_ClickNums = f_ClickNums;
	}

	public Double getF_VideoPlayTime() {
		return F_VideoPlayTime;
	}

	public void setF_VideoPlayTime(Double f_VideoPlayTime) {
		F_VideoPlayTime = f_VideoPlayTime;
	}

	/**
	 * Returns the stored Date object itself, so changing it through setTime also changes this
	 * record; F_LastUpdateTime behaves the same way.
	 */
	public Date getF_PublishTime() {
		return F_PublishTime;
	}

	public void setF_PublishTime(Date f_PublishTime) {
		F_PublishTime = f_PublishTime;
	}

	/**
	 * Boolean wrapper with three states, TRUE, FALSE and null when unset; using the result
	 * directly in an if test unboxes it and throws on null.
	 */
	public Boolean getF_Active() {
		return F_Active;
	}

	public void setF_Active(Boolean f_Active) {
		F_Active = f_Active;
	}

	public Long getF_Order() {
		return F_Order;
	}

	public void setF_Order(Long f_Order) {
		F_Order = f_Order;
	}

	public Long getF_Beta1() {
		return F_Beta1;
	}

	public void setF_Beta1(Long f_Beta1) {
		F_Beta1 = f_Beta1;
	}

	public Long getF_Beta2() {
		return F_Beta2;
	}

	public void setF_Beta2(Long f_Beta2) {
		F_Beta2 = f_Beta2;
	}

	public String getF_Beta3() {
		return F_Beta3;
	}

	public void setF_Beta3(String f_Beta3) {
		F_Beta3 = f_Beta3;
	}

	public String getF_Beta4() {
		return F_Beta4;
	}

	public void setF_Beta4(String f_Beta4) {
		F_Beta4 = f_Beta4;
	}

	public Date getF_LastUpdateTime() {
		return F_LastUpdateTime;
	}

	public void setF_LastUpdateTime(Date f_LastUpdateTime) {
		F_LastUpdateTime = f_LastUpdateTime;
	}

	@Override
	public String toString() {
		// Lists the fields from XD_Video_ID through F_LastUpdateTime only; F_StreamURI, F_Time,
		// F_VersonCode, F_UnitCode, F_SMVPrice, F_ModuleCode and F_Beta5 to F_Beta10 are absent,
		// so two records differing only in those print identically.
		return "XD_Video [XD_Video_ID=" + XD_Video_ID + ", F_UploadName=" + F_UploadName + ", F_UserID=" + F_UserID
				+ ", F_VideoName=" + F_VideoName + ", F_VideoCode=" + F_VideoCode + ", F_VideoSize=" + F_VideoSize
				+ ", F_Source=" + F_Source + ", F_Style=" + F_Style + ", F_Desc=" + F_Desc + ", F_VideoAutor="
				+ F_VideoAutor + ", F_VideoImage=" + F_VideoImage + ", F_ClickNums=" + F_ClickNums
				+ ", F_VideoPlayTime=" + F_VideoPlayTime + ", F_PublishTime=" + F_PublishTime + ", F_Active=" + F_Active
				+ ", F_Order=" + F_Order + ", F_Beta1=" + F_Beta1 + ", F_Beta2=" + F_Beta2 + ", F_Beta3=" + F_Beta3
				+ ", F_Beta4=" + F_Beta4 + ", F_LastUpdateTime=" + F_LastUpdateTime + "]";
	}
	
	
}
