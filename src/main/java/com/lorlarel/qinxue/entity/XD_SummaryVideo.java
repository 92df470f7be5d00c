/*
 * Holds one summary video record as a serializable bean. Each private field is read and written
 * only through its own get/set pair, which passes the value through unchanged, with no validation,
 * defaults or derived values. toString renders every field on one line for logging. Every field
 * except paystatus is a wrapper or reference type, so it starts as null and stays null until its
 * setter runs; paystatus is a primitive int that starts at 0 and can never be null.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity Class of Learning Resource
 */

public class XD_SummaryVideo implements Serializable {
	/**
	 * Accessor names copy each field name exactly, including the F_ prefix and its spelling
	 * (getF_VersonCode for F_VersonCode), so code that finds properties by name must use these
	 * spellings.
	 */
	private String F_VersonCode;
	private String F_UnitCode; // 单元ID

	/**
	 * The id is a plain String that a caller assigns; this class neither generates it nor checks
	 * it for null, empty or duplicate values.
	 */
	private String F_SummaryVideoID; // ID;课程ID;
	private String F_SummaryTitle; // Title;标题;
	private String F_SummaryDefaltImage; // SummaryDefaltImage;概要图片;
	private String F_SummaryTeacher; // SummaryTeacher;提交老师;
	private String F_UserID;
	/**
	 * The getter returns and the setter stores this very Date instance, so mutating a Date
	 * obtained from getF_UplodTime changes this record's stored time as well.
	 */
	private Date F_UplodTime; // UplodTime;上传时间;
	/**
	 * A Long wrapper that is null until set, so unboxing it in a comparison or an arithmetic sort
	 * key throws NullPointerException for records with no order.
	 */
	private Long F_SummaryOrder; // SummaryOrder;讲座序号;
	private Integer F_ResourceNums; // 资源数量;
	private String F_SummaryType; // SummaryType;所属类型;
	/**
	 * A Boolean wrapper with three states (true, false, null), so a test like if
	 * (v.getF_IsOnline()) throws NullPointerException when the flag was never set.
	 */
	private Boolean F_IsOnline; // IsOnline;是否上线;
	/**
	 * The Double fields from here on accept any value, including null, negative numbers and NaN,
	 * because the setters check nothing.
	 */
	private Double F_Time; // 学习时间
	private Double F_SuQXB; // SuQXB;所需勤学币;
	private Double F_Score; // Score;所得分数;
	private Long F_ClickNums; // ClickNums;点击次数;
	private String F_SummaryDesc; // 概要描述
	private Boolean F_hasTeachers; // 是否有老师答疑;
	private Double F_SMVPrice;// 标准价格 勤学币

	/**
	 * An Integer rather than a boolean, and its setter takes any integer, so nothing here limits
	 * it or F_isTop to 0 and 1, or stops both being set at once.
	 */
	private Integer F_isLast; // 是否置底
	private Integer F_isTop;// 是否置顶
	/**
	 * The F_Beta fields mix types (String for 1, 2, 8, 9 and 10, Long for 3 to 7), so callers must
	 * use the matching type for each number.
	 */
	private String F_Beta1;
	private String F_Beta2;
	private Long F_Beta3;
	private Long F_Beta4;
	private Long F_Beta5;
	private Long F_Beta6;
	private Long F_Beta7;
	private String F_Beta8;
	private String F_Beta9;
	private String F_Beta10;
	private String F_School;
	private String F_ModuleCode; // ModuleCode跟哪个模块有关联的
	/**
	 * Like F_UplodTime, this Date is handed in and out as the same mutable instance.
	 */
	private Date F_LastUpdateTime;
	private String F_SummarySeasonType;
    /**
     * The only primitive field and the only one without the F_ prefix, so its accessors are
     * getPaystatus/setPaystatus, and an unset record reads 0 rather than null.
     */
    private int  paystatus;

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public String getF_VersonCode() {
		return F_VersonCode;
	}

	public void setF_VersonCode(String f_VersonCode) {
		F_VersonCode = f_VersonCode;
	}

	public String getF_UnitCode() {
		return F_UnitCode;
	}

	public void setF_UnitCode(String f_UnitCode) {
		F_UnitCode = f_UnitCode;
	}

	public Double getF_Time() {
		return F_Time;
	}

