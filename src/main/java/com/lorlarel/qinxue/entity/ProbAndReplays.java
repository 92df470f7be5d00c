/*
 * Holds three String values, ProblemString, ReplayList and ReplayNum, with plain getters, setters
 * and a toString that quotes each one.
 */
package com.lorlarel.qinxue.entity;

public class ProbAndReplays {
  private String ProblemString;
  private String ReplayList;
  private String ReplayNum;

  /**
   * The count is a String, so arithmetic needs Integer.parseInt first, which throws
   * NumberFormatException on null or non-digit text.
   */
  public String getReplayNum() {
    return ReplayNum;
  }

  public void setReplayNum(String ReplayNum) {
    this.ReplayNum = ReplayNum;
  }

  public String getReplayList() {
    return ReplayList;
  }

  public void setReplayList(String ReplayList) {
    this.ReplayList = ReplayList;
  }

  public String getProblemString() {
    return ProblemString;
  }

  public void setProblemString(String ProblemString) {
    this.ProblemString = ProblemString;
  }

  /**
   * Each field prints inside single quotes, null included, for example
   * ProbAndReplays{ProblemString='q', ReplayList='null', ReplayNum='2'}.
   */
  @Override public String toString() {
    return "ProbAndReplays{"
        + "ProblemString='"
        + ProblemString
        + '\''
        + ", ReplayList='"
        + ReplayList
        + '\''
        + ", ReplayNum='"
        + ReplayNum
        + '\''
        + '}';
  }
}
