// Stand-in for protobuf's GeneratedMessageLite.Builder as Tink's shades it: instance is the message it builds.
package adsinternal;

public class ProtoBuilder {
    public Object instance;

    public ProtoBuilder(Object instance) {
        this.instance = instance;
    }

    public void copyOnWrite() {
    }

    public Object build() {
        return instance;
    }
}
