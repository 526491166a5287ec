// Stand-in for Material's CornerTreatment.
package helpers;

public class CornerStyle {
}
