// Stand-in for Google Mobile Ads' AdRequest (its request data).
package adsapi;

public final class AdRequest {
    public adsclient.RequestData requestData;
}
