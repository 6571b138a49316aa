/*
 * Declares the Room database over eight entity tables at schema version 13, and Room generates the
 * concrete class and each DAO behind the abstract getters. Room checks every DAO query at compile
 * time against the tables of the entities listed here, so a DAO querying a table whose entity is
 * missing from the list fails to build. A changed entity schema needs a higher version number and
 * a migration, or Room refuses to open the existing database.
 */
package net.lantetix.phone.database

import androidx.room.Database
import androidx.room.RoomDatabase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.database.entity.CommentEntity
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * 資料庫 by Room annotation
 *
 */
@Database(entities = [HaveReadEntity::class, LiveReminderEntity::class, NewsBookmarkEntity::class, SubcategoryBookmarkEntity::class, VideoBookmarkEntity::class, ListNewsEntity::class, CommentEntity::class, SelectedNewsMoodEntity::class], version = 13)
abstract class EtDataBase : RoomDatabase() {
  /**
   * Each getter returns a Room-generated DAO bound to this database instance, so all DAOs share
   * its connection and transactions.
   */
  abstract fun newsBookmarkDao(): NewsBookmarkDao
  abstract fun subcategoryBookmarkDao(): SubcategoryBookmarkDao
  abstract fun videoBookmarkDao(): VideoBookmarkDao
  abstract fun haveReadDao(): HaveReadDao
  abstract fun liveReminderDao(): LiveReminderDao
  abstract fun listNewsDao(): ListNewsDao
  abstract fun commentDao(): CommentDao
  abstract fun selectedNewsMoodDao(): SelectedNewsMoodDao
}
