package com.sylania.server.teacher.exam.get_subject_of_exam.params;

/**
 * Request values for the subjects of one exam: teacher, standard and exam ids, each 0 until set.
 */
public class GetSubjectOfExamParams {

    private int teacherId;
    private int standardId;
    private int examId;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }
}
