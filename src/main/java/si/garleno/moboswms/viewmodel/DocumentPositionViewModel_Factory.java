/*
 * Creates DocumentPositionViewModel instances from four providers: context, document type,
 * document head and an initial ResponseDocumentPositionList. get() reads each provider on every
 * call and passes the values to newInstance(). The static newInstance() invokes the constructor
 * directly.
 */
package si.garleno.moboswms.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

public final class DocumentPositionViewModel_Factory implements Factory<DocumentPositionViewModel> {
  /**
   * The providers are kept for the factory's lifetime, and each get() re-queries all four.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Integer> documentTypeProvider;

  private final Provider<ResponseDocumentHead> documentHeadProvider;

  private final Provider<ResponseDocumentPositionList> initialListProvider;

  public DocumentPositionViewModel_Factory(Provider<Context> contextProvider,
      Provider<Integer> documentTypeProvider,
      Provider<ResponseDocumentHead> documentHeadProvider,
      Provider<ResponseDocumentPositionList> initialListProvider) {
    this.contextProvider = contextProvider;
    this.documentTypeProvider = documentTypeProvider;
    this.documentHeadProvider = documentHeadProvider;
    this.initialListProvider = initialListProvider;
  }

  @Override
  public DocumentPositionViewModel get() {
    // Each call yields a new view model. A null Integer from documentTypeProvider causes a
    // NullPointerException when it is unboxed to newInstance's int parameter.
    return newInstance(contextProvider.get(), documentTypeProvider.get(), documentHeadProvider.get(), initialListProvider.get());
  }

  /**
   * Wraps the constructor so callers can build the factory through a static method with the same
   * arguments.
   */
  public static DocumentPositionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Integer> documentTypeProvider,
      Provider<ResponseDocumentHead> documentHeadProvider,
      Provider<ResponseDocumentPositionList> initialListProvider) {
    return new DocumentPositionViewModel_Factory(contextProvider, documentTypeProvider, documentHeadProvider, initialListProvider);
  }

  /**
   * Takes already-resolved values, so it can be used without any providers.
   */
  public static DocumentPositionViewModel newInstance(Context context, int documentType,
      ResponseDocumentHead documentHead, ResponseDocumentPositionList initialList) {
    return new DocumentPositionViewModel(context, documentType, documentHead, initialList);
  }
}
