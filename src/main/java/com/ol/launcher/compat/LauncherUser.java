package com.ol.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user (profile) an app belongs to, compared by value.
 */
public final class LauncherUser {
    private static LauncherUser myUser;
    private final UserHandle user;

    private LauncherUser(UserHandle user) {
        this.user = user;
    }

    public static LauncherUser myUser() {
        if (myUser == null) {
            myUser = new LauncherUser(Process.myUserHandle());
        }
        return myUser;
    }

    public static LauncherUser fromUserHandle(UserHandle user) {
        return user == null ? myUser() : new LauncherUser(user);
    }

    public UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LauncherUser && user.equals(((LauncherUser) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
