package com.rennetro.kdw;

import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PoolFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Fresco keeps fetched images in native memory chunks, whose allocator is a native library that a
 * device provides and the JVM has not; here it keeps them in Java byte buffers, Fresco's other kind.
 */
@Implements(PoolFactory.class)
public class ShadowPoolFactory {
    private static final int BUFFER_MEMORY = 1;

    @RealObject
    private PoolFactory real;

    @Implementation
    protected PooledByteBufferFactory getPooledByteBufferFactory(int type) {
        return reflector(PoolFactoryReflector.class, real).getPooledByteBufferFactory(BUFFER_MEMORY);
    }

    @ForType(PoolFactory.class)
    interface PoolFactoryReflector {
        @Direct
        PooledByteBufferFactory getPooledByteBufferFactory(int type);
    }
}
