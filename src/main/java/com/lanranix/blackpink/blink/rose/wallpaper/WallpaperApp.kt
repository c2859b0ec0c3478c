/*
 * Builds the dependency graph and starts it when the application is created. The module has one
 * ApiService on BASE_URL, one favorites repository, and the two view models. onCreate sets the
 * addresses before Koin starts, so everything built from the module sees the final values.
 */
package com.lanranix.blackpink.blink.rose.wallpaper

import android.app.Application
import app.ads.AppConstants
import app.photo.model.repository.LocalPhotoRepository
import app.photo.model.repository.PhotoRepository
import app.ui.viewmodel.PhotoListViewModel
import app.ui.viewmodel.SplashViewModel
import com.lanranix.blackpink.blink.rose.wallpaper.data.remote.service.ApiService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    // A single is built once, on its first request; RxJava 2 call adapters and Gson let the
    // service methods return Rx types with parsed bodies.
    single<ApiService> {
        Retrofit.Builder().baseUrl(AppConstants.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }
    // Bound to the interface, so anything asking for a PhotoRepository gets the SQLite favorites
    // store.
    single<PhotoRepository> { LocalPhotoRepository(androidContext()) }
    // Both parameters are resolved by type: the ApiService and the PhotoRepository above.
    viewModel { PhotoListViewModel(get(), get()) }
    viewModel { SplashViewModel(get()) }
}

/**
 * Reads the addresses from the settings (system properties "ads.url", "board.url", "board.user")
 * and starts Koin.
 */
class WallpaperApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Each property falls back to the current value, so an unset property keeps the default.
        AppConstants.ADS_JSON_URL = System.getProperty("ads.url", AppConstants.ADS_JSON_URL)!!
        AppConstants.BASE_URL = System.getProperty("board.url", AppConstants.BASE_URL)!!
        AppConstants.BOARD_USER = System.getProperty("board.user", AppConstants.BOARD_USER)!!
        // Started only after the constants are set, so the base URL the ApiService reads is the
        // final one.
        startKoin {
            androidContext(this@WallpaperApp)
            modules(appModule)
        }
    }
}
