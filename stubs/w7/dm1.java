// Stand-in for the Open Measurement SDK's Owner.
package w7;

public enum dm1 {
    NATIVE, NONE
}
