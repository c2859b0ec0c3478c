package app.photo.model.repository

import app.photo.model.Photo
import g.a.b
import g.a.d
import g.a.k_2
import g.a.o_2

/**
 * Photos are looked up by album name; getPhoto also needs the photo id.
 */
interface PhotoRepository {
	fun getPhotosByAlbum(album: String): o_2<List<Photo>>

	fun getPhoto(album: String, photoId: String): k_2<List<Photo>>

	fun observePhotosByAlbum(album: String): d<List<Photo>>

	fun observeFavorites(): d<List<Photo>>

	fun savePhoto(photo: Photo): b

	fun deletePhoto(photo: Photo): b

	fun countPhotos(album: String): o_2<Int>
}
