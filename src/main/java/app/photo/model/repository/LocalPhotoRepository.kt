/*
 * Stores favorite photos in one SQLite table keyed by album and photo id. Reads call the query
 * helper directly. Every write goes through change, which afterwards pushes a signal into a
 * BehaviorProcessor, so each observed list runs its query again and emits fresh rows. The one-shot
 * reads wrap the same helper in a Single or an Observable and do nothing until they are
 * subscribed.
 */
package app.photo.model.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.photo.model.Photo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

/**
 * The favorites, kept on the device; the observed lists are read again after every change.
 */
class LocalPhotoRepository(context: Context) : SQLiteOpenHelper(context, "favorites.db", null, 1),
    PhotoRepository {
    /**
     * Starting with a value means a new subscriber to an observed list gets the current rows at
     * once, before any change happens.
     */
    private val changes = BehaviorProcessor.createDefault(Unit)

    /**
     * The composite key lets one photo id be a favorite in two albums; savePhoto's
     * CONFLICT_REPLACE overwrites a row with the same pair instead of failing.
     */
    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE photo (photoId TEXT, album TEXT, created TEXT, path TEXT, thumbnail TEXT, PRIMARY KEY (album, photoId))"
    )

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Ordered by rowid descending, so the rows inserted last come first.
     */
    private fun query(where: String?, vararg args: String) =
        readableDatabase.query("photo", null, where, args, null, null, "rowid DESC").use { c ->
            List(c.count) {
                // The list is sized from the cursor's row count and filled one row per element,
                // with columns read by position in the order of the CREATE TABLE.
                c.moveToNext()
                Photo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4))
            }
        }

    /**
     * Nothing runs until the Completable is subscribed; the signal is sent only after the write
     * returns, so observers query the new state.
     */
    private fun change(write: SQLiteDatabase.() -> Unit) = Completable.fromAction {
        writableDatabase.write()
        changes.onNext(Unit)
    }

    override fun getPhotosByAlbum(album: String) = Single.fromCallable { query("album = ?", album) }

    override fun getPhoto(album: String, photoId: String) =
        Observable.fromCallable { query("album = ? AND photoId = ?", album, photoId) }

    /**
     * After a change, the query runs on the thread that ran the write, because map runs where the
     * processor emits.
     */
    override fun observePhotosByAlbum(album: String) = changes.map { query("album = ?", album) }

    /**
     * A null selection returns every row, across all albums.
     */
    override fun observeFavorites() = changes.map { query(null) }

    override fun savePhoto(photo: Photo) = change {
        insertWithOnConflict("photo", null, ContentValues().apply {
            put("photoId", photo.photoId)
            put("album", photo.album)
            put("created", photo.created)
            put("path", photo.path)
            put("thumbnail", photo.thumbnail)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun deletePhoto(photo: Photo) =
        change { delete("photo", "album = ? AND photoId = ?", arrayOf(photo.album, photo.photoId)) }

    /**
     * Counts by loading every row of the album.
     */
    override fun countPhotos(album: String) = getPhotosByAlbum(album).map { it.size }
}
