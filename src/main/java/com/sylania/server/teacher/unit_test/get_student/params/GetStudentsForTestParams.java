/*
 * Holds a unit test id and a page number as ints; both default to zero and no range is checked.
 */
package com.sylania.server.teacher.unit_test.get_student.params;

public class GetStudentsForTestParams {

    private int unitTestId;
    private int page;

    public int getUnitTestId() {
        return unitTestId;
    }

    public void setUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
