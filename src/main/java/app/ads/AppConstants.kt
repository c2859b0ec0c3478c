package app.ads

/**
 * Addresses the app talks to; WallpaperApp reads them from the settings when it starts.
 */
object AppConstants {
    // Blank: no remote ad config is fetched
    var ADS_JSON_URL = ""
    /**
     * ApiService's base address; Retrofit requires it to end with a slash.
     */
    var BASE_URL = "https://widgets.pinterest.com/v3/"
    // The owner of the boards that hold the albums
    var BOARD_USER = ""
}
