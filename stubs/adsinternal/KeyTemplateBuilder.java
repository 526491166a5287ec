// Stand-in for Tink's KeyTemplate proto builder.
package adsinternal;

/**
 * These setters return nothing and accept null, unlike protobuf's, which return the builder and
 * reject null.
 */
public final class KeyTemplateBuilder extends ProtoBuilder {
    KeyTemplateBuilder() {
        super(new KeyTemplateProto());
    }

    public void setTypeUrl(String typeUrl) {
        ((KeyTemplateProto) instance).typeUrl = typeUrl;
    }

    public void setValue(ProtoBytes value) {
        ((KeyTemplateProto) instance).value = value;
    }

    public void setOutputPrefixType(OutputPrefix prefix) {
        ((KeyTemplateProto) instance).outputPrefixType = prefix;
    }
}
