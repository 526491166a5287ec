// Stand-in for Glide's UnitTranscoder.
package convert;

public final class StepConverter {
}
