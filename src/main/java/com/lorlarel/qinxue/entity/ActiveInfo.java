/*
 * Holds one activity record as plain mutable fields, each reached through a getter and setter that
 * read or write it directly with no checks. The F_ fields use wrapper types (Long, Boolean, Date,
 * String), so any field never set reads back as null, while the two extra flags signUp and open
 * are primitive booleans that start as false. Implementing Serializable lets a whole instance pass
 * through Java object serialization, since each field type is itself serializable. toString prints
 * all twenty F_ fields but leaves out signUp and open.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

public class ActiveInfo implements Serializable {
  /**
   * F_Active_ID : 活动ID
   */
  private Long F_Active_ID;
  /**
   * F_Active_Name : 活动主题
   */
  private String F_Active_Name;
  /**
   * F_Active_SecondName :二级主题
   */
  private String F_Active_SecondName;
  /**
   * F_Active_Grade_Code : 年级Code
   */
  private String F_Active_Grade_Code;
  /**
   * F_Active_Kemu_Code : 科目Code
   */
  private String F_Active_Kemu_Code;
  /**
   * F_Active : 在线
   */
  private Boolean F_Active;
  /**
   * F_ActiveDesc : 活动描述
   */
  private String F_ActiveDesc;
  /**
   * F_ActiveContent : 活动内容
   */
  private String F_ActiveContent;
  /**
   * F_ActivePublishTime : 发布时间
   */
  private Date F_ActivePublishTime;
  /**
   * F_ActiveTel : 联系方式
   */
  private String F_ActiveTel;
  /**
   * F_ActiveStartTime : 开始时间
   */
  private Date F_ActiveStartTime;
  /**
   * F_ActiveEndTime : 结束时间
   */
  private Date F_ActiveEndTime;
  /**
   * F_IsTop : 是否置顶
   */
  private Boolean F_IsTop;
  /**
   * F_Order : 排序
   */
  private Long F_Order;
  /**
   * F_ActiveImage : 图片路径
   */
  private String F_ActiveImage;
  /**
   * F_LastUpdateTime : 最近修改时间
   */
  private Date F_LastUpdateTime;
  /**
   * F_Beta1 : 备用字段1
   */
  private Long F_Beta1;
  /**
   * F_Beta2 : 备用字段2
   */
  private Long F_Beta2;
  /**
   * F_Beta3 : 备用字段3
   */
  private String F_Beta3;
  /**
   * F_Beta4 : 备用字段4
   */
  private String F_Beta4;
/**
 * A primitive flag kept apart from the F_ fields: it cannot be null, starts as false, and is not
 * printed by toString, so a logged ActiveInfo does not show it.
 */
private boolean signUp;
public boolean isSignUp() {
	return signUp;
}

public void setSignUp(boolean signUp) {
	this.signUp = signUp;
}

/**
 * Like signUp, a primitive boolean that defaults to false and is missing from toString output.
 */
private boolean open;
public boolean isOpen() {
	return open;
}

public void setOpen(boolean open) {
	this.open = open;
}
public String getF_Active_SecondName() {
  return F_Active_SecondName;
}

