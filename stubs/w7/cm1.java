// Stand-in for the Open Measurement SDK's CreativeType.
package w7;

public enum cm1 {
    DEFINED_BY_JAVASCRIPT
}