	public void setF_Time(Double f_Time) {
		F_Time = f_Time;
	}

	public String getF_SummarySeasonType() {
		return F_SummarySeasonType;
	}

	public void setF_SummarySeasonType(String f_SummarySeasonType) {
		F_SummarySeasonType = f_SummarySeasonType;
	}

	public Double getF_SMVPrice() {
		return F_SMVPrice;
	}

	public void setF_SMVPrice(Double f_SMVPrice) {
		F_SMVPrice = f_SMVPrice;
	}

	public String getF_ModuleCode() {
		return F_ModuleCode;
	}

	public void setF_ModuleCode(String f_ModuleCode) {
		F_ModuleCode = f_ModuleCode;
	}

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

	public Long getF_Beta7() {
		return F_Beta7;
	}

	public void setF_Beta7(Long f_Beta7) {
		F_Beta7 = f_Beta7;
	}

	public Long getF_Beta6() {
		return F_Beta6;
	}

	public void setF_Beta6(Long f_Beta6) {
		F_Beta6 = f_Beta6;
	}

	public Long getF_Beta5() {
		return F_Beta5;
	}

	public void setF_Beta5(Long f_Beta5) {
		F_Beta5 = f_Beta5;
	}

	public String getF_Beta10() {
		return F_Beta10;
	}

	public void setF_Beta10(String f_Beta10) {
		F_Beta10 = f_Beta10;
	}

	public String getF_School() {
		return F_School;
	}

	public void setF_School(String f_School) {
		F_School = f_School;
	}

	public String getF_SummaryVideoID() {
		return F_SummaryVideoID;
	}

	public void setF_SummaryVideoID(String f_SummaryVideoID) {
		F_SummaryVideoID = f_SummaryVideoID;
	}

	public String getF_SummaryTitle() {
		return F_SummaryTitle;
	}

	public void setF_SummaryTitle(String f_SummaryTitle) {
		F_SummaryTitle = f_SummaryTitle;
	}

	public String getF_SummaryDefaltImage() {
		return F_SummaryDefaltImage;
	}

	public void setF_SummaryDefaltImage(String f_SummaryDefaltImage) {
		F_SummaryDefaltImage = f_SummaryDefaltImage;
	}

	public String getF_SummaryTeacher() {
		return F_SummaryTeacher;
	}

	public void setF_SummaryTeacher(String f_SummaryTeacher) {
		F_SummaryTeacher = f_SummaryTeacher;
	}

	public String getF_UserID() {
		return F_UserID;
	}

	public void setF_UserID(String f_UserID) {
		F_UserID = f_UserID;
	}

	public Date getF_UplodTime() {
		return F_UplodTime;
	}

	public void setF_UplodTime(Date f_UplodTime) {
		F_UplodTime = f_UplodTime;
	}

	public Long getF_SummaryOrder() {
		return F_SummaryOrder;
	}

	public void setF_SummaryOrder(Long f_SummaryOrder) {
		F_SummaryOrder = f_SummaryOrder;
	}

	public Integer getF_ResourceNums() {
		return F_ResourceNums;
	}

	public void setF_ResourceNums(Integer f_ResourceNums) {
		F_ResourceNums = f_ResourceNums;
	}

	public String getF_SummaryType() {
		return F_SummaryType;
	}

	public void setF_SummaryType(String f_SummaryType) {
		F_SummaryType = f_SummaryType;
	}

	public Boolean getF_IsOnline() {
		return F_IsOnline;
	}

	public void setF_IsOnline(Boolean f_IsOnline) {
		F_IsOnline = f_IsOnline;
	}

	public Double getF_SuQXB() {
		return F_SuQXB;
	}

	public void setF_SuQXB(Double f_SuQXB) {
		F_SuQXB = f_SuQXB;
	}

	public Double getF_Score() {
		return F_Score;
	}

	public void setF_Score(Double f_Score) {
		F_Score = f_Score;
	}

	public Long getF_ClickNums() {
		return F_ClickNums;
	}

	public void setF_ClickNums(Long f_ClickNums) {
		F_ClickNums = f_ClickNums;
	}

	public String getF_SummaryDesc() {
		return F_SummaryDesc;
	}

