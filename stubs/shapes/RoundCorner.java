// Stand-in for Material's RoundedCornerTreatment.
package shapes;

public final class RoundCorner extends helpers.CornerStyle {
}
