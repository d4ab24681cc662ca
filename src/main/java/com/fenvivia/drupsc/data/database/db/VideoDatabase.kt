/*
 * Room database over the single VideoMetaData table, reached as one process-wide instance through
 * getInstance.
 */
package com.fenvivia.drupsc.data.database.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [VideoMetaData::class],
    version = 1,
    exportSchema = false
)
abstract class VideoDatabase: RoomDatabase() {
    abstract val dao: Dao

    companion object{
        @Volatile
        private var INSTANCE: VideoDatabase? = null

        fun getInstance(context: Context): VideoDatabase{
           // The first unlocked read avoids locking once built; the second read inside
           // synchronized stops two threads from each building a database.
           return INSTANCE ?: synchronized(this){
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    VideoDatabase::class.java,
                    "video_database"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
