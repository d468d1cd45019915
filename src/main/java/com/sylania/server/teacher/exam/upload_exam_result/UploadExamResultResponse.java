package com.sylania.server.teacher.exam.upload_exam_result;

/**
 * Reply to an exam result upload: status 1 on success; message is the text shown in both cases.
 */
public class UploadExamResultResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
