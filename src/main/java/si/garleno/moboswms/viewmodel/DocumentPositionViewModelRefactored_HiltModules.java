/*
 * Registers DocumentPositionViewModelRefactored with Dagger in two ways. BindsModule puts it into
 * a map of ViewModel bindings, and KeyModule adds the same class name to a set of strings. Both
 * use the identical fully qualified name, so a change to one string must be mirrored in the other.
 */
package si.garleno.moboswms.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DocumentPositionViewModelRefactored_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private DocumentPositionViewModelRefactored_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key is the map entry under which this view model is found, so it must equal the
     * name KeyModule provides.
     */
    @Binds
    @IntoMap
    @StringKey("si.garleno.moboswms.viewmodel.DocumentPositionViewModelRefactored")
    public abstract ViewModel binds(DocumentPositionViewModelRefactored vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to a string set, one entry per registered view model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "si.garleno.moboswms.viewmodel.DocumentPositionViewModelRefactored";
    }
  }
}
