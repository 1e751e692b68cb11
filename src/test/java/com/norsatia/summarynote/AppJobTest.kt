package com.norsatia.summarynote

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.norsatia.summarynote.entity.SignUpOrResetPwdEntity
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.helper.AppConstants
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.WxApiHelper
import com.norsatia.summarynote.repository.MyRequestQueue
import com.norsatia.summarynote.repository.RemoteDeviceRepository
import com.norsatia.summarynote.repository.ThemeRepository2
import com.norsatia.summarynote.repository.UserRepository2
import com.norsatia.summarynote.roomdb.SummaryRoomDb
import com.norsatia.summarynote.ui.activity.MainActivity2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubstart.AppDriver
import java.io.File

/** Base of the job tests: the stub server on a free port, the app pointed at it, started as its user starts it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppJobTest {

    lateinit var stub: StubServer
    lateinit var driver: AppDriver

    @Before
    fun startStub() {
        freshProcess()
        stub = StubServer(0)
        stub.start()
        AppConstants.serverUrl = stub.url()
        driver = AppDriver()
    }

    @After
    fun stopStub() {
        driver.closeAll()
        stub.stop()
    }

    /**
     * Robolectric keeps static fields from one test to the next while each test has a new application, as if
     * the process lived on: the app's singletons (database, repositories, request queue, the view models'
     * factory) start anew, as in a new process.
     */
    fun freshProcess() {
        (field(SummaryRoomDb::class.java, "INSTANCE").get(null) as SummaryRoomDb?)?.close()
        listOf(
            SummaryRoomDb::class.java to "INSTANCE", UserRepository2::class.java to "INSTANCE",
            ThemeRepository2::class.java to "instance", ThemeRepository2::class.java to "currFilterVal",
            RemoteDeviceRepository::class.java to "INSTANCE", MyRequestQueue::class.java to "INSTANCE",
            WxApiHelper::class.java to "instance", ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance",
        ).forEach { (cls, name) -> field(cls, name).set(null, null) }
    }

    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    /** Stands in for the device's documents provider that a system picker answers with: the files given to [serve]. */
    class DocsProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = files[uri.lastPathSegment]?.second
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val f = files[uri.lastPathSegment]!!.first
            return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(f.name, f.length())) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri.lastPathSegment]!!.first, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    companion object {
        const val DOCS_AUTHORITY = "com.android.providers.downloads.documents"
        val files = HashMap<String, Pair<File, String>>()
    }

    private var providerUp = false

    /** Serves [file] as [mime] through [DocsProvider]: the content Uri a picker would answer with. */
    fun serve(file: File, mime: String): Uri {
        if (!providerUp) Robolectric.setupContentProvider(DocsProvider::class.java, DOCS_AUTHORITY)
        providerUp = true
        files[file.name] = file to mime
        return Uri.parse("content://$DOCS_AUTHORITY/${file.name}")
    }

    /** From the launcher through the splash to MainActivity2, with the first-run agreement accepted. */
    fun startToMain(): MainActivity2 {
        driver.launch()
        assertTrue(driver.until { driver.current is MainActivity2 && driver.dialog() != null })
        (driver.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.run(500)
        return driver.current as MainActivity2
    }

    /**
     * Signs a new user up through the app's own account code (UserRepository2: SMS code, then sign-up), which
     * logs the app in as that user; [vipEndTime] (seconds, -1 permanent) makes the user VIP on the stub first.
     */
    fun signUp(phone: String, password: String = "secret123", vipEndTime: Long = 0): User {
        val repo = UserRepository2.getInstance(driver.app)
        var sent = false
        repo.sendSms("sign_up", null, phone, { sent = it.isSuccess }, { throw it })
        assertTrue(driver.until { sent })
        val entity = SignUpOrResetPwdEntity().apply {
            this.phone = phone
            this.password = StringHelper.md5(password)
            vCode = stub.lastSmsCode(phone)
        }
        var user: User? = null
        repo.signUpOrResetPwd(entity, { user = it.data?.user }, { throw it })
        assertTrue(driver.until { user != null })
        if (vipEndTime != 0L) {
            stub.setVip(phone, vipEndTime)
            val token = user!!.accessToken!!
            user = null
            repo.requestUser(token, { user = it.data?.user }, { throw it })
            assertTrue(driver.until { user != null })
        }
        return user!!
    }
}
