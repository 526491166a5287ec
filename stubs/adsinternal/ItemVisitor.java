// Stand-in for Google Mobile Ads' internal field visitor.
package adsinternal;

public interface ItemVisitor {
    void handle(Object item, VisitContext context);
}
