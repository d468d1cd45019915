package com.sylania.server.teacher.homework.edit.params;

/**
 * Full set of a homework's editable values, sent in one request.
 */
public class EditHomeworkParams {

    /**
     * Id of the homework being edited, sent as assignment_id.
     */
    private int attachmentId;
    private int teacherId;
    private int stdId;
    private int classId;
    private int subjectId;
    /**
     * Sent as ass_title.
     */
    private String title;
    /**
     * Sent as ass_detail.
     */
    private String description;
    /**
     * Dates are free text, sent in whatever format the caller supplies.
     */
    private String startDate;
    private String endDate;
    /**
     * A local file when isLocalFile is true, otherwise the file path already on the server.
     */
    private String docPath;
    /**
     * The getter is isLocalFile() and the setter setIsLocalFile(), as in
     * EditTeacherUnitTestParams.
     */
    private boolean isLocalFile;

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setIsLocalFile(boolean isLocalFile) {
        this.isLocalFile = isLocalFile;
    }
}
