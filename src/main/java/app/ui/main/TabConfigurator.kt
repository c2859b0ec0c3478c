/*
 * Sets each tab's text from AlbumData.titles at the tab's position, so titles must cover every
 * position.
 */
package app.ui.main

import app.albums.AlbumData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
	override fun onConfigureTab(
			tab: TabLayout.Tab,
			position: Int
	) {
		tab.setText(AlbumData.titles[position])
	}
}
