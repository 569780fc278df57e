/*
 * Declares how to find users by email, insert a user, which returns the new id, and update one.
 */
package com.torlarel.home.data.dao

import com.torlarel.home.data.entities.User

interface UserDao {
    fun findByEmail(email: String): List<User>
    fun insert(user: User): Long
    fun update(user: User)
}
