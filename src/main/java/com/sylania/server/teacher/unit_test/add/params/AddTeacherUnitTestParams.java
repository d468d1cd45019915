/*
 * Gathers everything needed to create one unit test into a single object, which the add screen
 * fills through setters and the request manager reads through getters. It holds the standard,
 * class, subject and teacher ids, the title and description, total and pass marks, the date and an
 * optional attachment path. No setter validates or converts its argument, so every value reaches
 * the manager exactly as the caller set it.
 */
package com.sylania.server.teacher.unit_test.add.params;

/**
 * Values of a new unit test. A non-null docPath makes the manager upload that local file.
 */
public class AddTeacherUnitTestParams {

    /**
     * Int fields read back as 0 until their setter is called, so an id that was never set looks
     * the same as an id of 0.
     */
    private int teacherId;
    private int stdId;
    private int classId;
    private int subjectId;
    private String unitTitle;
    private String description;
    /**
     * Total and pass marks are stored independently; nothing in this class compares them.
     */
    private int totalMarks;
    private int passMarks;
    /**
     * Date is free text, sent as the caller supplies it.
     */
    private String testDate;
    /**
     * Local file to attach, or null for none.
     */
    private String docPath;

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

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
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

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getPassMarks() {
        return passMarks;
    }

    public void setPassMarks(int passMarks) {
        this.passMarks = passMarks;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }
}
