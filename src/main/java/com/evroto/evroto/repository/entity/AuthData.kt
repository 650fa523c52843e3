/*
 * Holds a sign-in result: the success flag plus the returned file list.
 */
package com.evroto.evroto.repository.entity

import com.evroto.evroto.REST.items.File

data class AuthData(val success: Boolean,val files: List<File>)
