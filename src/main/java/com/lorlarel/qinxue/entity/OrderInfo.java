/*
 * Holds one order record as plain fields, each with a getter and setter placed above the field
 * list. The ID, times, total price and string fields are object types that stay null until set,
 * while F_Beta1, F_Beta2 and F_Beta5 to F_Beta7 are primitive ints that start at 0. Implementing
 * Serializable lets an instance pass through Java object serialization. It has no toString, so
 * printing one shows only the class name and hash code.
 */
package com.lorlarel.qinxue.entity;

import java.io.Serializable;
import java.util.Date;

public class OrderInfo implements Serializable{
    /**
     * The ID is declared apart from the other fields, which sit at the end of the class; the
     * position has no effect on behaviour.
     */
    private Long F_OrderID;

    public String getF_Beta10() {
        return F_Beta10;
    }

    public void setF_Beta10(String f_Beta10) {
        // Setters here name their parameter with a lowercase f_, which differs in case from the
        // field, so plain assignment without this writes the field.
        F_Beta10 = f_Beta10;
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

    /**
     * Returns 0 for a never-set spare int; F_Beta1, F_Beta2 and F_Beta5 to F_Beta7 have no null
     * state.
     */
    public int getF_Beta7() {
        return F_Beta7;
    }

    public void setF_Beta7(int f_Beta7) {
        F_Beta7 = f_Beta7;
    }

    public int getF_Beta6() {
        return F_Beta6;
    }

    public void setF_Beta6(int f_Beta6) {
        F_Beta6 = f_Beta6;
    }

    public int getF_Beta5() {
        return F_Beta5;
    }

    public void setF_Beta5(int f_Beta5) {
        F_Beta5 = f_Beta5;
    }

    public String getF_Beta4() {
        return F_Beta4;
    }

    public void setF_Beta4(String f_Beta4) {
        F_Beta4 = f_Beta4;
    }

    public String getF_Beta3() {
        return F_Beta3;
    }

    public void setF_Beta3(String f_Beta3) {
        F_Beta3 = f_Beta3;
    }

    public int getF_Beta2() {
        return F_Beta2;
    }

    public void setF_Beta2(int f_Beta2) {
        F_Beta2 = f_Beta2;
    }

    public int getF_Beta1() {
        return F_Beta1;
    }

    public void setF_Beta1(int f_Beta1) {
        F_Beta1 = f_Beta1;
    }

    public String getF_ReceiveStyle() {
        return F_ReceiveStyle;
    }

    public void setF_ReceiveStyle(String f_ReceiveStyle) {
        F_ReceiveStyle = f_ReceiveStyle;
    }

    public String getF_ReceiveAddress() {
        return F_ReceiveAddress;
    }

    public void setF_ReceiveAddress(String f_ReceiveAddress) {
        F_ReceiveAddress = f_ReceiveAddress;
    }

    public String getF_Tel() {
        return F_Tel;
    }

    public void setF_Tel(String f_Tel) {
        F_Tel = f_Tel;
    }

    public String getF_UserName() {
        return F_UserName;
    }

    public void setF_UserName(String f_UserName) {
        F_UserName = f_UserName;
    }

    public String getF_UserID() {
        return F_UserID;
    }

    public void setF_UserID(String f_UserID) {
        F_UserID = f_UserID;
    }

    /**
     * Returns the stored Date itself, so mutating the result changes this order's F_LoseTime as
     * well.
     */
    public Date getF_LoseTime() {
        return F_LoseTime;
    }

    public void setF_LoseTime(Date f_LoseTime) {
        F_LoseTime = f_LoseTime;
    }

    /**
     * A boxed Double that is null until set, so adding it into a double unboxes and throws
     * NullPointerException for an order without a price; it holds a binary approximation, so a
     * value such as 0.1 is not stored exactly.
     */
    public Double getF_OrderTotalPrice() {
        return F_OrderTotalPrice;
    }

    public void setF_OrderTotalPrice(Double f_OrderTotalPrice) {
        F_OrderTotalPrice = f_OrderTotalPrice;
    }

    public String getF_OrderType() {
        return F_OrderType;
    }

    public void setF_OrderType(String f_OrderType) {
        F_OrderType = f_OrderType;
    }

    public String getF_OrderDes() {
        return F_OrderDes;
    }

    public void setF_OrderDes(String f_OrderDes) {
        F_OrderDes = f_OrderDes;
    }

    /**
     * Status is a free String; nothing here limits it to particular values.
     */
    public String getF_OrderStatus() {
        return F_OrderStatus;
    }

    public void setF_OrderStatus(String f_OrderStatus) {
        F_OrderStatus = f_OrderStatus;
    }

    public Date getF_OrderTime() {
        return F_OrderTime;
    }

    public void setF_OrderTime(Date f_OrderTime) {
        F_OrderTime = f_OrderTime;
    }

    public String getF_OrderSource() {
        return F_OrderSource;
    }

    public void setF_OrderSource(String f_OrderSource) {
        F_OrderSource = f_OrderSource;
    }

    public String getF_OrderCode() {
        return F_OrderCode;
    }

    public void setF_OrderCode(String f_OrderCode) {
        F_OrderCode = f_OrderCode;
    }

    public Long getF_OrderID() {
        return F_OrderID;
    }

    public void setF_OrderID(Long f_OrderID) {
        F_OrderID = f_OrderID;
    }

    private String F_OrderCode;
    private String F_OrderSource;
    private Date F_OrderTime;
    private String F_OrderStatus;
    private String F_OrderDes;
    private String F_OrderType;
    private Double F_OrderTotalPrice;
    private Date F_LoseTime;
    private String F_UserID;
    private String F_UserName;
    private String F_Tel;
    private String F_ReceiveAddress;
    private String F_ReceiveStyle;
    private int F_Beta1;
    private int F_Beta2;
    private String F_Beta3;
    private String F_Beta4;
    private int F_Beta5;
    private int F_Beta6;
    private int F_Beta7;
    private String F_Beta8;
    private String F_Beta9;
    private String F_Beta10;
}
