/*
 * Holds one report entry carrying an activity ID, with each field reached through a plain getter
 * and setter pair. Unlike ActiveInfo it is not Serializable and has no toString, so printing it
 * shows only the class name and hash code. Its spare F_Beta1 and F_Beta2 are Integer, not Long.
 */
package com.lorlarel.qinxue.entity;

import java.util.Date;

public class ActiveReportInfo {
  private String F_Beta4;

  public String getF_Beta4() {
    return F_Beta4;
  }

  public void setF_Beta4(String F_Beta4) {
    this.F_Beta4 = F_Beta4;
  }

  public String getF_Beta3() {
    return F_Beta3;
  }

  public void setF_Beta3(String F_Beta3) {
    this.F_Beta3 = F_Beta3;
  }

  public Integer getF_Beta2() {
    return F_Beta2;
  }

  public void setF_Beta2(Integer F_Beta2) {
    this.F_Beta2 = F_Beta2;
  }

  public Integer getF_Beta1() {
    return F_Beta1;
  }

  public void setF_Beta1(Integer F_Beta1) {
    this.F_Beta1 = F_Beta1;
  }

  public String getF_Remark() {
    return F_Remark;
  }

  public void setF_Remark(String F_Remark) {
    this.F_Remark = F_Remark;
  }

  /**
   * The flag field is named Active with a capital letter and is a primitive boolean, so its
   * accessors are isActive and setActive and it reads false until set.
   */
  public boolean isActive() {
    return Active;
  }

  public void setActive(boolean active) {
    // No this is needed because the parameter active and the field Active differ in case and are
    // separate names.
    Active = active;
  }

  public Date getF_ReportTime() {
    return F_ReportTime;
  }

  public void setF_ReportTime(Date F_ReportTime) {
    this.F_ReportTime = F_ReportTime;
  }

  public String getF_Tel() {
    return F_Tel;
  }

  public void setF_Tel(String F_Tel) {
    this.F_Tel = F_Tel;
  }

  public Long getF_ActiveID() {
    return F_ActiveID;
  }

  public void setF_ActiveID(Long F_ActiveID) {
    this.F_ActiveID = F_ActiveID;
  }

  public String getF_ReportType() {
    return F_ReportType;
  }

  public void setF_ReportType(String F_ReportType) {
    this.F_ReportType = F_ReportType;
  }

  public String getF_ReportUserID() {
    return F_ReportUserID;
  }

  public void setF_ReportUserID(String F_ReportUserID) {
    this.F_ReportUserID = F_ReportUserID;
  }

  public Long getF_ReportID() {
    return F_ReportID;
  }

  public void setF_ReportID(Long F_ReportID) {
    this.F_ReportID = F_ReportID;
  }

  /**
   * Fields sit after the accessors; Java resolves members across the whole class body, so this
   * order has no effect.
   */
  private Long F_ReportID;
  private String F_ReportUserID;
  private Long F_ActiveID;
  private String F_ReportType;
  private String F_Tel;
  private Date F_ReportTime;
  private boolean Active;
  private String F_Remark;
  private Integer F_Beta1;
  private Integer F_Beta2;
  private String F_Beta3;
}
