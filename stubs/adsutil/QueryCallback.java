// Stand-in for Google Mobile Ads' QueryInfoGenerationCallback.
package adsutil;

public abstract class QueryCallback {
}
