package si.garleno.moboswms.viewmodel

import com.zebra.ai.vision.BBox

/**
 * Pairs a BBox with a code string and a marked flag, all mutable.
 */
data class BoundingBoxData(var boundingBox: BBox, var code: String, var marked: Boolean)
