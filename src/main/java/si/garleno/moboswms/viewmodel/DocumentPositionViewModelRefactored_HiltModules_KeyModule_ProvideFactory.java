/*
 * Supplies the view model's key string as a Factory<String>. Instance get() and static provide()
 * both delegate to KeyModule.provide(). A single shared factory instance is handed out by
 * create().
 */
package si.garleno.moboswms.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentPositionViewModelRefactored_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentPositionViewModelRefactored_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // InstanceHolder is loaded only on first access, so the single instance is created lazily and
    // only once by the JVM's class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from KeyModule.provide() raises an exception here instead of reaching the
    // string set.
    return Preconditions.checkNotNullFromProvides(DocumentPositionViewModelRefactored_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DocumentPositionViewModelRefactored_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentPositionViewModelRefactored_HiltModules_KeyModule_ProvideFactory();
  }
}
