// Stand-in for Tink's EngineWrapper.
package adsinternal;

public interface EngineProvider {
}
