// Stand-in for Tink's EnumTypeProtoConverter.
package adsinternal;

public interface EnumConverter {
    Object fromProto(Object protoValue);
}
