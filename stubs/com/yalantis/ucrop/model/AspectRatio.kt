// Stand-in for uCrop's AspectRatio: a titled width to height ratio.
package com.yalantis.ucrop.model

import java.io.Serializable

/**
 * Serializable here, while uCrop's AspectRatio is Parcelable.
 */
class AspectRatio(val title: String?, val x: Float, val y: Float) : Serializable
