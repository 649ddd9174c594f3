/*
 * Room access to stored users by name. The LiveData from findUserByName emits again whenever the
 * User table changes, so inserting a user of that name reaches its observers.
 */
package com.obdavik.obdavik.repo.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.obdavik.obdavik.repo.data.User

@Dao
interface UserDao {
    // A user already stored under the same name is replaced by the newer copy.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    // Emits null while no user of that name is stored.
    @Query("SELECT * FROM User WHERE name = :name")
    fun findUserByName(name: String): LiveData<User>
}
