package app.ui.main

import app.albums.AlbumData
import com.google.android.material.tabs.TabLayout

object TabConfigurator : a.g.b.d.k0.c.b {
	override fun a(
			tab: TabLayout.g_2,
			position: Int
	) {
		// position must be a valid index into AlbumData.titles, or this throws.
		tab.a(AlbumData.titles[position])
	}
}
