/*
 * Builds one pinned launcher shortcut for a target activity through its Builder, and later takes
 * it away. The id is the target's class name, so two Sc objects for the same class address the
 * same shortcut; this lets createSc find an existing pin and re-enable one that removeSc disabled.
 * Builder setters write straight into the Sc that build returns. name, icon and callBack must be
 * set before createSc, which reports each of its outcomes through callBack.
 */
package com.quavidor.flashlight.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Collections;
import java.util.List;

/**
 * A launcher shortcut that opens the target class, with the target's name as its id.
 */
public class Sc {
    private final Activity activity;
    private final Class<?> target;
    private final String id;
    private String name;
    private boolean allowRepeat = true;
    private int icon;
    private ScCreateResultCallback callBack;

    private Sc(Activity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
        this.id = target.getName();
    }

    private Intent shortcutIntent() {
        // Shortcut intents need an action, and removeSc's older path must send the same intent the
        // launcher stored, so both paths build it here.
        return new Intent(activity, target).setAction(Intent.ACTION_MAIN);
    }

    public void createSc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
            List<String> ids = Collections.singletonList(id);
            // A shortcut that removeSc disabled is brought back before anything else.
            manager.enableShortcuts(ids);
            // With repeats off, an already pinned shortcut of this id counts as success and no
            // second pin request is sent; with the default true the check is skipped and a request
            // follows.
            if (!allowRepeat) {
                for (ShortcutInfo info : manager.getPinnedShortcuts()) {
                    if (info.getId().equals(id)) {
                        // The platform ShortcutInfo goes to the callback here and a
                        // ShortcutInfoCompat below, so callbacks receive either type as Object.
                        callBack.createSuccessed(id, info);
                        return;
                    }
                }
            }
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            callBack.createError(id, "The launcher does not support pinned shortcuts");
            return;
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, id)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, icon))
                .setIntent(shortcutIntent())
                .build();
        // A true result means the launcher took the request; the pin itself may still await the
        // user.
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            callBack.createSuccessed(id, info);
        } else {
            callBack.createError(id, "The launcher refused the shortcut");
        }
    }

    public void removeSc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            activity.getSystemService(ShortcutManager.class).disableShortcuts(Collections.singletonList(id));
        } else {
            activity.sendBroadcast(new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT")
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent())
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, name));
        }
    }

    public static class Builder {
        private final Sc sc;

        public Builder(Activity activity, Class<?> target) {
            sc = new Sc(activity, target);
        }

        public Builder setName(String name) {
            sc.name = name;
            return this;
        }

        public Builder setAllowRepeat(boolean allowRepeat) {
            sc.allowRepeat = allowRepeat;
            return this;
        }

        public Builder setIcon(int icon) {
            sc.icon = icon;
            return this;
        }

        public Builder setCallBack(ScCreateResultCallback callBack) {
            sc.callBack = callBack;
            return this;
        }

        public Sc build() {
            return sc;
        }
    }
}
