/*
 * Holds one record that pairs a grade code and name with a KeMu code and name, plus an order
 * value, an active flag, an update time and display styling fields, as a serializable bean. The
 * getters and setters pass values through unchanged. Every field is a wrapper or reference type,
 * so each starts null. toString lists all fields in declaration order in a bracketed, unquoted
 * form.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity Class of Learning Resource
 */

public class XD_Summary_Grade_KeMu implements Serializable {
	/**
	 * A Long id that stays null until a caller sets it; nothing here generates it or checks it for
	 * uniqueness.
	 */
	private Long F_Summary_KeMu_Grade_ID;
	/**
	 * Each code and its name are stored in separate fields, so setting a code does not update its
	 * name, and nothing here keeps the two consistent.
	 */
	private String F_Summary_Grade_Code;
	private String F_Summary_GradeName;
	private String F_Summary_KeMuCode;
	private String F_Summary_KeMuName;
	/**
	 * Null until set, so unboxing it to sort records fails with NullPointerException on any record
	 * that has no order.
	 */
	private Long F_SummaryOrder;
	/**
	 * A Boolean wrapper, so the flag can be true, false or null.
	 */
	private Boolean F_SummaryActive;
	/**
	 * The same mutable Date instance is handed in and out, so changes to a returned Date affect
	 * this record.
	 */
	private Date F_LastUpdateTime;
	/**
	 * Here F_Beta1 and F_Beta2 are Long and F_Beta3 and F_Beta4 are String, the reverse of
	 * XD_SummaryVideo, so same-named Beta fields do not share a type across these entities.
	 */
	private Long F_Beta1;
	private Long F_Beta2;
	private String F_Beta3;
	private String F_Beta4;
	/**
	 * The styling fields from here to F_GradeKeMu_FontStyle are stored as given: image, colour and
	 * style text are not parsed or checked.
	 */
	private String F_GradeKeMu_Name_Image; // page index list page
	private String F_GradeKeMu_BgImage; // page list page
	private String F_GradeKeMu_BgColor; // page list page
	/**
	 * Any Integer is accepted, including null, zero and negative sizes.
	 */
	private Integer F_GradeKeMu_FontSize; // page list page
	private String F_GradeKeMu_FontStyle; // page list page

	public Long getF_Summary_KeMu_Grade_ID() {
		return F_Summary_KeMu_Grade_ID;
	}

	public void setF_Summary_KeMu_Grade_ID(Long f_Summary_KeMu_Grade_ID) {
		F_Summary_KeMu_Grade_ID = f_Summary_KeMu_Grade_ID;
	}

	public String getF_Summary_Grade_Code() {
		return F_Summary_Grade_Code;
	}

	public void setF_Summary_Grade_Code(String f_Summary_Grade_Code) {
		F_Summary_Grade_Code = f_Summary_Grade_Code;
	}

	public String getF_Summary_GradeName() {
		return F_Summary_GradeName;
	}

	public void setF_Summary_GradeName(String f_Summary_GradeName) {
		F_Summary_GradeName = f_Summary_GradeName;
	}

	public String getF_Summary_KeMuCode() {
		return F_Summary_KeMuCode;
	}

	public void setF_Summary_KeMuCode(String f_Summary_KeMuCode) {
		F_Summary_KeMuCode = f_Summary_KeMuCode;
	}

	public String getF_Summary_KeMuName() {
		return F_Summary_KeMuName;
	}

	public void setF_Summary_KeMuName(String f_Summary_KeMuName) {
		F_Summary_KeMuName = f_Summary_KeMuName;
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

	public String getF_GradeKeMu_Name_Image() {
		return F_GradeKeMu_Name_Image;
	}

	public void setF_GradeKeMu_Name_Image(String f_GradeKeMu_Name_Image) {
		F_GradeKeMu_Name_Image = f_GradeKeMu_Name_Image;
	}

	public String getF_GradeKeMu_BgImage() {
		return F_GradeKeMu_BgImage;
	}

	public void setF_GradeKeMu_BgImage(String f_GradeKeMu_BgImage) {
		F_GradeKeMu_BgImage = f_GradeKeMu_BgImage;
	}

	public String getF_GradeKeMu_BgColor() {
		return F_GradeKeMu_BgColor;
	}

	public void setF_GradeKeMu_BgColor(String f_GradeKeMu_BgColor) {
		F_GradeKeMu_BgColor = f_GradeKeMu_BgColor;
	}

	public Integer getF_GradeKeMu_FontSize() {
		return F_GradeKeMu_FontSize;
	}

	public void setF_GradeKeMu_FontSize(Integer f_GradeKeMu_FontSize) {
		F_GradeKeMu_FontSize = f_GradeKeMu_FontSize;
	}

	public String getF_GradeKeMu_FontStyle() {
		return F_GradeKeMu_FontStyle;
	}

	public void setF_GradeKeMu_FontStyle(String f_GradeKeMu_FontStyle) {
		F_GradeKeMu_FontStyle = f_GradeKeMu_FontStyle;
	}

	@Override
	public String toString() {
		// Values are not quoted, so an empty String prints as nothing after its "=" and null
		// prints as null. With only the id set to 5, the output begins XD_Summary_Grade_KeMu
		// [F_Summary_KeMu_Grade_ID=5, F_Summary_Grade_Code=null.
		return "XD_Summary_Grade_KeMu [F_Summary_KeMu_Grade_ID="
				+ F_Summary_KeMu_Grade_ID + ", F_Summary_Grade_Code="
				+ F_Summary_Grade_Code + ", F_Summary_GradeName="
				+ F_Summary_GradeName + ", F_Summary_KeMuCode="
				+ F_Summary_KeMuCode + ", F_Summary_KeMuName="
				+ F_Summary_KeMuName + ", F_SummaryOrder=" + F_SummaryOrder
				+ ", F_SummaryActive=" + F_SummaryActive
				+ ", F_LastUpdateTime=" + F_LastUpdateTime + ", F_Beta1="
				+ F_Beta1 + ", F_Beta2=" + F_Beta2 + ", F_Beta3=" + F_Beta3
				+ ", F_Beta4=" + F_Beta4 + ", F_GradeKeMu_Name_Image="
				+ F_GradeKeMu_Name_Image + ", F_GradeKeMu_BgImage="
				+ F_GradeKeMu_BgImage + ", F_GradeKeMu_BgColor="
				+ F_GradeKeMu_BgColor + ", F_GradeKeMu_FontSize="
				+ F_GradeKeMu_FontSize + ", F_GradeKeMu_FontStyle="
				+ F_GradeKeMu_FontStyle + "]";
	}

}
