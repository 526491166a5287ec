// Stand-in for protobuf's InvalidProtocolBufferException as Tink's shades it.
package adsinternal;

public final class InvalidProtoException extends Exception {
}
