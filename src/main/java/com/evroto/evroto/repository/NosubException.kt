/*
 * Signals a login whose configuration reply reported the error nosub.
 */
package com.evroto.evroto.repository

class NosubException() : RuntimeException()
