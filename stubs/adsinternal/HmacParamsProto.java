// Stand-in for Tink's HmacKeyFormat proto.
package adsinternal;

public final class HmacParamsProto {
    /**
     * Ignores the bytes; every getter gives zero or null.
     */
    public static HmacParamsProto parseFrom(ProtoBytes bytes, ProtoExtensions extensions) throws InvalidProtoException {
        return new HmacParamsProto();
    }

    public int getVersion() {
        return 0;
    }

    public int getKeySize() {
        return 0;
    }

    public Params getParams() {
        return new Params();
    }

    public static final class Params {
        public int getTagSize() {
            return 0;
        }

        public Object getHash() {
            return null;
        }
    }
}
