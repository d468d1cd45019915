/*
 * Carries a unit test id and a student id as ints, and both read as 0 until their setters are
 * called.
 */
package com.sylania.server.student.unit_test.get_unit_test_result.params;

public class GetStudentUnitTestResultParams {

    private int unitTestId;

    public int getUnitTestId() {
        return unitTestId;
    }

    public void setUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }

    public int getStudId() {
        return studId;
    }

    public void setStudId(int studId) {
        this.studId = studId;
    }

    private int studId;
}
