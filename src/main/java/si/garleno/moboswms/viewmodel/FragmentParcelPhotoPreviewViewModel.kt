package si.garleno.moboswms.viewmodel

/**
 * 20 characters, under Android's 23-character log tag limit.
 */
private const val TAG = "ParcelPhotoPreviewVM"
