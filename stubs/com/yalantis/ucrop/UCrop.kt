// Stand-in for uCrop (com.yalantis.ucrop), with only the members the app calls: UCropActivity
// crops the middle of the source image to the selected ratio, with no screen to adjust it.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.yalantis.ucrop.model.AspectRatio

class UCrop private constructor(private val intent: Intent) {
    fun withOptions(options: Options) = apply { intent.putExtras(options.bundle) }

    fun start(activity: Activity) = activity.startActivityForResult(intent.setClass(activity, UCropActivity::class.java), REQUEST_CROP)

    class Options {
        val bundle = Bundle()

        fun setAspectRatioOptions(selectedByDefault: Int, vararg ratios: AspectRatio) {
            bundle.putSerializable(EXTRA_RATIOS, arrayListOf(*ratios))
            bundle.putInt(EXTRA_SELECTED, selectedByDefault)
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        internal const val EXTRA_RATIOS = "ucrop.ratios"
        internal const val EXTRA_SELECTED = "ucrop.selected"
        internal const val EXTRA_OUTPUT = "ucrop.output"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(Intent().setData(source).putExtra(EXTRA_OUTPUT, destination))

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)
    }
}

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = contentResolver.openInputStream(intent.data!!)!!.use { BitmapFactory.decodeStream(it) }
        val ratios = intent.getSerializableExtra(UCrop.EXTRA_RATIOS) as ArrayList<AspectRatio>?
        val ratio = ratios?.get(intent.getIntExtra(UCrop.EXTRA_SELECTED, 0)) ?: AspectRatio(null, 1f, 1f)
        val w = minOf(source.width.toFloat(), source.height * ratio.x / ratio.y).toInt()
        val h = minOf(source.height.toFloat(), source.width * ratio.y / ratio.x).toInt()
        val cropped = Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
        val output = UCrop.getOutput(intent)!!
        // The result is always JPEG at quality 95, while uCrop defaults to quality 90 and lets
        // Options change format and quality.
        contentResolver.openOutputStream(output)!!.use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // uCrop's result also carries the crop's size and offsets, but this one holds only the
        // output Uri.
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT, output))
        finish()
    }
}
