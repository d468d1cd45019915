/*
 * Holds the parsed reply to posting one attendance mark: a status and message plus four class
 * totals. Each field has only a plain getter and setter, with no checks or derived values.
 */
package com.sylania.server;

/**
 * Response of takeattendance.php. Besides status and message it carries the class's updated
 * totals, so the screen's counters follow each posted toggle without reloading the list.
 */
public class AddAttendanceResponse {

    /**
     * An int field that is never set reads as 0.
     */
    private int status;
    private String message;
    /**
     * The four totals are separate fields; nothing here checks that present, absent and leave add
     * up to total_student.
     */
    private int total_present;
    private int total_absent;
    private int total_leave;
    private int total_student;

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

    public int getTotal_present() {
        return total_present;
    }

    public void setTotal_present(int total_present) {
        this.total_present = total_present;
    }

    public int getTotal_absent() {
        return total_absent;
    }

    public void setTotal_absent(int total_absent) {
        this.total_absent = total_absent;
    }

    public int getTotal_leave() {
        return total_leave;
    }

    public void setTotal_leave(int total_leave) {
        this.total_leave = total_leave;
    }

    public int getTotal_student() {
        return total_student;
    }

    public void setTotal_student(int total_student) {
        this.total_student = total_student;
    }
}
