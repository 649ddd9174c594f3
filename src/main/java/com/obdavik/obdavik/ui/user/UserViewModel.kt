package com.obdavik.obdavik.ui.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.obdavik.obdavik.repo.Repository
import com.obdavik.obdavik.repo.data.User
import javax.inject.Inject

/**
 * Class that handles the user data of a user.
 */
class UserViewModel @Inject constructor(val repo: Repository) : ViewModel() {

    /**
     * Passes the repository's LiveData through unchanged, so the view observes the repository
     * directly.
     */
    fun getUser(name: String): LiveData<User> = repo.getUser(name)

    fun saveUser(user: User) = repo.saveUser(user)

}
