/*
 * Sets up process-wide state at app start: onCreate copies the server URL from resources into
 * AppConstants and builds the shared Coil ImageLoader, while the companion holds a fixed-size pool
 * for background tasks.
 */
package com.norsatia.summarynote.application

import android.app.Application
import coil.ImageLoader
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.AppConstants
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MyApplication : Application() {

    companion object {
        /**
         * Reading this before onCreate has run throws, because lateinit has no value until then.
         */
        lateinit var imageLoader: ImageLoader
        private val NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()
        private const val KEEP_ALIVE_TIME = 1
        private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
        private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()
        /**
         * Core and max size are both the core count and the queue is unbounded, so on 8 cores at
         * most 8 tasks run at once while the rest wait in workQueue.
         */
        @JvmField
        val threadPoolExecutor: ExecutorService = ThreadPoolExecutor(
            NUMBER_OF_CORES,       // Initial pool size
            NUMBER_OF_CORES,       // Max pool size
            KEEP_ALIVE_TIME.toLong(),
            KEEP_ALIVE_TIME_UNIT,
            workQueue,
        )
    }

    override fun onCreate() {
        super.onCreate()
        AppConstants.serverUrl = getString(R.string.server_url)
        imageLoader = ImageLoader.Builder(this).build()
    }
}
