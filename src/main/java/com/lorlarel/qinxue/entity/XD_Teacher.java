/*
 * Holds a teacher's user id, nickname, school name, image reference and one spare String field as
 * a serializable bean. The accessors pass values through unchanged, and toString prints all five
 * fields.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;

/**
 * Entity Class of Informations
 */

public class XD_Teacher implements Serializable {
	private String F_UserID; // 用户 ID
	private String F_AntionName; // 昵称
	private String F_SchoolName; //学校信息
	private String F_PersonImage; // 个人头像
	private String F_Beta1;

	public String getF_UserID() {
		return F_UserID;
	}

	public void setF_UserID(String f_UserID) {
		F_UserID = f_UserID;
	}

	public String getF_AntionName() {
		return F_AntionName;
	}

	public void setF_AntionName(String f_AntionName) {
		F_AntionName = f_AntionName;
	}

	public String getF_PersonImage() {
		return F_PersonImage;
	}

	public void setF_PersonImage(String f_PersonImage) {
		F_PersonImage = f_PersonImage;
	}

	public String getF_Beta1() {
		return F_Beta1;
	}

	public void setF_Beta1(String f_Beta1) {
		F_Beta1 = f_Beta1;
	}

	public String getF_SchoolName() {
		return F_SchoolName;
	}

	public void setF_SchoolName(String f_SchoolName) {
		F_SchoolName = f_SchoolName;
	}

	@Override
	public String toString() {
		// The output is labelled XD_Summary_Teacher and shows the school name under the key
		// F_School, so a search through logged text must use those spellings.
		return "XD_Summary_Teacher [F_UserID=" + F_UserID + ", F_AntionName="
				+ F_AntionName + ", F_School=" + F_SchoolName
				+ ", F_PersonImage=" + F_PersonImage + ", F_Beta1=" + F_Beta1 + "]";
	}
	
	
}
