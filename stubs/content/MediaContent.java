// Stand-in for Google Mobile Ads' MediaContent.
package content;

public interface MediaContent {
}
