/*
 * Holds a unit test id, an int sms_status and four lists: absent ids, student ids, marks as
 * strings, and remarks. No rule here ties the lists' lengths or positions to each other, and each
 * list stays null until set.
 */
package com.sylania.server.teacher.unit_test.add_results.params;

import java.util.List;

public class AddTeacherUnitTestResultsParams
{
    private int unitTestId;
    private List<Integer> absent;
    private int sms_status;
    private List<Integer> studId;
    /**
     * Marks are held as strings, so any numeric conversion or check belongs to the code that reads
     * them.
     */
    private List<String> obtainedMarks;
    private List<String> remark;

    public List<Integer> getAbsent() {
        return absent;
    }

    public void setAbsent(List<Integer> absent) {
        this.absent = absent;
    }

    public int getSms_status() {
        return sms_status;
    }

    public void setSms_status(int sms_status) {
        this.sms_status = sms_status;
    }

    public List<Integer> getStudId() {
        return studId;
    }

    public void setStudId(List<Integer> studId) {
        this.studId = studId;
    }

    public List<String> getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(List<String> obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public int getUnitTestId() {
        return unitTestId;
    }

    public void setUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }
}
