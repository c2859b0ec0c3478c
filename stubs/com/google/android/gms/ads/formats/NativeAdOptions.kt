// Stand-in for the AdMob SDK's NativeAdOptions: the app asks for the defaults.
package com.google.android.gms.ads.formats

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
