package com.sylania.server;

/**
 * Login request parameters. type is the one-letter user type ("S", "T", "P" or "A"); the manager
 * sends the strings as given and schoolValue as text.
 */
public class LoginParams {

    private String type;
    private String username;
    private String password;
    private String device_token;
    /**
     * Only sent for the flavour that picks a school before logging in; 0 when not set.
     */
    private int schoolValue;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public int getSchoolValue() {
        return schoolValue;
    }

    public void setSchoolValue(int schoolValue) {
        this.schoolValue = schoolValue;
    }
}
