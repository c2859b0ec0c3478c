/*
 * Declares photo storage operations as RxJava types: one-shot reads return Single or Observable,
 * watches of an album or of favorites return Flowable, and save and delete return Completable.
 */
package app.photo.model.repository

import app.photo.model.Photo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface PhotoRepository {
	fun getPhotosByAlbum(album: String): Single<List<Photo>>

	fun getPhoto(album: String, photoId: String): Observable<List<Photo>>

	fun observePhotosByAlbum(album: String): Flowable<List<Photo>>

	fun observeFavorites(): Flowable<List<Photo>>

	fun savePhoto(photo: Photo): Completable

	fun deletePhoto(photo: Photo): Completable

	fun countPhotos(album: String): Single<Int>
}
