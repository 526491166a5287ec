// Stand-in for Tink's KeyTemplate proto.
package adsinternal;

/**
 * Unset fields read null, where protobuf gives default values.
 */
public final class KeyTemplateProto {
    String typeUrl;
    ProtoBytes value;
    OutputPrefix outputPrefixType;

    public static KeyTemplateBuilder newBuilder() {
        return new KeyTemplateBuilder();
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public ProtoBytes getValue() {
        return value;
    }

    public OutputPrefix getOutputPrefixType() {
        return outputPrefixType;
    }
}
