/*
 * Holds a LookupMap from CacheKey to PathChain, a shared fallback chain, and a current key that
 * can be replaced atomically.
 */
package cache;

import collection.LookupMap;
import convert.StepConverter;
import key.CacheKey;
import pipeline.PathChain;
import pipeline.PathStep;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentRegistry {
   // Placeholder chain with a single step over Object types.
   public static final PathChain<?, ?, ?> fallback = new PathChain(
      Object.class, Object.class, Object.class,
      Collections.singletonList(
         new PathStep(Object.class, Object.class, Object.class, Collections.emptyList(), new StepConverter(), null)
      ),
      null
   );
   public final LookupMap<CacheKey, PathChain<?, ?, ?>> handlers = new LookupMap<>();
   /**
    * The reference starts as null, and threads can swap the key without taking a lock.
    */
   public final AtomicReference<CacheKey> currentKey = new AtomicReference<>();
}
