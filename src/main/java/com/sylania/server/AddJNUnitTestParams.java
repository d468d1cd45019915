package com.sylania.server;

/**
 * Parameters for adding a JEE/NEET unit test. The marks are the subject totals: chemistry,
 * physics, and optionalMarks for maths (JEE) or biology (NEET).
 */
public class AddJNUnitTestParams {

    private int teacherId;
    private int stdId;
    private int classId;
    private String unitTitle;
    private String description;
    /**
     * "JEE" or "NEET". The manager compares it without regard to case to decide whether
     * optionalMarks is sent as the maths or the biology total.
     */
    private String examSubject;
    private String testDate;
    private int chemMarks;
    private int phyMarks;
    private int optionalMarks;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getStdId() {
        return stdId;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExamSubject() {
        return examSubject;
    }

    public void setExamSubject(String examSubject) {
        this.examSubject = examSubject;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public int getChemMarks() {
        return chemMarks;
    }

    public void setChemMarks(int chemMarks) {
        this.chemMarks = chemMarks;
    }

    public int getPhyMarks() {
        return phyMarks;
    }

    public void setPhyMarks(int phyMarks) {
        this.phyMarks = phyMarks;
    }

    public int getOptionalMarks() {
        return optionalMarks;
    }

    public void setOptionalMarks(int optionalMarks) {
        this.optionalMarks = optionalMarks;
    }
}
