/*
 * Shows native ads from three networks in one kind of grid cell. Each subclass takes its own ad
 * type and passes that ad's headline, body and call to action to NativeItem, which writes them
 * into the three text views of the shared layout when the cell is bound.
 */
package app.ads.items

import android.widget.TextView
import com.facebook.ads.NativeAd as FacebookNativeAd
import com.google.android.gms.ads.nativead.NativeAd
import com.lanranix.blackpink.blink.rose.wallpaper.R
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * A grid cell showing one native ad: its title, text and action.
 */
open class NativeItem(private val title: String?, private val text: String?, private val action: String?) :
    Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_native_ad

    /**
     * Every bind sets all three texts again, so a recycled cell keeps nothing from the ad it
     * showed before.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.txtAdTitle).text = title
        viewHolder.itemView.findViewById<TextView>(R.id.txtAdText).text = text
        viewHolder.itemView.findViewById<TextView>(R.id.txtAdAction).text = action
    }
}

/**
 * Each subclass only maps its network's ad fields onto the three texts; they share the layout and
 * binding.
 */
class NativeAdItem(ad: NativeAd) : NativeItem(ad.headline, ad.body, ad.callToAction)

class NativeFacebookAdItem(ad: FacebookNativeAd) : NativeItem(ad.adHeadline, ad.adBodyText, ad.adCallToAction)

class StarAppItem(ad: NativeAdDetails) : NativeItem(ad.title, ad.description, ad.callToAction)
