// Stand-in for Tink's ProtoKeySerialization.
package adsinternal;

public final class ProtoKeyData implements SerializedData {
    public final String typeUrl;
    public final ProtoBytes value;
    public final OutputPrefix outputPrefix;
    public final Integer idRequirement;

    private ProtoKeyData(String typeUrl, ProtoBytes value, OutputPrefix outputPrefix, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }

    /**
     * Drops keyMaterialType and skips Tink's check of idRequirement against the prefix.
     */
    public static ProtoKeyData create(String typeUrl, ProtoBytes value, int keyMaterialType, OutputPrefix outputPrefix, Integer idRequirement) {
        return new ProtoKeyData(typeUrl, value, outputPrefix, idRequirement);
    }
}
