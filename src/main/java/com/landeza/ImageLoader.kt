package com.landeza

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

@Deprecated(message = "可能会导致crash，用PictureSelector做了图片选择")
class ImageLoader {

    /**
     * 查询第一张图片地址
     */
    private suspend fun queryFirstCover(
        contentResolver: ContentResolver,
        bucketId: Long
    ): String? = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
        // The sort string carries "limit 1 offset 0" after _ID DESC, so at most one row comes
        // back: the image in the bucket with the highest _ID. The query runs synchronously inside
        // the suspend block.
        val cursor = contentResolver.query(
            QUERY_URI, arrayOf(MediaStore.Files.FileColumns.DATA),
            ("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + NOT_GIF
                    + " AND "
                    + COLUMN_BUCKET_ID
                    + "=?)"),
            arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), bucketId.toString()),
            ORDER_BY + " limit 1 offset 0"
        )
        cursor?.use {
            // If DATA is missing this throws IllegalArgumentException, which leaves the coroutine
            // block.
            val dataIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            // moveToFirst is false when the bucket has no matching image. Control then falls
            // through to the null resume below.
            if (cursor.moveToFirst()) {
                // A null DATA value gives a null cover instead of an exception from getString.
                val cover =
                    if (!cursor.isNull(dataIndex)) cursor.getString(dataIndex) else null
                // 查到封面时用封面恢复协程
                if (continuation.isActive) {
                    continuation.resume(cover)
                }
                Log.d("GIF助手", "cover = $cover")
            }
        }
        // After a resume at the cover step the continuation is no longer active, so this resumes
        // with null only when the cursor was null, was empty or gave no cover. Resuming twice
        // would throw IllegalStateException.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    /**
     * 查询图片文件夹列表，协程的方式
     */
    @Deprecated(message = "可能会导致crash，用PictureSelector做了图片选择")
    suspend fun queryImageFolders(context: Context): MutableList<MediaFolder> =
        withContext(Dispatchers.IO) {
            val mediaFolders = mutableListOf<MediaFolder>()
            val contentResolver = context.contentResolver
            Log.d("GIF助手", "queryImageFolders: ")
            // The selection ends with GROUP BY (bucket_id and COUNT(*) AS count is projected, so
            // each row stands for one bucket and count is its number of non-GIF images. The _ID of
            // a grouped row is only logged.
            val cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    COLUMN_BUCKET_ID,
                    COLUMN_BUCKET_DISPLAY_NAME,
                    "COUNT(*) AS " + COLUMN_COUNT
                ),
                (MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=?"
                        + NOT_GIF
                        + GROUP_BY_BUCKET_Id), arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                ),
                ORDER_BY
            )
            // If the query returns a null cursor, the caller gets an empty list instead of an
            // exception.
            cursor ?: return@withContext  mediaFolders
            cursor.use {
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val bucketIdColumn =
                    cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)
                val bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME)
                val countColumn = cursor.getColumnIndexOrThrow(COLUMN_COUNT)

                // Each bucket triggers a separate cover query, so N buckets cost N+1 queries on
                // the IO thread.
                while (cursor.moveToNext()) {
                    //1.查询所有文件夹
                    //查询到id、文件夹bucketId、文件夹名字、文件夹下图片数量
                    val id = cursor.getLong(idColumn)
                    val bucketId = cursor.getLong(bucketIdColumn)
                    val bucketDisplayName = cursor.getString(bucketDisplayNameColumn)
                    val size = cursor.getInt(countColumn)

                    //查询出bucketId文件夹下的第一张作为文件夹封面
                    val cover = queryFirstCover(contentResolver, bucketId)

                    // Arguments are passed in the order count, name, cover, bucketId.
                    val mediaFolder = MediaFolder(size, bucketDisplayName, cover, bucketId)
                    Log.d(
                        "GIF助手",
                        "查询文件夹列表 id = $id bucketId = $bucketId bucket display name = $bucketDisplayName size = $size cover = $cover"
                    )
                    mediaFolders.add(mediaFolder)
                }

                Log.d(
                    "GIF助手",
                    "========================================================================"
                )
            }
        // Folders keep the order of the grouped query's ORDER_BY.
        mediaFolders
        }


    /**
     * 查询文件夹下的图片
     */
    suspend fun queryImages(
        context: Context,
        bucketId: Long,
        limit: Int,
        offset: Int
    ): MutableList<String> = withContext(Dispatchers.IO) {
        val imageUris = mutableListOf<String>()
        val contentResolver = context.contentResolver
        // Paging is done through the sort string. For example, limit 20 and offset 40 give the
        // 41st to 60th images in _ID DESC order for that bucket. Only _ID is projected, because
        // the result is built from ids alone.
        val cursor = contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID),
            (MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + NOT_GIF
                    + " AND " +
                    MediaStore.Files.FileColumns.BUCKET_ID
                    + "=?"),
            arrayOf(
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                bucketId.toString()
            ),
            MediaStore.Files.FileColumns._ID + " DESC LIMIT " + limit + " OFFSET " + offset
        )
        cursor?.use {
            // getColumnIndex returns -1 instead of throwing, unlike the other methods. _ID is
            // always in this projection, so a valid index is expected.
            val idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            while (cursor.moveToNext()) {
                //查询出 文件夹下所有图片返回
                val id = cursor.getLong(idColumn)
                // The Files row id is appended to the external Images content URI, so an id of 42
                // yields that URI ending in 42.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                Log.d("GIF助手", "查询文件夹下图片: bucketId = $bucketId uri = $uri")
                // URIs are stored as strings, so the caller receives a MutableList<String> and not
                // Uri objects.
                imageUris.add(uri.toString())
            }
        }
        Log.i("GIF助手", "查询文件下的图片完成")
        Log.d(
            "GIF助手",
            "=========================================================================="
        )
        imageUris
    }


    /**
     * FILE_SIZE_UNIT is 1024 shl 10, which is 1024 * 1024 = 1,048,576 bytes. NOT_GIF starts with "
     * AND ", so it can be appended right after a "=?" condition. GROUP_BY_BUCKET_Id leaves its
     * parenthesis open and relies on the provider wrapping the selection in parentheses when it
     * builds the SQL.
     */
    companion object {
        /*静态常量二进制单位换算*/
        private const val FILE_SIZE_UNIT = 1024L shl 10 //1M=1024*1024

        /*排序*/
        private const val ORDER_BY = MediaStore.Files.FileColumns._ID + " DESC"


        // 查询语句不等于 image/*
        private const val NOT_GIF_UNKNOWN = "!='image/*'"

        /**
         * 以下为自定义查询语句
         */


        /*查询语句不等于gif*/
        private const val NOT_GIF =
            " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'" +
                    " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/*'"

        /*以媒体文件bucket_id进行分组*/
        private const val GROUP_BY_BUCKET_Id =
            " GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID

        /*查询结果数量 count*/
        private const val COLUMN_COUNT = "count"

        /*bucket_id 文件夹*/
        private const val COLUMN_BUCKET_ID = MediaStore.Files.FileColumns.BUCKET_ID

        /*bucket_display_name 文件夹名字*/
        private const val COLUMN_BUCKET_DISPLAY_NAME =
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME


        /*媒体文件URL 等同于 MediaStore.Files.getContentUri("external")*/
        private val QUERY_URI: Uri = MediaStore.Files.getContentUri("external")

        /*获取所有文件夹字段(Q)*/
        private val PROJECTION_29 = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            "COUNT(*) AS " + COLUMN_COUNT
        )

        /*获取所有文件夹字段(<Q)*/
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        /*媒体文件字段*/
        private val PROJECTION_PAGE = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.DATE_ADDED
        )
    }


}
