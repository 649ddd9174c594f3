package com.obdavik.obdavik.repo.data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A user as users/{login} returns it. The login is the name it is stored and found by.
 */
@Entity
data class User(
    @PrimaryKey
    @SerializedName("login")
    val name: String
)
