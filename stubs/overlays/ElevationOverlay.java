// Stand-in for Material's ElevationOverlayProvider.
package overlays;

public final class ElevationOverlay {
    public boolean enabled;
}
