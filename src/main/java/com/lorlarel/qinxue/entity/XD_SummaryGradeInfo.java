/*
 * Holds one grade entry as a serializable bean whose F_ fields all use boxed or reference types,
 * each read or written directly by its getter and setter with no checks. toString prints every
 * field in declaration order.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * the fields changes it for stored serialized copies.
 */
public class XD_SummaryGradeInfo  implements Serializable{

	private Long  F_SummaryGradeID;
	private String F_SummaryGradeCode;
	private String F_SummaryGradeName;
	private String F_SummaryParentCode;
	/**
	 * F_SummaryOrder is a Long, so two orders are compared with equals or compareTo; == on boxed
	 * Longs compares references for values outside the cached range of -128 to 127.
	 */
	private Long F_SummaryOrder;
	/**
	 * This is a Boolean rather than a boolean, so it can be null, and using getF_SummaryActive()
	 * directly as an if condition throws NullPointerException when it is unset.
	 */
	private Boolean F_SummaryActive;
	/**
	 * The Date is kept by reference, so changing the object later also changes this record.
	 */
	private Date F_LastUpdateTime;
	/**
	 * Here Beta1 and Beta2 are Long and Beta3 and Beta4 are String, the reverse of XD_ProblemInfo
	 * and XD_SummaryReplay, so values copied between same-named setters of these classes need
	 * conversion.
	 */
	private Long F_Beta1;
	private Long F_Beta2;
	private String F_Beta3;
	private String F_Beta4;
	
	public Long getF_SummaryGradeID() {
		return F_SummaryGradeID;
	}
	public void setF_SummaryGradeID(Long f_SummaryGradeID) {
		F_SummaryGradeID = f_SummaryGradeID;
	}
	public String getF_SummaryGradeCode() {
		return F_SummaryGradeCode;
	}
	public void setF_SummaryGradeCode(String f_SummaryGradeCode) {
		F_SummaryGradeCode = f_SummaryGradeCode;
	}
	public String getF_SummaryGradeName() {
		return F_SummaryGradeName;
	}
	public void setF_SummaryGradeName(String f_SummaryGradeName) {
		F_SummaryGradeName = f_SummaryGradeName;
	}
	public String getF_SummaryParentCode() {
		return F_SummaryParentCode;
	}
	public void setF_SummaryParentCode(String f_SummaryParentCode) {
		F_SummaryParentCode = f_SummaryParentCode;
	}
	
	public Long getF_SummaryOrder() {
		return F_SummaryOrder;
	}
	public void setF_SummaryOrder(Long f_SummaryOrder) {
		F_SummaryOrder = f_SummaryOrder;
	}
	public Boolean getF_SummaryActive() {
		return F_SummaryActive;
	}
	public void setF_SummaryActive(Boolean f_SummaryActive) {
		F_SummaryActive = f_SummaryActive;
	}
	public Date getF_LastUpdateTime() {
		return F_LastUpdateTime;
	}
	public void setF_LastUpdateTime(Date f_LastUpdateTime) {
		F_LastUpdateTime = f_LastUpdateTime;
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
	@Override
	public String toString() {
		return "XD_SummaryGradeInfo [F_SummaryGradeID=" + F_SummaryGradeID
				+ ", F_SummaryGradeCode=" + F_SummaryGradeCode
				+ ", F_SummaryGradeName=" + F_SummaryGradeName
				+ ", F_SummaryParentCode=" + F_SummaryParentCode
				+ ", F_SummaryOrder=" + F_SummaryOrder
				+ ", F_SummaryActive=" + F_SummaryActive
				 + ", F_LastUpdateTime=" + F_LastUpdateTime
				 + ", F_Beta1=" + F_Beta1 + ", F_Beta2=" + F_Beta2
				 + ", F_Beta3=" + F_Beta3 + ", F_Beta4=" + F_Beta4 + "]";
	}
	
	
	
}
