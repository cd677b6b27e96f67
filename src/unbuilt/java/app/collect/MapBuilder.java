/*
 * A mutable Map whose build() returns an ImmutableMap, the counterpart of ImmutableMap.builder().
 */
package app.collect;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

public interface MapBuilder extends Map, KMutableMap {
    ImmutableMap build();
}
