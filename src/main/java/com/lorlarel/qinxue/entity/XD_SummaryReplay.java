/*
 * Holds one reply record as a serializable bean whose F_ fields are read or written directly by
 * their getters and setters with no checks. Its F_ProblemID has the same Long type as
 * XD_ProblemInfo.F_ProblemID, and XD_ProblemInfo keeps these objects in its replayList. toString
 * prints every field in declaration order.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets an XD_ProblemInfo that holds these replies be serialized,
 * provided the List implementation it uses is also serializable; with no serialVersionUID
 * declared, field changes alter the derived one.
 */
public class XD_SummaryReplay  implements Serializable{
	/**
	 * F_ReplayID is a String while F_ProblemID is a Long, so ids of the two record types are not
	 * interchangeable.
	 */
	private String  F_ReplayID;
	 private Long  F_ProblemID;
     private String F_ReplayUser;
     private String F_ReplayUserID;
     /**
      * This is an Integer, so comparing replies by F_ReplayOrderID through compareTo or unboxing
      * throws NullPointerException when a value is null.
      */
     private Integer F_ReplayOrderID;
     private String F_ReplayRole;
     private String F_ReplayContent;
     private Integer F_PeopleArg;
     /**
      * The Date is stored and returned by reference, so changing the object a caller holds also
      * changes this reply's F_ReplayTime.
      */
     private Date F_ReplayTime;
     private String F_RoleCode;
     private String F_ReplaySBType;
     /**
      * This is a Boolean rather than a boolean, so it can be null, and unboxing an unset value
      * throws NullPointerException.
      */
     private Boolean F_IsZW;
     /**
      * Beta1 and Beta2 are String and Beta3 and Beta4 are Long, matching XD_ProblemInfo but the
      * reverse of XD_SummaryGradeInfo.
      */
     private String F_Beta1;
     private String F_Beta2;
     private Long F_Beta3;
     private Long F_Beta4;
     
     
	public String getF_ReplayID() {
		return F_ReplayID;
	}
	public void setF_ReplayID(String f_ReplayID) {
		F_ReplayID = f_ReplayID;
	}
	public Long getF_ProblemID() {
		return F_ProblemID;
	}
	public void setF_ProblemID(Long f_ProblemID) {
		F_ProblemID = f_ProblemID;
	}
	public String getF_ReplayUser() {
		return F_ReplayUser;
	}
	public void setF_ReplayUser(String f_ReplayUser) {
		F_ReplayUser = f_ReplayUser;
	}
	public String getF_ReplayUserID() {
		return F_ReplayUserID;
	}
	public void setF_ReplayUserID(String f_ReplayUserID) {
		F_ReplayUserID = f_ReplayUserID;
	}
	public Integer getF_ReplayOrderID() {
		return F_ReplayOrderID;
	}
	public void setF_ReplayOrderID(Integer f_ReplayOrderID) {
		F_ReplayOrderID = f_ReplayOrderID;
	}
	public String getF_ReplayRole() {
		return F_ReplayRole;
	}
	public void setF_ReplayRole(String f_ReplayRole) {
		F_ReplayRole = f_ReplayRole;
	}
	public String getF_ReplayContent() {
		return F_ReplayContent;
	}
	public void setF_ReplayContent(String f_ReplayContent) {
		F_ReplayContent = f_ReplayContent;
	}
	public Integer getF_PeopleArg() {
		return F_PeopleArg;
	}
	public void setF_PeopleArg(Integer f_PeopleArg) {
		F_PeopleArg = f_PeopleArg;
	}
	public Date getF_ReplayTime() {
		return F_ReplayTime;
	}
	public void setF_ReplayTime(Date f_ReplayTime) {
		F_ReplayTime = f_ReplayTime;
	}
	public String getF_RoleCode() {
		return F_RoleCode;
	}
	
	public void setF_RoleCode(String f_RoleCode) {
		F_RoleCode = f_RoleCode;
	}
	
	public String getF_ReplaySBType() {
		return F_ReplaySBType;
	}
	public void setF_ReplaySBType(String f_ReplaySBType) {
		F_ReplaySBType = f_ReplaySBType;
	}
	public Boolean getF_IsZW() {
		return F_IsZW;
	}
	public void setF_IsZW(Boolean f_IsZW) {
		F_IsZW = f_IsZW;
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
	
	
	@Override
	public String toString() {
		return "XD_SummaryReplay [F_ReplayID=" + F_ReplayID + ", F_ProblemID="
				+ F_ProblemID + ", F_ReplayUser=" + F_ReplayUser
				+ ", F_ReplayUserID=" + F_ReplayUserID + ", F_ReplayOrderID="
				+ F_ReplayOrderID + ", F_ReplayRole=" + F_ReplayRole
				+ ", F_ReplayContent=" + F_ReplayContent + ", F_PeopleArg="
				+ F_PeopleArg + ", F_ReplayTime=" + F_ReplayTime
				+ ", F_RoleCode=" + F_RoleCode + ", F_ReplaySBType="
				+ F_ReplaySBType + ", F_IsZW=" + F_IsZW + ", F_Beta1="
				+ F_Beta1 + ", F_Beta2=" + F_Beta2 + ", F_Beta3=" + F_Beta3
				+ ", F_Beta4=" + F_Beta4 + "]";
	}
     
     
	
}
