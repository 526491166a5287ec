// Stand-in for Tink's ProtoParametersSerialization.
package adsinternal;

public final class ProtoParamsData implements SerializedData {
    public final KeyTemplateProto template;

    private ProtoParamsData(KeyTemplateProto template) {
        this.template = template;
    }

    public static ProtoParamsData create(KeyTemplateProto template) {
        return new ProtoParamsData(template);
    }
}
