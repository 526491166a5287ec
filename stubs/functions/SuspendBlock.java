// Stand-in for a Kotlin suspend lambda.
package functions;

public interface SuspendBlock {
    Object invoke(Object receiver);
}
