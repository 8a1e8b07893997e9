package si.garleno.moboswms.SupportClasses

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View

import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier

class CommonFunctionsKotlin {
    companion object {
        /*
         *** SUMMARY (one line should be enough):
         *** Draws view into bitmap and then compresses it into JPEG byte array
         */
        /*
        *** PARAMETERS:
        *** bitmap (Bitmap) -> bitmap that will be stuffed with view
        *** view (View) -> view to put into bitmap and than into byte array
        */
        @JvmStatic
        fun stuffBitmapToJPEG(bitmap: Bitmap, view: View): ByteArray {
            var byteArr: ByteArray
            var canvas: Canvas
            var outStream: ByteArrayOutputStream

            // Create a canvas, that will draw on
            canvas = Canvas(bitmap)
            try {
                // Create a output stream and every we wil do will be saved in stream
                outStream = ByteArrayOutputStream()

                // Draw view on canvas (and so into bitmap)
                view.draw(canvas)

                // Compress bitmap to jpeg array
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
                byteArr = outStream.toByteArray()
            } catch (ex: Exception) {
                // On failure an empty array is returned instead of throwing, so callers must check
                // for zero length.
                Log.v("log_tag", ex.toString())
                byteArr = byteArrayOf()
            }
            return byteArr
        }

        @JvmStatic
        fun copyInto(dst: Any, src: Any) {
            // Also needed because clearing a collection and then refilling it from itself would
            // leave it empty.
            if (dst === src) return
            // Only objects of exactly the same runtime class are copied, since each field is read
            // from both by the same declaration; a subclass instance is silently skipped.
            if (dst.javaClass != src.javaClass) return

            try {
                var clazz: Class<*>? = dst.javaClass
                // Walks up the superclasses so inherited private fields are copied too, stopping
                // at Any.
                while (clazz != null && clazz != Any::class.java) {
                    for (field in clazz.declaredFields) {
                        // Static fields belong to the class, not the instance, so copying them
                        // would change every instance.
                        if (Modifier.isStatic(field.modifiers)) continue
                        if (field.isSynthetic) continue

                        // Needed to read and write private fields.
                        field.isAccessible = true

                        val srcValue = field.get(src)
                        val dstValue = field.get(dst)

                        // A collection or map both objects share is already the source's content;
                        // clearing it would empty both.
                        if (dstValue === srcValue) continue

                        if (dstValue is MutableCollection<*> && srcValue is Collection<*>) {
                            // Refill the existing collection in place instead of replacing the reference
                            (dstValue as MutableCollection<Any?>).clear()
                            dstValue.addAll(srcValue as Collection<Any?>)
                        } else if (dstValue is MutableMap<*, *> && srcValue is Map<*, *>) {
                            (dstValue as MutableMap<Any?, Any?>).clear()
                            dstValue.putAll(srcValue as Map<Any?, Any?>)
                        } else {
                            field.set(dst, srcValue)
                        }

                    }
                    clazz = clazz.superclass
                }
            } catch (e: Exception) {
                Log.e("CommonFunctionsKotlin", "copyInto failed", e)
            }
        }
    }
}
