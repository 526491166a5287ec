/*
 * Gives a main-thread dispatcher a readable name for toString. It compares itself with the
 * registered main dispatcher and that dispatcher's immediate variant. When neither matches, the
 * name falls back to the class name plus the identity hash.
 */
package coroutines;

import dispatch.MainDispatcherHolder;

public abstract class MainDispatcherName extends Dispatcher {
  public abstract MainDispatcherName getMainImmediate();

  public final String getMainDispatcherName() {
    String str;
    DispatcherSet dispatchers = DispatcherSet.instance;
    MainDispatcherName mainDispatcherName = MainDispatcherHolder.dispatcher;
    if (this == mainDispatcherName) {
      return "Dispatchers.Main";
    }
    MainDispatcherName mainImmediate = null;
    // A main dispatcher without an immediate variant throws UnsupportedOperationException; that
    // case counts as no match and leads to null.
    try {
      mainImmediate = mainDispatcherName.getMainImmediate();
    } catch (UnsupportedOperationException unused) {
    }
    if (this == mainImmediate) {
      str = "Dispatchers.Main.immediate";
    } else {
      str = null;
    }
    return str;
  }

  @Override
  public String toString() {
    String mainDispatcherName = getMainDispatcherName();
    return mainDispatcherName != null ? mainDispatcherName : getClass().getSimpleName() + '@' + CoroutineUtils.identityHex(this);
  }
}
