/*
 * A Map type that can hand out a MapBuilder, whose build() returns an ImmutableMap.
 */
package app.collect;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableMap extends Map, KMappedMarker {
    MapBuilder builder();
}
