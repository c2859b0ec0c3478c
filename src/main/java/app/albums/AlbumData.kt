package app.albums

/**
 * The albums shown as tabs: their titles, and the board names the photo board API knows them by.
 */
object AlbumData {
    val titles = listOf("Rosé", "BLACKPINK", "Blink")
    /**
     * Must keep the length and order of titles: the same index pairs a tab with its board.
     */
    val boards = listOf("rose", "blackpink", "blink")
}
