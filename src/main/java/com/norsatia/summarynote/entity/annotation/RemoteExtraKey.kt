/*
 * Declares a source-only marker annotation that applies to type usages and is discarded after
 * compilation.
 */
package com.norsatia.summarynote.entity.annotation

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class RemoteExtraKey
