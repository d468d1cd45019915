package com.sylania.server;

import java.util.List;

/**
 * Response of getSchoolList.php: two parallel lists, the school names to show and, at the same
 * index, the value stored for the chosen school.
 */
public class GetSchoolsDetailsResponse {

    private int status;
    private List<String> school_name;
    /**
     * camelCase because the JSON key is "schoolValue". May be shorter than school_name, so callers
     * check the size.
     */
    private List<Integer> schoolValue;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getSchool_name() {
        return school_name;
    }

    public void setSchool_name(List<String> school_name) {
        this.school_name = school_name;
    }

    public List<Integer> getSchoolValue() {
        return schoolValue;
    }

    public void setSchoolValue(List<Integer> schoolValue) {
        this.schoolValue = schoolValue;
    }
}
