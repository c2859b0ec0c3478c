/*
 * Sets up the home screen: a pager with one photo list fragment per board in AlbumData, linked to
 * the tab bar, and buttons for rating and for the favorites. Back opens an exit dialog instead of
 * closing the screen. rateApp opens the store page for the app's own package, in the store app
 * when one can handle it and in a browser otherwise.
 */
package com.lanranix.blackpink.blink.rose.wallpaper.presentation.main

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.albums.AlbumData
import app.ui.base.BaseActivity
import app.ui.main.DialogExitListener
import app.ui.main.HomeClickListener
import app.ui.main.TabConfigurator
import app.wallpaper.photo.list.PhotoListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanranix.blackpink.blink.rose.wallpaper.R

/**
 * One tab per album, each a grid of its photos; back asks before leaving.
 */
class HomeActivity : BaseActivity() {
    override val layoutResId: Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        // Page i shows AlbumData.boards[i], so the page count follows the length of that list.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = AlbumData.boards.size

            // The board name goes in as the album argument, which the fragment still has when it
            // is recreated.
            override fun createFragment(position: Int): Fragment = PhotoListFragment().apply {
                arguments = Bundle().apply { putString("album", AlbumData.boards[position]) }
            }
        }
        // attach links the tab bar to the pager's pages, and TabConfigurator sets up each tab.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), pager, TabConfigurator).attach()
        findViewById<View>(R.id.btnRate).setOnClickListener(HomeClickListener(this))
        findViewById<View>(R.id.btnFavorite).setOnClickListener {
            startActivity(Intent(this, FavoriteActivity::class.java))
        }
    }

    /**
     * super is not called, so back never closes the screen by itself; leaving depends on the
     * dialog's exit button.
     */
    override fun onBackPressed() {
        // A new dialog is built on every back press.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.findViewById<View>(R.id.btnExit).setOnClickListener(DialogExitListener(this, dialog))
        dialog.show()
    }

    companion object {
        // The app's store page: in the store app, or on the web when no store app answers
        fun rateApp(activity: Activity) {
            // The same details query, made from the package name, serves both the store URI and
            // the web URL.
            val page = "details?id=" + activity.packageName
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$page")))
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles the market scheme; the web page opens
                // instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$page")))
            }
        }
    }
}