public void setF_Active_SecondName(String F_Active_SecondName) {
  this.F_Active_SecondName = F_Active_SecondName;
}
  public String getF_Active_Name() {
    return F_Active_Name;
  }

  public void setF_Active_Name(String F_Active_Name) {
    this.F_Active_Name = F_Active_Name;
  }

  /**
   * Returns the boxed Long as stored, so it is null until setF_Active_ID runs; assigning it
   * straight to a long unboxes and throws NullPointerException in that case.
   */
  public Long getF_Active_ID() {
    return F_Active_ID;
  }

  public void setF_Active_ID(Long F_Active_ID) {
    this.F_Active_ID = F_Active_ID;
  }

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

  public Long getF_Beta2() {
    return F_Beta2;
  }

  public void setF_Beta2(Long F_Beta2) {
    this.F_Beta2 = F_Beta2;
  }

  public Long getF_Beta1() {
    return F_Beta1;
  }

  public void setF_Beta1(Long F_Beta1) {
    this.F_Beta1 = F_Beta1;
  }

  public Date getF_LastUpdateTime() {
    return F_LastUpdateTime;
  }

  public void setF_LastUpdateTime(Date F_LastUpdateTime) {
    this.F_LastUpdateTime = F_LastUpdateTime;
  }

  public String getF_ActiveImage() {
    return F_ActiveImage;
  }

  public void setF_ActiveImage(String F_ActiveImage) {
    this.F_ActiveImage = F_ActiveImage;
  }

  /**
   * F_Order is a Long, not a long, so sorting by it or unboxing it needs a null check for records
   * that never had an order set.
   */
  public Long getF_Order() {
    return F_Order;
  }

  public void setF_Order(Long F_Order) {
    this.F_Order = F_Order;
  }

  /**
   * May return null; writing if (info.getF_IsTop()) unboxes and throws NullPointerException when
   * unset, whereas Boolean.TRUE.equals(info.getF_IsTop()) treats null as false.
   */
  public Boolean getF_IsTop() {
    return F_IsTop;
  }

  public void setF_IsTop(Boolean F_IsTop) {
    this.F_IsTop = F_IsTop;
  }

  /**
   * Hands back the same Date object the field holds, so calling setTime on the result changes this
   * record's end time too.
   */
  public Date getF_ActiveEndTime() {
    return F_ActiveEndTime;
  }

  public void setF_ActiveEndTime(Date F_ActiveEndTime) {
    this.F_ActiveEndTime = F_ActiveEndTime;
  }

  public Date getF_ActiveStartTime() {
    return F_ActiveStartTime;
  }

  public void setF_ActiveStartTime(Date F_ActiveStartTime) {
    this.F_ActiveStartTime = F_ActiveStartTime;
  }

  public String getF_ActiveTel() {
    return F_ActiveTel;
  }

  public void setF_ActiveTel(String F_ActiveTel) {
    this.F_ActiveTel = F_ActiveTel;
  }

  public Date getF_ActivePublishTime() {
    return F_ActivePublishTime;
  }

  public void setF_ActivePublishTime(Date F_ActivePublishTime) {
    this.F_ActivePublishTime = F_ActivePublishTime;
  }

  public String getF_ActiveContent() {
    return F_ActiveContent;
  }

  public void setF_ActiveContent(String F_ActiveContent) {
    this.F_ActiveContent = F_ActiveContent;
  }

  public String getF_ActiveDesc() {
    return F_ActiveDesc;
  }

  public void setF_ActiveDesc(String F_ActiveDesc) {
    this.F_ActiveDesc = F_ActiveDesc;
  }

  /**
   * Like getF_IsTop, this can return null, and unboxing it in a condition then throws.
   */
  public Boolean getF_Active() {
    return F_Active;
  }

  public void setF_Active(Boolean F_Active) {
    this.F_Active = F_Active;
  }

  public String getF_Active_Kemu_Code() {
    return F_Active_Kemu_Code;
  }

  public void setF_Active_Kemu_Code(String F_Active_Kemu_Code) {
    this.F_Active_Kemu_Code = F_Active_Kemu_Code;
  }

  public String getF_Active_Grade_Code() {
    return F_Active_Grade_Code;
  }

  public void setF_Active_Grade_Code(String F_Active_Grade_Code) {
    this.F_Active_Grade_Code = F_Active_Grade_Code;
  }

  /**
   * String fields are wrapped in single quotes and the rest are not, and a null field prints as
   * the word null, inside quotes for strings; for example ID 5 with a null name gives
   * ActiveInfo{F_Active_ID=5, F_Active_Name='null', ... while dates print through Date.toString in
   * the default time zone.
   */
  @Override public String toString() {
    return "ActiveInfo{"
        + "F_Active_ID="
        + F_Active_ID
        + ", F_Active_Name='"
        + F_Active_Name
        + '\''
        + ", F_Active_SecondName='"
        + F_Active_SecondName
        + '\''
        + ", F_Active_Grade_Code='"
        + F_Active_Grade_Code
        + '\''
        + ", F_Active_Kemu_Code='"
        + F_Active_Kemu_Code
        + '\''
        + ", F_Active="
        + F_Active
        + ", F_ActiveDesc='"
        + F_ActiveDesc
        + '\''
        + ", F_ActiveContent='"
        + F_ActiveContent
        + '\''
        + ", F_ActivePublishTime="
        + F_ActivePublishTime
        + ", F_ActiveTel='"
        + F_ActiveTel
        + '\''
        + ", F_ActiveStartTime="
        + F_ActiveStartTime
        + ", F_ActiveEndTime="
        + F_ActiveEndTime
        + ", F_IsTop="
        + F_IsTop
        + ", F_Order="
        + F_Order
        + ", F_ActiveImage='"
        + F_ActiveImage
        + '\''
        + ", F_LastUpdateTime="
        + F_LastUpdateTime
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
