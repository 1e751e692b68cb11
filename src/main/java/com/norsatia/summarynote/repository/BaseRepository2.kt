/*
 * Empty open base class that the repositories extend; it declares no members.
 */
package com.norsatia.summarynote.repository

open class BaseRepository2 {
}
