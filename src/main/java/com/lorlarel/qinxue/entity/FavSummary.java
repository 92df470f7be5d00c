/*
 * Holds one favourited video summary plus two view-state flags, show and check, each with a plain
 * getter and setter. The flags are primitive booleans that start as false, while the other fields
 * stay null until set. toString prints all seven fields, quoting the strings.
 */
package com.lorlarel.qinxue.entity;

import java.util.Date;

public class FavSummary {

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getF_SummaryDefaltImage() {
        return F_SummaryDefaltImage;
    }

    public void setF_SummaryDefaltImage(String f_SummaryDefaltImage) {
        F_SummaryDefaltImage = f_SummaryDefaltImage;
    }

    public String getF_SummaryTeacher() {
        return F_SummaryTeacher;
    }

    public void setF_SummaryTeacher(String f_SummaryTeacher) {
        F_SummaryTeacher = f_SummaryTeacher;
    }

    /**
     * Returns the stored Date itself, so changing it through setTime also changes this object's
     * lastWatch.
     */
    public Date getLastWatch() {
        return lastWatch;
    }

    public void setLastWatch(Date lastWatch) {
        this.lastWatch = lastWatch;
    }

    public String getF_SummaryTitle() {
        return F_SummaryTitle;
    }

    public void setF_SummaryTitle(String f_SummaryTitle) {
        F_SummaryTitle = f_SummaryTitle;
    }

    public String getF_SummaryVideoID() {
        return F_SummaryVideoID;
    }

    public void setF_SummaryVideoID(String f_SummaryVideoID) {
        F_SummaryVideoID = f_SummaryVideoID;
    }

    /**
     * lastWatch：上次观看时间
     * F_SummaryTeacher ： 老师名字
     * F_SummaryDefaltImage ： 预览图
     * show ： 是否展示细节
     * check ： 是否选中
     */

    private String F_SummaryVideoID;
    private String F_SummaryTitle;
    private Date lastWatch;
    private String F_SummaryTeacher;
    private String F_SummaryDefaltImage;
    private boolean show;
    private boolean check;
    @Override
    public String toString() {
        // A null string prints as 'null' in quotes and a null lastWatch as plain null, for example
        // FavSummary{F_SummaryVideoID='v1', F_SummaryTitle='null', lastWatch=null, ...
        return "FavSummary{" +
                "F_SummaryVideoID='" + F_SummaryVideoID + '\'' +
                ", F_SummaryTitle='" + F_SummaryTitle + '\'' +
                ", lastWatch=" + lastWatch +
                ", F_SummaryTeacher='" + F_SummaryTeacher + '\'' +
                ", F_SummaryDefaltImage='" + F_SummaryDefaltImage + '\'' +
                ", show=" + show +
                ", check=" + check +
                '}';
    }
}
