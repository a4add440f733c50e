/*
 * Stand-in for TalkingData's game analytics account com.tendcloud.tenddata.TDGAAccount: sends
 * nothing; each account set is recorded in the public static list `accounts` (readable by a test,
 * one entry per account id, with the type last set) and logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TDGAAccount {
    public static final List<TDGAAccount> accounts = new ArrayList<>();

    public enum AccountType {
        WEIXIN
    }

    public final String accountId;
    public AccountType accountType;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i("TDGAAccount", "setAccount " + accountId);
        for (TDGAAccount account : accounts) {
            if (account.accountId.equals(accountId)) {
                return account;
            }
        }
        TDGAAccount account = new TDGAAccount(accountId);
        accounts.add(account);
        return account;
    }

    public void setAccountType(AccountType type) {
        accountType = type;
        Log.i("TDGAAccount", "setAccountType " + accountId + " " + type);
    }
}
