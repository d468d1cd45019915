/*
 * Carries two ints, a test id and a page number, both 0 until set, with no range check on either.
 */
package com.sylania.server;

public class GetStudentsForJNTestParams {
    private int jnTestId;
    private int page;

    public int getJnTestId() {
        return jnTestId;
    }

    public void setJnTestId(int jnTestId) {
        this.jnTestId = jnTestId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
