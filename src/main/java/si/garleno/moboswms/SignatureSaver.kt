/*
 * Passes a key and the signature bytes to FinalEdit.saveSignature and returns its result.
 */
package si.garleno.moboswms

internal class SignatureSaver(val finalEdit: FinalEdit) : (String, ByteArray) -> Boolean {
    override fun invoke(key: String, signature: ByteArray): Boolean {
        return finalEdit.saveSignature(key, signature)
    }
}
