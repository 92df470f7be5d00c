/*
 * Holds one question record as a serializable bean whose F_ fields use boxed or reference types,
 * each read or written directly by its getter and setter with no checks, copies or derived values.
 * It also carries a list of XD_SummaryReplay objects and a showMore flag, which sit outside the F_
 * naming. toString reports most fields but leaves out F_PersonImage, replayList and showMore.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping fields changes it for any stored serialized copies.
 */
public class XD_ProblemInfo implements Serializable {
	/**
	 * Boxed Long, Integer, Double and Boolean types let each of these fields stay null when a
	 * value is absent, so unboxing a null getter result into a primitive throws
	 * NullPointerException.
	 */
	private Long F_ProblemID;
	private String F_VideoID;
	private String F_ProblemTitle;
	private String F_ProblemContent;
	private String F_AskUser;
	private String F_AskUserID;
	/**
	 * The Date is stored and returned by reference, so changing the object a caller passed in or
	 * got back also changes this record's F_AskTime.
	 */
	private Date F_AskTime;
	private Integer F_ReplayNums;
	private Integer F_AskOrder;
	private Double F_CompleateValue;
	private Boolean F_AskIsUse;
	private Integer F_ShareTimes;
	private Integer F_AskType;
	private String F_Beta1;
	private String F_Beta2;
	private Long F_Beta3;
	private Long F_Beta4;
	private String F_AskSBType;
	private String F_PersonImage;

    /**
     * Each XD_SummaryReplay carries its own F_ProblemID of the same Long type as F_ProblemID here;
     * this list is null until setReplayList is called.
     */
    private List<XD_SummaryReplay> replayList;
    /**
     * This is a primitive boolean, so it starts false and is never null, unlike the boxed F_
     * fields.
     */
    private boolean showMore;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object.
     */
    public List<XD_SummaryReplay> getReplayList() {
		return replayList;
	}

	public void setReplayList(List<XD_SummaryReplay> replayList) {
		this.replayList = replayList;
	}


	public String getF_PersonImage() {
		return F_PersonImage;
	}

	public void setF_PersonImage(String f_PersonImage) {
		F_PersonImage = f_PersonImage;
	}

	public String getF_AskSBType() {
		return F_AskSBType;
	}

	public void setF_AskSBType(String f_AskSBType) {
		F_AskSBType = f_AskSBType;
	}

	public Long getF_ProblemID() {
		return F_ProblemID;
	}

	public void setF_ProblemID(Long f_ProblemID) {
		F_ProblemID = f_ProblemID;
	}

	public String getF_VideoID() {
		return F_VideoID;
	}

	public void setF_VideoID(String f_VideoID) {
		F_VideoID = f_VideoID;
	}

	public String getF_ProblemTitle() {
		return F_ProblemTitle;
	}

	public void setF_ProblemTitle(String f_ProblemTitle) {
		F_ProblemTitle = f_ProblemTitle;
	}

	public String getF_ProblemContent() {
		return F_ProblemContent;
	}

	public void setF_ProblemContent(String f_ProblemContent) {
		F_ProblemContent = f_ProblemContent;
	}

	public String getF_AskUser() {
		return F_AskUser;
	}

	public void setF_AskUser(String f_AskUser) {
		F_AskUser = f_AskUser;
	}

	public String getF_AskUserID() {
		return F_AskUserID;
	}

	public void setF_AskUserID(String f_AskUserID) {
		F_AskUserID = f_AskUserID;
	}

	public Date getF_AskTime() {
		return F_AskTime;
	}

	public void setF_AskTime(Date f_AskTime) {
		F_AskTime = f_AskTime;
	}

	public Integer getF_ReplayNums() {
		return F_ReplayNums;
	}

	public void setF_ReplayNums(Integer f_ReplayNums) {
		F_ReplayNums = f_ReplayNums;
	}

	public Integer getF_AskOrder() {
		return F_AskOrder;
	}

	public void setF_AskOrder(Integer f_AskOrder) {
		F_AskOrder = f_AskOrder;
	}

	public Double getF_CompleateValue() {
		return F_CompleateValue;
	}

	public void setF_CompleateValue(Double f_CompleateValue) {
		F_CompleateValue = f_CompleateValue;
	}

	public Boolean getF_AskIsUse() {
		return F_AskIsUse;
	}

	public void setF_AskIsUse(Boolean f_AskIsUse) {
		F_AskIsUse = f_AskIsUse;
	}

	public Integer getF_ShareTimes() {
		return F_ShareTimes;
	}

	public void setF_ShareTimes(Integer f_ShareTimes) {
		F_ShareTimes = f_ShareTimes;
	}

	public Integer getF_AskType() {
		return F_AskType;
	}

	public void setF_AskType(Integer f_AskType) {
		F_AskType = f_AskType;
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

	/**
	 * Prints the F_ fields in declaration order but skips F_PersonImage, and never prints
	 * replayList or showMore; null fields appear as the word null.
	 */
	@Override
	public String toString() {
		return "XD_ProblemInfo [F_ProblemID=" + F_ProblemID + ", F_VideoID="
				+ F_VideoID + ", F_ProblemTitle=" + F_ProblemTitle
				+ ", F_ProblemContent=" + F_ProblemContent + ", F_AskUser="
				+ F_AskUser + ", F_AskUserID=" + F_AskUserID + ", F_AskTime="
				+ F_AskTime + ", F_ReplayNums=" + F_ReplayNums
				+ ", F_AskOrder=" + F_AskOrder + ", F_CompleateValue="
				+ F_CompleateValue + ", F_AskIsUse=" + F_AskIsUse
				+ ", F_ShareTimes=" + F_ShareTimes + ", F_AskType="
				+ F_AskType + ", F_Beta1=" + F_Beta1 + ", F_Beta2=" + F_Beta2
				+ ", F_Beta3=" + F_Beta3 + ", F_Beta4=" + F_Beta4
				+ ", F_AskSBType=" + F_AskSBType + "]";
	}

}
