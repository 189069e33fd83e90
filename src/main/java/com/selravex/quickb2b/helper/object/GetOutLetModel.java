package com.selravex.quickb2b.helper.object;

/**
 * One outlet of the account: its user code and name.
 */
public class GetOutLetModel {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
