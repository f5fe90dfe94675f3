// Stand-in for the host messenger app's account settings: only the selected account.
package org.telegram.messenger;

public class UserConfig {
    public static int selectedAccount;
}
