/*
 * Keeps users, patients, examinations and exam results in a Room database and tracks which user is
 * signed in. The database is built on first use, with a chain of migrations that takes an older
 * file from schema version 1 up to 6. Sign-in sets currentUser, and many methods check it and then
 * log and skip, or return an empty, null or false result, when no user with an id is set. Patient
 * and result lists are exposed through long-lived MediatorLiveData objects. Each one forwards a
 * DAO source for the current user; the source is attached on the first request made after sign-in
 * and detached by clearOnLogout.
 */
package unnamed

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.migration.Migration
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.torlarel.home.data.TorlaRelDb
import com.torlarel.home.data.entities.ExamResult
import com.torlarel.home.data.entities.ExamResultDetail
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.data.entities.Patient
import com.torlarel.home.data.entities.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class DataRepository(val context: Context) {

    /**
     * Adds deviceSerial to examinations; rows that already exist get the column default, so no
     * data copy is needed.
     */
    private class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE 'examinations' ADD COLUMN 'deviceSerial' TEXT DEFAULT '';")
        }
    }

    private class Migration2To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite can add a NOT NULL column to a table that already has rows only when a
            // DEFAULT is given, which is why each of these three columns has one.
            database.execSQL("ALTER TABLE 'users' ADD COLUMN 'name' TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE 'users' ADD COLUMN 'surname' TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE 'users' ADD COLUMN 'gatherDataMode' INTEGER NOT NULL DEFAULT 0") // false
        }
    }

    private class Migration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Room checks the migrated schema against the HeartExamination entity when the
            // database opens, so any change to this column list has to match that entity exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS `heartExaminations` (`heartAudioPoints` TEXT NOT" +
                    " NULL, `examSurvey` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`patientId` INTEGER," +
                    " `userId` INTEGER, `type` TEXT NOT NULL, `uploadId` TEXT NOT NULL, " +
                    "`audioPoints` TEXT NOT NULL, `symptoms` TEXT, " +
                    "`comment` TEXT, `date` INTEGER NOT NULL, `deviceMac` TEXT, `deviceSerial` TEXT," +
                    " `deviceFirmware` TEXT, `patientAge` REAL, `patientSex` TEXT, `patientWeight`" +
                    " REAL)")
        }
    }

    private class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A boolean flag stored as INTEGER; existing users start with 0.
            database.execSQL("ALTER TABLE 'users' ADD COLUMN 'cardiacSurvey' INTEGER NOT NULL DEFAULT 0")
        }
    }

    private class Migration5To6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Same pattern as the previous step: a boolean column whose default leaves existing
            // users with the flag off.
            database.execSQL("ALTER TABLE 'users' ADD COLUMN 'lungsProEnabled' INTEGER NOT NULL DEFAULT 0")
        }
    }


    /**
     * Only this class can change this field: onUserSignIn writes it on an io thread, and
     * onUserSignOut clears it.
     */
    var currentUser : User? = null
        private set

    private val migration1To2 = Migration1To2(1, 2)
    private val migration2To3 = Migration2To3(2, 3)
    private val migration3To4 = Migration3To4(3, 4)
    private val migration4To5 = Migration4To5(4, 5)
    private val migration5To6 = Migration5To6(5, 6)

    /**
     * Room builds the database lazily, on the first DAO access. When it opens an older file, it
     * runs the registered migrations one after another, for example 3→4 then 4→5 then 5→6 for a
     * version 3 file. If a step is missing, Room finds no path and fails to open that file.
     */
    private val stethoAppDbLazy: Lazy<TorlaRelDb> =
            lazy { Room.databaseBuilder(context, TorlaRelDb::class.java, "torlarel_db")
                        .addMigrations(migration1To2)
                        .addMigrations(migration2To3)
                        .addMigrations(migration3To4)
                        .addMigrations(migration4To5)
                        .addMigrations(migration5To6)
                        .build()  }
    private val stethoAppDb: TorlaRelDb by stethoAppDbLazy

    companion object {

        /**
         * Holds the class name as a string and is used as the tag for every log call in this
         * class.
         */
        private val TAG: String = DataRepository::class.java.toString()
    }

    /**
     * Built once, on first access, and configured to write null fields out explicitly.
     */
    private val gsonLazy = lazy { GsonBuilder().serializeNulls().create() }
    private val gson : Gson by gsonLazy

    /**
     * Null means no DAO source is attached yet. The mediator beside it stays the same object, so
     * observers registered before sign-in or across a logout keep receiving data.
     */
    private var observablePatientsSource : LiveData<List<Patient>>? = null
    private val observablePatients = MediatorLiveData<List<Patient>>()

    private var observableResultsSource : LiveData<List<ExamResult>>? = null
    private val observableResults = MediatorLiveData<List<ExamResult>>()

    /**
     * Attaches the source only when none is attached and the signed-in user has an id; in every
     * other case it returns the mediator unchanged. Calling it before sign-in gives back a
     * mediator with no source, and a later call after sign-in attaches one.
     */
    private fun loadObservablePatients(): MediatorLiveData<List<Patient>> {
        if (observablePatientsSource == null) {
            currentUser?.let {
                if (it.id != null) {
                    observablePatientsSource =
                            stethoAppDb.patientDao().getObservableByUserId(it.id!!)

                    // Inside this lambda, it is the emitted patient list, not the user. postValue
                    // hands the value to the main thread.
                    observablePatients.addSource(observablePatientsSource!!) {
                        observablePatients.postValue(it)
                    }
                }
            }
        }

        return observablePatients
    }

    /**
     * Works the same way as loadObservablePatients, but for exam results scoped to the current
     * user id.
     */
    private fun loadObservableResults(): MediatorLiveData<List<ExamResult>> {
        if (observableResultsSource == null) {
            currentUser?.let {
                if (it.id != null) {
                    observableResultsSource = stethoAppDb.examResultDao().loadByUserId(it.id!!)
                    observableResults.addSource(observableResultsSource!!) {

                        observableResults.postValue(it)
                    }
                }
            }
        }

        return observableResults
    }

    /**
     * Synchronized, so concurrent stores are serialized on this repository instance. The row id
     * returned by insert is written back onto the same object, so a later updateExamination call
     * can target that row.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun storeLungsExamination(examination: Examination): Examination {
        TLog.dev.debug(DataRepository
                .TAG, "Storing examination")
        val newId = stethoAppDb.examinationDao().insert(examination)
        examination.id = newId

        return examination
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun storeHeartExamination(examination: HeartExamination): HeartExamination {
        TLog.dev.debug(DataRepository
                .TAG, "Storing heart examination")
        val newId = stethoAppDb.heartExaminationDao().insert(examination)
        examination.id = newId

        return examination
    }

    fun getAllPatientsObservable(): LiveData<List<Patient>> {
        return loadObservablePatients()
    }

    /**
     * Unlike most lookups here, this one does not check whether a user is signed in.
     */
    fun getPatient(id: Long) = stethoAppDb.patientDao().getById(id)

    fun getAllResultsObservable(): LiveData<List<ExamResult>> {
        return loadObservableResults()
    }

    /**
     * dbOperation runs before the update, so any change it makes to the examination is included in
     * what gets written.
     */
    fun updateExamination(examination: Examination, dbOperation: Function0<Unit>) {
        dbOperation()
        stethoAppDb.examinationDao().update(examination)
    }

    /**
     * The lookup and write happen on Schedulers.io(). onComplete is dispatched afterwards on the main thread,
     * and only after currentUser has been set.
     */
    @SuppressLint("CheckResult")
    fun onUserSignIn(email: String, name: String, surname: String, accountType : String, cardiacSurvey : Boolean?, onComplete: () -> Unit) {
        // Both the lookup and the insert or update run inside this subscriber on an io thread, off
        // the main thread.
        Observable.just(email)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    val existingUser = stethoAppDb.userDao().findByEmail(it).firstOrNull()
                    if (existingUser == null) {
                        // For a new user, the seventh argument is true only when cardiacSurvey is
                        // true and the account is a doctor, researcher or tester account. A null
                        // cardiacSurvey counts as false for both of the flags that use it.
                        currentUser = User(
                                null,
                                email,
                                Date(),
                                accountType,
                                name,
                                surname,
                                (cardiacSurvey ?: false) && (User.isDoctorAccount(accountType) || User.isResearcherAccount(accountType) || User.isTesterAccount(accountType)),
                                cardiacSurvey ?: false,
                                false)

                        // The id that insert returns is stored on currentUser, so the checks
                        // elsewhere that need an id will pass.
                        currentUser!!.id = stethoAppDb.userDao().insert(currentUser!!)
                    }
                    else {
                        val registeredUser = existingUser
                        // For a returning user, the profile fields are overwritten with the values
                        // passed to this sign-in.
                        registeredUser.lastLoginDate = Date()
                        registeredUser.name = name
                        registeredUser.surname = surname
                        registeredUser.accountType = accountType
                        registeredUser.cardiacSurvey = cardiacSurvey ?: false
                        // Gather data mode stays on only while it is still allowed for this account
                        registeredUser.gatherDataModeEnabled = registeredUser.gatherDataModeEnabled && registeredUser.cardiacSurvey && (registeredUser.isDoctorAccount() || registeredUser.isResearcherAccount() || registeredUser.isTesterAccount())

                        // Example: a stored user with gatherDataModeEnabled true who signs in with
                        // cardiacSurvey null gets false for that flag, and the false is saved by
                        // the update below.
                        currentUser = registeredUser
                        stethoAppDb.userDao().update(registeredUser)
                    }

                    // A separate Observable moves to the main thread, so onComplete runs there,
                    // after the database write and after currentUser has been set.
                    Observable
                            .just(0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                onComplete()
                            }
                }
    }

    /**
     * After currentUser is cleared, the list sources are detached. The mediators keep their last
     * value until a new source posts.
     */
    fun onUserSignOut() {
        currentUser = null
        clearOnLogout {}
    }

    /**
     * With no user or no id, the in-memory flag is not changed either.
     */
    fun setUserGatherDataEnabled(enabled: Boolean) {
        if (currentUser != null && currentUser!!.id != null) {
            val userDao = stethoAppDb.userDao()
            currentUser!!.gatherDataModeEnabled = enabled
            userDao.update(currentUser!!)
        } else {
            TLog.dev.debug(TAG, "User not logged in, skipping")
        }
    }

    /**
     * Logs the same message whether there is no user or the user has no id.
     */
    fun setUserLungsProEnabled(enabled: Boolean) {
        currentUser?.let {
            if (it.id != null) {
                val userDao = stethoAppDb.userDao()
                it.lungsProEnabled = enabled
                userDao.update(it)
            } else {
                TLog.dev.debug(TAG, "User not logged in, skipping")
            }
        } ?: run {
            TLog.dev.debug(TAG, "User not logged in, skipping")
        }
    }

    @SuppressLint("CheckResult")
    fun storeExamResults(results: List<ExamResult>) {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return
        }

        for (r in results) {
            stethoAppDb.examResultDao().insert(r)
        }
    }

    /**
     * Changes the passed object itself before writing it back.
     */
    fun markExamResultAsRead(result: ExamResult) {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return
        }

        result.isRead = true
        stethoAppDb.examResultDao().update(result)
    }

    /**
     * Makes the stored patients of the current user match the given list.
     */
    fun storePatients(patients: List<Patient>) {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return
        }

        val existing = stethoAppDb.patientDao().getByUserId(currentUser!!.id!!)

        val patientsToDelete = mutableListOf<Patient>()
        val patientsToUpdate = mutableListOf<Patient>()
        val patientsToInsert = mutableListOf<Patient>()

        // Stored patients missing from the given list are deleted, the rest are updated or inserted
        for (e in existing) {
            // A patient matches on the pair (serverId, userId). The existing list holds only the
            // current user's rows, so an incoming patient with another userId never matches and is
            // inserted.
            if (patients.none { it.serverId == e.serverId && it.userId == e.userId }) {
                patientsToDelete.add(e)
            }
        }

        // Example: stored serverIds {1,2} and incoming {2,3} lead to deleting 1, updating 2 and
        // inserting 3.
        for (p in patients) {
            if (existing.any { it.serverId == p.serverId && it.userId == p.userId }) {
                patientsToUpdate.add(p)
            } else {
                patientsToInsert.add(p)
            }
        }


        // Runs deletes, then updates, then inserts, each as a separate DAO call. An empty array is
        // passed when a group has nothing in it.
        stethoAppDb.patientDao().delete(*patientsToDelete.toTypedArray())
        stethoAppDb.patientDao().update(*patientsToUpdate.toTypedArray())
        stethoAppDb.patientDao().insert(*patientsToInsert.toTypedArray())
    }

    fun isExamResultReadByUser(examResultId: Int) : Boolean {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return false
        }

        // Any count above zero counts as read.
        return stethoAppDb.examResultDao().hasReadResult(examResultId) > 0
    }

    fun getExamResultDetails(externalId: String): ExamResultDetail? {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return null
        }

        return stethoAppDb.examResultDetailsDao().findByExternalId(externalId)
    }

    fun storeExamResultDetails(result: ExamResultDetail) {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return
        }

        stethoAppDb.examResultDetailsDao().insert(result)
    }

    fun getNotUploadedExaminations() : Array<Examination> {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return emptyArray()
        }

        // Errors are logged and turned into an empty array, so callers cannot tell a failure from
        // having no rows.
        try {
            return stethoAppDb.examinationDao().getNotUploaded(currentUser!!.id!!)
        } catch (ex : Throwable) {
            TLog.dev.error(ex, TAG, "Error while getting not uploaded examinations")
        }

        return emptyArray()
    }

    fun getExaminationById(id: Long) : Examination? {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return null
        }

        // A lookup that fails is logged and returns null, the same as a missing row.
        try {
            return stethoAppDb.examinationDao().getById(id, currentUser!!.id!!)
        } catch (ex : Throwable) {
            TLog.dev.error(ex, TAG, "Error while getting exam by id")
        }

        return null
    }


    fun getHeartExaminations() : Array<HeartExamination> {
        if (currentUser == null || currentUser!!.id == null) {
            TLog.dev.debug(TAG, "User not logged in, skipping")
            return emptyArray()
        }

        // Uses the same error handling as getNotUploadedExaminations.
        try {
            return stethoAppDb.heartExaminationDao().getByUserId(currentUser!!.id!!)
        } catch (ex : Throwable) {
            TLog.dev.error(ex, TAG, "Error while getting heart examinations")
        }

        return emptyArray()
    }

    /**
     * With the source still set, loadObservable* only returns the mediator here. Setting the
     * source back to null lets the next load, after sign-in, attach the new user's source.
     * onDoneAction runs synchronously at the end.
     */
    fun clearOnLogout(onDoneAction: Function0<Unit>) {
        if (observablePatientsSource != null) {
            val source = loadObservablePatients()
            source.removeSource(observablePatientsSource!!)
            observablePatientsSource = null
        }

        if (observableResultsSource != null) {
            val results = loadObservableResults()
            results.removeSource(observableResultsSource!!)
            observableResultsSource = null
        }

        onDoneAction()
    }
}
