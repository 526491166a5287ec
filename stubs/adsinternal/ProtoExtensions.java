// Stand-in for protobuf's ExtensionRegistryLite as Tink's shades it.
package adsinternal;

public final class ProtoExtensions {
    public static final ProtoExtensions EMPTY = new ProtoExtensions();
}
