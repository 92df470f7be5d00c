/*
 * Holds one module record as plain fields with getters and setters and a toString that prints all
 * fifteen of them. The ID, order, type and the first two spare fields are primitive ints that read
 * 0 when never set, so 0 cannot be told apart from a missing value, while F_Active is a Boolean
 * that may be null. The code-list fields such as F_GradeCodes are single Strings that this class
 * stores whole and never splits. Implementing Serializable lets instances pass through Java object
 * serialization.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

public class Model implements Serializable {
  /**
   * F_ModuleID : 模块id
   */
  private int F_ModuleID;
  /**
   * F_ModuleName : 模块名称
   */
  private String F_ModuleName;
  /**
   * F_ModuleCode : 模块编号
   */
  private String F_ModuleCode;
  /**
   * F_Order : 模块顺序
   */
  private int F_Order;
  /**
   * F_Active : 是否在线
   */
  private Boolean F_Active;
  /**
   * F_LastUpdateTime : 最后更新时间
   */
  private Date F_LastUpdateTime;
  /**
   * F_ModuleType : 所属类型
   */
  private int F_ModuleType;
  /**
   * F_GradeCodes : 适用年级
   */
  private String F_GradeCodes;
  /**
   * F_KemuCodes : 适用科目
   */
  private String F_KemuCodes;
  /**
   * F_ModuleCodes : 关联模块编号
   */
  private String F_ModuleCodes;
  /**
   * F_UnitCodes : 关联单元编号
   */
  private String F_UnitCodes;
  /**
   * F_Beta1 : 备用字段1
   */
  private int F_Beta1;
  /**
   * F_Beta2 : 备用字段2
   */
  private int F_Beta2;
  /**
   * F_Beta3 : 备用字段3
   */
  private String F_Beta3;
  /**
   * F_Beta4 : 备用字段4
   */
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

  public int getF_Beta2() {
    return F_Beta2;
  }

  public void setF_Beta2(int F_Beta2) {
    this.F_Beta2 = F_Beta2;
  }

  public int getF_Beta1() {
    return F_Beta1;
  }

  public void setF_Beta1(int F_Beta1) {
    this.F_Beta1 = F_Beta1;
  }

  public String getF_UnitCodes() {
    return F_UnitCodes;
  }

  public void setF_UnitCodes(String F_UnitCodes) {
    this.F_UnitCodes = F_UnitCodes;
  }

  public String getF_ModuleCodes() {
    return F_ModuleCodes;
  }

  public void setF_ModuleCodes(String F_ModuleCodes) {
    this.F_ModuleCodes = F_ModuleCodes;
  }

  public String getF_KemuCodes() {
    return F_KemuCodes;
  }

  public void setF_KemuCodes(String F_KemuCodes) {
    this.F_KemuCodes = F_KemuCodes;
  }

  public String getF_GradeCodes() {
    return F_GradeCodes;
  }

  public void setF_GradeCodes(String F_GradeCodes) {
    this.F_GradeCodes = F_GradeCodes;
  }

  /**
   * Returns a primitive int, so a record whose type was never set reports 0.
   */
  public int getF_ModuleType() {
    return F_ModuleType;
  }

  public void setF_ModuleType(int F_ModuleType) {
    this.F_ModuleType = F_ModuleType;
  }

  public Date getF_LastUpdateTime() {
    return F_LastUpdateTime;
  }

  public void setF_LastUpdateTime(Date F_LastUpdateTime) {
    this.F_LastUpdateTime = F_LastUpdateTime;
  }

  /**
   * Unlike the int fields, F_Active is boxed and can be null; using it directly in an if unboxes
   * and throws NullPointerException when unset.
   */
  public Boolean getF_Active() {
    return F_Active;
  }

  public void setF_Active(Boolean F_Active) {
    this.F_Active = F_Active;
  }

  /**
   * F_Order is an int, so comparing modules by order needs no null check;
   * Integer.compare(a.getF_Order(), b.getF_Order()) sorts ascending.
   */
  public int getF_Order() {
    return F_Order;
  }

  public void setF_Order(int F_Order) {
    this.F_Order = F_Order;
  }

  public String getF_ModuleCode() {
    return F_ModuleCode;
  }

  public void setF_ModuleCode(String F_ModuleCode) {
    this.F_ModuleCode = F_ModuleCode;
  }

  public String getF_ModuleName() {
    return F_ModuleName;
  }

  public void setF_ModuleName(String F_ModuleName) {
    this.F_ModuleName = F_ModuleName;
  }

  /**
   * A primitive int starting at 0, so a freshly built Model reports ID 0 rather than null.
   */
  public int getF_ModuleID() {
    return F_ModuleID;
  }

  public void setF_ModuleID(int F_ModuleID) {
    this.F_ModuleID = F_ModuleID;
  }

  /**
   * Numbers and the Boolean print bare and strings in single quotes; with ID 3 and a null name the
   * output begins Model{F_ModuleID=3, F_ModuleName='null', ...
   */
  @Override public String toString() {
    return "Model{"
        + "F_ModuleID="
        + F_ModuleID
        + ", F_ModuleName='"
        + F_ModuleName
        + '\''
        + ", F_ModuleCode='"
        + F_ModuleCode
        + '\''
        + ", F_Order="
        + F_Order
        + ", F_Active="
        + F_Active
        + ", F_LastUpdateTime="
        + F_LastUpdateTime
        + ", F_ModuleType="
        + F_ModuleType
        + ", F_GradeCodes='"
        + F_GradeCodes
        + '\''
        + ", F_KemuCodes='"
        + F_KemuCodes
        + '\''
        + ", F_ModuleCodes='"
        + F_ModuleCodes
        + '\''
        + ", F_UnitCodes='"
        + F_UnitCodes
        + '\''
        + ", F_Beta1="
        + F_Beta1
        + ", F_Beta2="
        + F_Beta2
        + ", F_Beta3='"
        + F_Beta3
        + '\''
        + ", F_Beta4='"
        + F_Beta4
        + '\''
        + '}';
  }
}
