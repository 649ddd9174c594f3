/*
 * The Room database with its one User table, reached through userDao; its version number comes
 * from JUtil.DB_VERSION.
 */
package com.obdavik.obdavik.repo.local

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.obdavik.obdavik.repo.data.User
import com.obdavik.obdavik.utils.JUtil

@Database(entities = [User::class], version = JUtil.DB_VERSION, exportSchema = false)
abstract class WealthDB : RoomDatabase() {
    abstract fun userDao(): UserDao
}
