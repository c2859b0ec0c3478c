package app.ads

/**
 * Ad unit ids and settings; SplashViewModel fills them from the remote ad config.
 */
object AdConfig {
    /**
     * Networks by name ("ADMOB", "FAN", "STARTAPP"): the first serves, the others are fallbacks.
     */
    var adOrder = listOf("ADMOB", "FAN", "STARTAPP")
    /**
     * Blank until the remote config sends a value; a field absent from the JSON leaves these
     * unchanged.
     */
    var admobBannerId = ""
    var admobInterstitialId = ""
    var admobNativeId = ""
    /**
     * Filled from the first five entries of admobKeywords; missing entries become blank.
     */
    var admobKeyword1 = ""
    var admobKeyword2 = ""
    var admobKeyword3 = ""
    var admobKeyword4 = ""
    var admobKeyword5 = ""
    var fanBannerId = ""
    var fanInterstitialId = ""
    var fanNativeId = ""
    var startAppAppId = ""
    // StartApp needs only its app id
    val startAppId get() = startAppAppId
    /**
     * An interstitial is shown on every clickInterval-th click.
     */
    var clickInterval = 3
}
