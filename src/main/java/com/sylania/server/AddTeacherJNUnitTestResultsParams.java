/*
 * Request body for one batch of unit-test results: a test id, an exam subject, and lists of
 * student ids, absents, remarks and marks for four subjects. The class keeps no rule between the
 * lists. Their lengths and order are left to whoever fills them. Each setter stores the list
 * reference it is given, so later changes to that list show through the getter.
 */
package com.sylania.server;

import java.util.List;

public class AddTeacherJNUnitTestResultsParams {

    /**
     * Left at 0 if never set, since this is a primitive.
     */
    private int jnTestId;
    private String examSubject;
    /**
     * Held as integers like the other id and mark lists, not as flags.
     */
    private List<Integer> absents;
    private List<Integer> studId;
    private List<Integer> chemMarks;
    private List<Integer> phyMarks;
    private List<Integer> bioMarks;
    private List<Integer> mathMarks;
    /**
     * The only text list; every other list holds integers.
     */
    private List<String> remark;

    public List<Integer> getAbsents() {
        return absents;
    }

    public void setAbsents(List<Integer> absents) {
        this.absents = absents;
    }

    public int getJnTestId() {
        return jnTestId;
    }

    public void setJnTestId(int jnTestId) {
        this.jnTestId = jnTestId;
    }

    public List<Integer> getStudId() {
        return studId;
    }

    public void setStudId(List<Integer> studId) {
        this.studId = studId;
    }

    public List<Integer> getChemMarks() {
        return chemMarks;
    }

    public void setChemMarks(List<Integer> chemMarks) {
        this.chemMarks = chemMarks;
    }

    public List<Integer> getPhyMarks() {
        return phyMarks;
    }

    public void setPhyMarks(List<Integer> phyMarks) {
        this.phyMarks = phyMarks;
    }

    public List<Integer> getBioMarks() {
        return bioMarks;
    }

    public void setBioMarks(List<Integer> bioMarks) {
        this.bioMarks = bioMarks;
    }

    public List<Integer> getMathMarks() {
        return mathMarks;
    }

    public void setMathMarks(List<Integer> mathMarks) {
        this.mathMarks = mathMarks;
    }

    public String getExamSubject() {
        return examSubject;
    }

    public void setExamSubject(String examSubject) {
        this.examSubject = examSubject;
    }

    public List<String> getRemark() {
        return remark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }
}
