package com.cyveria.MEClient.Registration;

/**
 * A row of the AmcLoginData table: a username and the registration token the server gave it.
 */
public class AmcLoginData {

    private long id;
    private String username;
    private String regToken;

    public AmcLoginData() {
    }

    public AmcLoginData(String username, String regToken) {
        this.username = username;
        this.regToken = regToken;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegToken() {
        return regToken;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }
}
