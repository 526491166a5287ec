// Stand-in for Google Mobile Ads' internal request data.
package adsclient;

public final class RequestData {
}
