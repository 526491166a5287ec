// Stand-in for the Open Measurement SDK's ImpressionType.
package w7;

public enum am1 {
    DEFINED_BY_JAVASCRIPT
}
