// Stand-in for Glide's DecodePath.
package pipeline;

import java.util.List;

public final class PathStep<A, B, C> {
    /**
     * Stores nothing, unlike Glide's DecodePath.
     */
    public PathStep(Class<A> dataClass, Class<B> resourceClass, Class<C> transcodeClass, List decoders, convert.StepConverter transcoder, Object listPool) {
    }
}
