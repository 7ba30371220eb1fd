package com.quavidor.flashlight.shortcut;

/**
 * Hears whether a launcher shortcut was requested.
 */
public interface ScCreateResultCallback {
    void createSuccessed(String id, Object info);

    void createError(String id, Object reason);
}
