// Stand-in for the unserved Hyphenate chat SDK: the error codes the chat client reports.
package com.hyphenate;

public class EMError {
    /** Login was called without a user name. */
    public static final int INVALID_USER_NAME = 101;
    /** The same user logged in on another device. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    /** The user's account was removed. */
    public static final int USER_REMOVED = 207;
}
