/*
 * Wraps an async result as a loading state with a progress value, a success holding an optional
 * value, or an error holding an exception.
 */
package com.evroto.evroto.repository.entity

sealed class Resource<out T> {
    data class Loading<out T>(val progress : Int = 0) : Resource<T>()
    data class Success<out T>(val value : T? = null) : Resource<T>()
    data class Error(val cause : Exception) : Resource<Nothing>()
}
