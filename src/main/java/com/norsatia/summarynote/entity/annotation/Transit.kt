package com.norsatia.summarynote.entity.annotation

/**
 * Source-only marker; nothing enforces or reads it at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Transit
