/*
 * Registers DocumentPositionViewModel with Dagger. BindsModule maps it as a ViewModel under its
 * fully qualified class name, and KeyModule adds that same name to a string set. The two strings
 * must stay identical for the map entry and the key set to correspond.
 */
package si.garleno.moboswms.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocumentPositionViewModel_HiltModules {
  private DocumentPositionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, or the entry and its key no longer
     * match.
     */
    @Binds
    @IntoMap
    @StringKey("si.garleno.moboswms.viewmodel.DocumentPositionViewModel")
    public abstract ViewModel binds(DocumentPositionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one entry to a set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "si.garleno.moboswms.viewmodel.DocumentPositionViewModel";
    }
  }
}
