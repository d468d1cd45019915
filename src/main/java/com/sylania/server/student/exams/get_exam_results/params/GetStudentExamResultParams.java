package com.sylania.server.student.exams.get_exam_results.params;

/**
 * Request parameters for one student's results in one exam. Both ids are ints and read 0 until
 * set.
 */
public class GetStudentExamResultParams {

    private int studentId;
    private int examId;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }
}
