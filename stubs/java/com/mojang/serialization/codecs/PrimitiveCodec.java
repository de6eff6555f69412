/* Stand-in of DataFixerUpper (com.mojang.serialization.codecs) for running Daltevel here: the type of the built-in codecs such as Codec.STRING. */
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
}
