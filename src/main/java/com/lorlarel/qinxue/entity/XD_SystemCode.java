/*
 * Holds one code entry as a serializable bean: an id, a key and a value, an active flag, an update
 * time, an address and four Beta fields. The accessors pass values through unchanged, and toString
 * prints every field in declaration order, unquoted.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity Class of Learning Resource
 */

public class XD_SystemCode implements Serializable {
	private Long F_SystemCodeID;
	/**
	 * The value and F_SystemCodeKey are set independently; this class does not link them or reject
	 * duplicate keys.
	 */
	private String F_SystemCodeValue;
	/**
	 * A Boolean wrapper, so the flag can be null as well as true or false.
	 */
	private Boolean F_SystemActive;
	/**
	 * The same mutable Date instance is stored and returned.
	 */
	private Date F_LastUpdateTime;
	private String F_Address;
	private Long F_Beta1;
	private Long F_Beta2;
	private String F_Beta3;
	private String F_Beta4;
	private String F_SystemCodeKey;

	public Long getF_SystemCodeID() {
		return F_SystemCodeID;
	}

	public void setF_SystemCodeID(Long f_SystemCodeID) {
		F_SystemCodeID = f_SystemCodeID;
	}

	public String getF_SystemCodeValue() {
		return F_SystemCodeValue;
	}

	public void setF_SystemCodeValue(String f_SystemCodeValue) {
		F_SystemCodeValue = f_SystemCodeValue;
	}

	public Boolean getF_SystemActive() {
		return F_SystemActive;
	}

	public void setF_SystemActive(Boolean f_SystemActive) {
		F_SystemActive = f_SystemActive;
	}

	public Date getF_LastUpdateTime() {
		return F_LastUpdateTime;
	}

	public void setF_LastUpdateTime(Date f_LastUpdateTime) {
		F_LastUpdateTime = f_LastUpdateTime;
	}

	public String getF_Address() {
		return F_Address;
	}

	public void setF_Address(String f_Address) {
		F_Address = f_Address;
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

	public String getF_SystemCodeKey() {
		return F_SystemCodeKey;
	}

	public void setF_SystemCodeKey(String f_SystemCodeKey) {
		F_SystemCodeKey = f_SystemCodeKey;
	}

	@Override
	public String toString() {
		// Prints the key last, and with no quoting, so an empty value and an empty key both show
		// as nothing after their "=".
		return "XD_SystemCode [F_SystemCodeID=" + F_SystemCodeID
				+ ", F_SystemCodeValue=" + F_SystemCodeValue
				+ ", F_SystemActive=" + F_SystemActive
				+ ", F_LastUpdateTime=" + F_LastUpdateTime + ", F_Address="
				+ F_Address + ", F_Beta1=" + F_Beta1 + ", F_Beta2=" + F_Beta2
				+ ", F_Beta3=" + F_Beta3 + ", F_Beta4=" + F_Beta4
				+ ", F_SystemCodeKey=" + F_SystemCodeKey + "]";
	}

}
