package com.sylania.server.teacher.exam.get_student_of_exam.params;

/**
 * Request values for the students of one class for one exam subject; every id defaults to 0
 * until set.
 */
public class GetStudentsOfExamParams {

    private int examId;
    private int standardId;
    /**
     * Snake_case like the callers' getSubject_id()/setSubject_id().
     */
    private int subject_id;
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

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
