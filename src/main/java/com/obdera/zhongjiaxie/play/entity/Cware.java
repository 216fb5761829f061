/*
 * Serializable model of one courseware entry: ids, names, teacher, subject, dates, open and
 * live-stream flags, counts and a learning progress value, nearly all held as strings and reached
 * through plain getters and setters. A few fields carry list-display state, such as the checked
 * flag and the position in the list, next to the data fields. Several string fields start as ""
 * and moblieOpen starts as "0", so their getters return those values rather than null until a
 * setter replaces them. The other string fields start as null.
 */
package com.obdera.zhongjiaxie.play.entity;

import java.io.Serializable;

public class Cware implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Its getter and setter are getZbStartTime and setZbStartTime, although the field name begins
   * with a capital letter.
   */
  private String ZbStartTime; // 开始时间
  private String className; // 课程班名
  private String cwareClassID;

  private String courseOpenExplain;
  private String courseOpenState;
  private String cwTitle;
  private String cwareName;
  private String cwareUrl;
  /**
   * Read and written through getCwID and setCwID, while the separate cwareid field goes through
   * getCwareID and setCwareID.
   */
  private String cwid;
  private String cwareImg;
  private String cwareid;
  private String datNum;

  private String eduSubjectID;
  private String eduSubjectName;
  private String enddate; // 结束时间
  //安卓端是否可下载
  private int downloadOpen;
  /**
   * majorId, msg and the other fields without an initializer are null until set.
   */
  private String majorId;
  private String msg;

  private String queNum; // 题数量

  /**
   * An int, so it reads 0 until setRownum is called.
   */
  private int rownum;

  private String siteCourseid;
  private String teacherName;
  private String updateTime;
  private String yearName;
  /**
   * Read by getMobileOpen but written by setMoblieOpen, so the getter and setter names differ by
   * spelling. The "0" default is what getMobileOpen returns before any set.
   */
  private String moblieOpen = "0";

  /**
   * The empty default keeps getBoardid from returning null unless null is set explicitly.
   */
  private String boardid = "";

  /**
   * Exposed as isChecked() and setChecked(boolean).
   */
  private boolean isChecked;// 选中状态
  /**
   * Holds 1 or 0 as an int, while zbFlag below encodes the same kind of yes/no as the strings "1"
   * and "0".
   */
  private int isMobileClass = 0;// 是否是手机课件[1是,0不是]

  /**
   * Defaults to 0, so an entry whose position was never assigned reports the first slot.
   */
  private int classOrder = 0;// 在列表中的位置
  private String mobileTitle = "";
  private String openTime = "";// 开放时间
  private String homeShowYear = "";// 课程开通年份
  private String zbFlag = "";// 是否直播(1是,0否)
  private String livingFlag = "";
  private String zbCode = "";// 直播码

  private String highClass = "";

  /**
   * An int that is 0 until set; the code gives no values beyond that default.
   */
  private int specialFlag;//专业课程标识
  /**
   * A double that reads 0.0 until setProgress is called.
   */
  private double progress;

  /*************************************************************************
   *
   * 此类的get方法************************************************************
   *
   *************************************************************************/

  public String getBoardid() {
    return this.boardid;
  }

  public String getClassName() {
    return this.className;
  }

  public int getClassOrder() {
    return this.classOrder;
  }

  public String getCourseOpenExplain() {
    return this.courseOpenExplain;
  }

  public String getCourseOpenState() {
    return this.courseOpenState;
  }

  public String getCwID() {
    return this.cwid;
  }

  public String getCwTitle() {
    return this.cwTitle;
  }

  public String getCwareClassID() {
    return this.cwareClassID;
  }

  public String getCwareID() {
    return this.cwareid;
  }

  public String getCwareImg() {
    return this.cwareImg;
  }

  public String getCwareName() {
    return this.cwareName;
  }

  public String getCwareUrl() {
    return this.cwareUrl;
  }

  public String getDatNum() {
    return this.datNum;
  }

  /**
   * Returns 0 for an entry whose flag was never set.
   */
  public int getDownloadOpen(){ return this.downloadOpen;}

  public String getEduSubjectID() {
    return this.eduSubjectID;
  }

  public String getEduSubjectName() {
    return this.eduSubjectName;
  }

  public String getEnddate() {
    return this.enddate;
  }

  public String getHighClass() {
    return this.highClass;
  }

  public String getHomeShowYear() {
    return this.homeShowYear;
  }

  public int getIsMobileClass() {
    return isMobileClass;
  }

  public String getLivingFlag() {
    return this.livingFlag;
  }

  public String getMajorId() {
    return majorId;
  }

  /**
   * Returns the moblieOpen field, which defaults to "0".
   */
  public String getMobileOpen() {
    return this.moblieOpen;
  }

  public String getMobileTitle() {
    return this.mobileTitle;
  }

  public String getMsg() {
    return msg;
  }

  public String getOpenTime() {
    return this.openTime;
  }

  public double getProgress() {
    return this.progress;
  }

  public String getQueNum() {
    return queNum;
  }

  public int getRownum() {
    return rownum;
  }

  public String getSiteCourseid() {
    return siteCourseid;
  }

  public int getSpecialFlag() {
    return this.specialFlag;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public String getYearName() {
    return yearName;
  }

  public String getZbCode() {
    return this.zbCode;
  }

  public String getZbFlag() {
    return this.zbFlag;
  }

  public String getZbStartTime() {
    return this.ZbStartTime;
  }

  /**
   * The boolean getter follows the is-prefix form, so its setter is setChecked and not
   * setIsChecked.
   */
  public boolean isChecked() {
    return isChecked;
  }

  /*************************************************************************
   * 
   * 此类的set方法************************************************************
   * 
   *************************************************************************/

  public void setBoardid(String boardid) {
    this.boardid = boardid;
  }

  public void setChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setClassOrder(int classOrder) {
    this.classOrder = classOrder;
  }

  public void setCourseOpenExplain(String courseOpenExplain) {
    this.courseOpenExplain = courseOpenExplain;
  }

  public void setCourseOpenState(String courseOpenState) {
    this.courseOpenState = courseOpenState;
  }

  public void setCwID(String cwid) {
    this.cwid = cwid;
  }

  public void setCwTitle(String cwTitle) {
    this.cwTitle = cwTitle;
  }

  public void setCwareClassID(String cwareClassID) {
    this.cwareClassID = cwareClassID;
  }

  public void setCwareID(String cwareid) {
    this.cwareid = cwareid;
  }

  public void setCwareImg(String cwareImg) {
    this.cwareImg = cwareImg;
  }

  public void setCwareName(String cwareName) {
    this.cwareName = cwareName;
  }

  public void setCwareUrl(String cwareUrl) {
    this.cwareUrl = cwareUrl;
  }

  public void setDatNum(String datNum) {
    this.datNum = datNum;
  }

  public void setDownloadOpen(int downloadOpen) {
    this.downloadOpen = downloadOpen;
  }

  public void setEduSubjectID(String eduSubjectID) {
    this.eduSubjectID = eduSubjectID;
  }

  public void setEduSubjectName(String eduSubjectName) {
    this.eduSubjectName = eduSubjectName;
  }

  public void setEnddate(String enddate) {
    this.enddate = enddate;
  }

  public void setHighClass(String highClass) {
    this.highClass = highClass;
  }

  public void setHomeShowYear(String homeShowYear) {
    this.homeShowYear = homeShowYear;
  }

  public void setIsMobileClass(int isMobileClass) {
    this.isMobileClass = isMobileClass;
  }

  public void setLivingFlag(String livingFlag) {
    this.livingFlag = livingFlag;
  }

  public void setMajorId(String majorId) {
    this.majorId = majorId;
  }

  public void setMobileTitle(String mobileTitle) {
    this.mobileTitle = mobileTitle;
  }

  /**
   * Writes the field that getMobileOpen reads. The setter keeps the field's spelling, while the
   * getter does not.
   */
  public void setMoblieOpen(String moblieOpen) {
    this.moblieOpen = moblieOpen;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setOpenTime(String openTime) {
    this.openTime = openTime;
  }

  public void setProgress(double progress) {
    this.progress = progress;
  }

  public void setQueNum(String queNum) {
    this.queNum = queNum;
  }

  public void setRownum(int rownum) {
    this.rownum = rownum;
  }

  public void setSiteCourseid(String siteCourseid) {
    this.siteCourseid = siteCourseid;
  }

  public void setSpecialFlag(int specialFlag) {
    this.specialFlag = specialFlag;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setYearName(String yearName) {
    this.yearName = yearName;
  }

  public void setZbCode(String zbCode) {
    this.zbCode = zbCode;
  }

  public void setZbFlag(String zbFlag) {
    this.zbFlag = zbFlag;
  }

  public void setZbStartTime(String zbStartTime) {
    this.ZbStartTime = zbStartTime;
  }
}
