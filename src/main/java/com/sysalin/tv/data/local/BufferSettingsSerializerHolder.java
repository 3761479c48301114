/*
 * Returns the one BufferSettingsSerializer.INSTANCE on every call, so all callers share it.
 */
package com.sysalin.tv.data.local;

import ed.b_2;

public final class BufferSettingsSerializerHolder {
    public final b_2 serializer() {
        return BufferSettingsSerializer.INSTANCE;
    }
}
