package com.drateno.android.dmp;

/**
 * Account record passed to setAccount and login; a level of -100 means no level is set.
 */
public class Yodo1DMPAccount {
    /**
     * Both ids read null until set.
     */
    private String accountId;
    private String accountType;
    /**
     * -100 marks no level, so -100 cannot be used as a real level.
     */
    private int level = -100;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
