// Stand-in for DataFixerUpper: a codec for map-shaped data. Block codecs are declared but never encoded here.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
