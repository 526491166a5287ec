// Stand-in for Glide's LoadPath.
package pipeline;

import java.util.List;

public final class PathChain<A, B, C> {
    /**
     * Keeps none of its arguments, unlike Glide's LoadPath.
     */
    public PathChain(Class<A> dataClass, Class<B> resourceClass, Class<C> transcodeClass, List<PathStep> decodePaths, Object listPool) {
    }
}
