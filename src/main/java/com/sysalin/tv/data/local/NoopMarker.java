/*
 * Empty marker type with no members; NearestValueUtils.NOOP holds one shared instance of it.
 */
package com.sysalin.tv.data.local;

import coroutine.util.e_2;

public final class NoopMarker implements e_2 {
}
