/*
 * Keeps a payment-service user on the device; getAccountName and getLoginType both read whichever
 * linked account the accounts map yields first, and fall back to the profile name and a phone
 * login while no account is linked. The accounts and user data maps are handed out as they are, so
 * callers change them in place.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * A user of the payment service as the device keeps it: the user id, the login session, the
 * profile, the linked accounts keyed by account type, and the user's data from the server. A new
 * instance is the logged-out user: id 1, session "0".
 */
public class UserInfo implements KeepMarker {

    /**
     * Every new UserInfo and Session starts from these, so the logged-out state can be recognised
     * by comparing against them.
     */
    public static final int GUEST_USER_ID = 1;
    public static final String GUEST_SESSION_ID = "0";

    private int userId = GUEST_USER_ID;
    private Session session = new Session();
    private Profile profile = new Profile();
    private HashMap<String, AccountInfo> accounts = new HashMap<String, AccountInfo>();
    private HashMap<String, String> userData = new HashMap<String, String>();

    public UserInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public Session getSession() {
        return session;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Writes the profile's name directly; Profile has no setter, so this is how the name changes
     * from outside the class.
     */
    public void setName(String name) {
        profile.name = name;
    }

    /**
     * Returns the live map typed as Map: entries put here are what getAccountName and getLoginType
     * later read.
     */
    public Map<String, AccountInfo> getAccounts() {
        return accounts;
    }

    public HashMap<String, String> getUserData() {
        return userData;
    }

    /**
     * Replaces the map itself, so a map obtained earlier from getUserData no longer belongs to
     * this user.
     */
    public void setUserData(HashMap<String, String> userData) {
        this.userData = userData;
    }

    /**
     * @return the id of the linked account (a phone number for a phone login), or the profile name
     * when no account is linked
     */
    public String getAccountName() {
        AccountInfo account = firstAccount();
        return account != null ? account.getAccountId() : profile.name;
    }

    /**
     * @return how the user logged in: the type of the linked account, else a guest login by phone
     */
    public LoginType getLoginType() {
        AccountInfo account = firstAccount();
        return new LoginType(account != null ? account.getAccountType() : AccountInfo.TELEPHONE);
    }

    private AccountInfo firstAccount() {
        // HashMap order is unspecified, so with two or more accounts the one chosen is not tied to
        // insertion order; with exactly one it is that account.
        return accounts.isEmpty() ? null : accounts.values().iterator().next();
    }

    @Override
    public String toString() {
        // Only the account types (the map's keys) are printed, not the accounts or the session id.
        return "UserInfo{userId=" + userId + ", name=" + profile.name + ", accounts=" + accounts.keySet() + "}";
    }

    /**
     * The login session the server gave; "0" when logged out.
     */
    public static class Session implements KeepMarker {
        private String id = GUEST_SESSION_ID;

        public String getId() {
            return id;
        }
    }

    public static class Profile implements KeepMarker {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class LoginType {
        private final String name;

        /**
         * Package-private, so LoginType values come from getLoginType or from this package.
         */
        LoginType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
