/*
 * Holds three int identifiers (an exam, a standard and a class) with plain getters and setters.
 * Any field that is never set reads as zero.
 */
package com.sylania.server.teacher.exam.get_result_of_class.params;

public class GetAllResultOfClassParams
{
    private int examId;
    private int standardId;
    private int classId;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
