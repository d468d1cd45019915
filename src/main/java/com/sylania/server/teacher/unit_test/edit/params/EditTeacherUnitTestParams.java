/*
 * Holds the editable settings of one unit test: ids for the test, teacher, standard, class and
 * subject; title and description text; a total mark and five mark thresholds; a test date as a
 * string; and a document path with a flag for whether it is local. Every field is a plain value
 * with a getter and setter. Ints default to zero, strings to null and the flag to false.
 */
package com.sylania.server.teacher.unit_test.edit.params;

public class EditTeacherUnitTestParams
{
    private int unitTestId;
    private int teacherId;
    private int stdId;
    private int classId;
    private int subjectId;
    private String unitTitle;
    private String description;
    /**
     * No ordering is enforced among the total, the pass mark and the four grade marks, so any
     * combination of ints can be stored.
     */
    private int totalMarks;
    private int passMarks;
    private int poorMarks;
    private int averageMarks;
    private int goodMarks;
    private int excellentMarks;
    /**
     * Stored as text; no date format is parsed or checked here.
     */
    private String testDate;
    private String docPath;
    /**
     * Read through isLocalFile() but written through setIsLocalFile(), so code that looks up
     * accessors by name must use these two exact names.
     */
    private boolean isLocalFile;

    /**
     * docPath and isLocalFile are independent fields; nothing here checks that a path is set when
     * the flag is true.
     */
    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setIsLocalFile(boolean localFile) {
        isLocalFile = localFile;
    }

    public int getUnitTestId() {
        return unitTestId;
    }

    public void setUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }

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

    public int getPoorMarks() {
        return poorMarks;
    }

    public void setPoorMarks(int poorMarks) {
        this.poorMarks = poorMarks;
    }

    public int getAverageMarks() {
        return averageMarks;
    }

    public void setAverageMarks(int averageMarks) {
        this.averageMarks = averageMarks;
    }

    public int getGoodMarks() {
        return goodMarks;
    }

    public void setGoodMarks(int goodMarks) {
        this.goodMarks = goodMarks;
    }

    public int getExcellentMarks() {
        return excellentMarks;
    }

    public void setExcellentMarks(int excellentMarks) {
        this.excellentMarks = excellentMarks;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }
}
