/*
 * Exposes the view model's key string as a Factory<String>. Both get() and the static provide()
 * forward to KeyModule.provide(). create() always returns one lazily built shared instance.
 */
package si.garleno.moboswms.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentPositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom defers construction until first use and guarantees a single instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(DocumentPositionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DocumentPositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentPositionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
