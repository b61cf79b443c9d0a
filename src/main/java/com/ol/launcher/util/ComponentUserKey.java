/*
 * Map key that pairs a component with a user. Equality compares both fields, and the hash is
 * computed once from the pair in the constructor, which stays consistent because both fields are
 * final.
 */
package com.ol.launcher.util;

import android.content.ComponentName;

import com.ol.launcher.compat.LauncherUser;

import java.util.Arrays;

public class ComponentUserKey {
    public final ComponentName component;
    public final LauncherUser user;
    private final int hash;

    public ComponentUserKey(ComponentName component, LauncherUser user) {
        // These checks run only when assertions are enabled.
        assert component != null;
        assert user != null;
        this.component = component;
        this.user = user;
        this.hash = Arrays.hashCode(new Object[]{this.component, this.user});
    }

    @Override
    public boolean equals(Object o) {
        ComponentUserKey other = (ComponentUserKey)o;
        return other.component.equals(this.component) && other.user.equals(this.user);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }


}
