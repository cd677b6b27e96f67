/*
 * Combines ImmutableSet and Collection into one type without adding members.
 */
package app.collect;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableCollection extends ImmutableSet, Collection, KMappedMarker {
}
