/*
 * Creates DocumentPositionViewModelRefactored instances from four providers: a context, a document
 * type, a document head and an initial list of view lines. The instance get() and the static
 * create() hold and use the providers. The static newInstance() calls the constructor directly
 * with plain values.
 */
package si.garleno.moboswms.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public final class DocumentPositionViewModelRefactored_Factory implements Factory<DocumentPositionViewModelRefactored> {
  /**
   * Each provider is stored once and queried again on every get(), so values are read at creation
   * time rather than at construction of this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Integer> documentTypeProvider;

  private final Provider<ResponseDocumentHead> documentHeadProvider;

  private final Provider<List<DocumentPositionViewLine>> initialListProvider;

  public DocumentPositionViewModelRefactored_Factory(Provider<Context> contextProvider,
      Provider<Integer> documentTypeProvider,
      Provider<ResponseDocumentHead> documentHeadProvider,
      Provider<List<DocumentPositionViewLine>> initialListProvider) {
    this.contextProvider = contextProvider;
    this.documentTypeProvider = documentTypeProvider;
    this.documentHeadProvider = documentHeadProvider;
    this.initialListProvider = initialListProvider;
  }

  @Override
  public DocumentPositionViewModelRefactored get() {
    // Each call builds a new view model with fresh provider values. The Integer from
    // documentTypeProvider is unboxed into newInstance's int parameter, so a null from that
    // provider throws NullPointerException before the constructor runs.
    return newInstance(contextProvider.get(), documentTypeProvider.get(), documentHeadProvider.get(), initialListProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it gives callers a static entry point that takes the
   * same four providers.
   */
  public static DocumentPositionViewModelRefactored_Factory create(
      Provider<Context> contextProvider, Provider<Integer> documentTypeProvider,
      Provider<ResponseDocumentHead> documentHeadProvider,
      Provider<List<DocumentPositionViewLine>> initialListProvider) {
    return new DocumentPositionViewModelRefactored_Factory(contextProvider, documentTypeProvider, documentHeadProvider, initialListProvider);
  }

  /**
   * Bypasses providers entirely. The caller supplies the values, and documentType must already be
   * a primitive int.
   */
  public static DocumentPositionViewModelRefactored newInstance(Context context,
      int documentType, ResponseDocumentHead documentHead,
      List<DocumentPositionViewLine> initialList) {
    return new DocumentPositionViewModelRefactored(context, documentType, documentHead, initialList);
  }
}