	public void setF_SummaryDesc(String f_SummaryDesc) {
		F_SummaryDesc = f_SummaryDesc;
	}

	public Boolean getF_hasTeachers() {
		return F_hasTeachers;
	}

	public void setF_hasTeachers(Boolean f_hasTeachers) {
		F_hasTeachers = f_hasTeachers;
	}

	public Integer getF_isLast() {
		return F_isLast;
	}

	public void setF_isLast(Integer f_isLast) {
		F_isLast = f_isLast;
	}

	public Integer getF_isTop() {
		return F_isTop;
	}

	public void setF_isTop(Integer f_isTop) {
		F_isTop = f_isTop;
	}

	public String getF_Beta1() {
		return F_Beta1;
	}

	public void setF_Beta1(String f_Beta1) {
		F_Beta1 = f_Beta1;
	}

	public String getF_Beta2() {
		return F_Beta2;
	}

	public void setF_Beta2(String f_Beta2) {
		F_Beta2 = f_Beta2;
	}

	public Long getF_Beta3() {
		return F_Beta3;
	}

	public void setF_Beta3(Long f_Beta3) {
		F_Beta3 = f_Beta3;
	}

	public Long getF_Beta4() {
		return F_Beta4;
	}

	public void setF_Beta4(Long f_Beta4) {
		F_Beta4 = f_Beta4;
	}

	public Date getF_LastUpdateTime() {
		return F_LastUpdateTime;
	}

	public void setF_LastUpdateTime(Date f_LastUpdateTime) {
		F_LastUpdateTime = f_LastUpdateTime;
	}

	/**
	 * Lists fields in an order that differs from their declaration order, and ends with
	 * F_UnitCode, F_VersonCode and paystatus.
	 */
	@Override
	public String toString() {
		// String fields are wrapped in single quotes and the others are not, so a null String
		// prints as 'null', the same as the text "null". With only the id set to "v1", the output
		// starts XD_SummaryVideo{F_SummaryVideoID='v1', F_SummaryTitle='null' and ends
		// paystatus=0}; Date values print through Date.toString in the JVM's default time zone.
		return "XD_SummaryVideo{" +
				"F_SummaryVideoID='" + F_SummaryVideoID + '\'' +
				", F_SummaryTitle='" + F_SummaryTitle + '\'' +
				", F_SummaryDefaltImage='" + F_SummaryDefaltImage + '\'' +
				", F_SummaryTeacher='" + F_SummaryTeacher + '\'' +
				", F_UserID='" + F_UserID + '\'' +
				", F_UplodTime=" + F_UplodTime +
				", F_SummaryOrder=" + F_SummaryOrder +
				", F_ResourceNums=" + F_ResourceNums +
				", F_SummaryType='" + F_SummaryType + '\'' +
				", F_IsOnline=" + F_IsOnline +
				", F_SuQXB=" + F_SuQXB +
				", F_Score=" + F_Score +
				", F_ClickNums=" + F_ClickNums +
				", F_SummaryDesc='" + F_SummaryDesc + '\'' +
				", F_hasTeachers=" + F_hasTeachers +
				", F_isLast=" + F_isLast +
				", F_isTop=" + F_isTop +
				", F_LastUpdateTime=" + F_LastUpdateTime +
				", F_School='" + F_School + '\'' +
				", F_Beta1='" + F_Beta1 + '\'' +
				", F_Beta2='" + F_Beta2 + '\'' +
				", F_Beta3=" + F_Beta3 +
				", F_Beta4=" + F_Beta4 +
				", F_Beta10='" + F_Beta10 + '\'' +
				", F_Beta5=" + F_Beta5 +
				", F_Beta6=" + F_Beta6 +
				", F_Beta7=" + F_Beta7 +
				", F_Beta8='" + F_Beta8 + '\'' +
				", F_Beta9='" + F_Beta9 + '\'' +
				", F_ModuleCode='" + F_ModuleCode + '\'' +
				", F_SMVPrice=" + F_SMVPrice +
				", F_SummarySeasonType='" + F_SummarySeasonType + '\'' +
				", F_Time=" + F_Time +
                ", F_UnitCode='" + F_UnitCode + '\'' +
                ", F_VersonCode='" + F_VersonCode + '\'' +
                ", paystatus=" + paystatus +
				'}';
	}
}
