// Stand-in for Material's CutCornerTreatment.
package shapes;

public final class CutCorner extends helpers.CornerStyle {
}
