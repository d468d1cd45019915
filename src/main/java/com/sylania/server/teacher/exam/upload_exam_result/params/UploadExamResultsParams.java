package com.sylania.server.teacher.exam.upload_exam_result.params;

import java.util.List;

/**
 * Exam results of one class for one subject, held as parallel per-student lists.
 */
public class UploadExamResultsParams {

    private int examId;
    private int subjectId;
    private int classId;
    /**
     * studId, obtainedMarks, remark and absent are matched by index, so they need the
     * same order; the lists stay null until set.
     */
    private List<Integer> studId;
    private List<String> obtainedMarks;
    private List<String> remark;
    /**
     * 1 for an absent student, 0 otherwise.
     */
    private List<Integer> absent;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public List<Integer> getAbsent() {
        return absent;
    }

    public void setAbsent(List<Integer> absent) {
        this.absent = absent;
    }
}
