// Stand-in for Google Mobile Ads' internal visit context.
package adsinternal;

public interface VisitContext {
}
