/*
 * Supplies what the abstract database base class needs: an open helper for six SQLite tables, an
 * invalidation tracker over those tables, a way to empty them all, and one lazily built instance
 * of each DAO. createOpenHelper wraps a RoomOpenHelper delegate that creates the schema on a fresh
 * file, drops it when the library falls back to a destructive rebuild, checks it after migrations,
 * and turns on foreign keys on every open. The six table names are written out in five places
 * (creation, drops, migration checks, tracker and clearAllTables), so a renamed or added table
 * must be changed in all of them. The DAO fields are shared across threads and each is filled at
 * most once, under a lock on this object.
 */
package com.torlarel.home.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.torlarel.home.data.dao.ExamResultDao;
import com.torlarel.home.data.dao.ExamResultDetailDao;
import com.torlarel.home.data.dao.ExaminationDao;
import com.torlarel.home.data.dao.HeartExaminationDao;
import com.torlarel.home.data.dao.PatientDao;
import com.torlarel.home.data.dao.UserDao;

import unnamed.ExamResultDaoImpl;
import unnamed.ExamResultDetailDaoImpl;
import unnamed.ExaminationDaoImpl;
import unnamed.HeartExaminationDaoImpl;
import unnamed.PatientDaoImpl;
import unnamed.UserDaoImpl;

public class TorlaRelDb_Impl extends TorlaRelDb {
  /**
   * Volatile so that a thread reading a non-null value outside the lock in userDao() also sees a
   * fully built DAO; the other five DAO fields follow the same rule.
   */
  private volatile UserDao userDao;

  private volatile PatientDao patientDao;

  private volatile ExaminationDao examinationDao;

  private volatile ExamResultDao examResultDao;

  private volatile ExamResultDetailDao examResultDetailsDao;

  private volatile HeartExaminationDao heartExaminationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version this delegate describes; RoomOpenHelper drives the callbacks
    // below: createAllTables on a new file, dropAllTables on a destructive fallback,
    // validateMigration after migrations run, and onOpen every time a connection is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER primary key, which SQLite makes an alias of the rowid, so
        // inserting a row with a null id gets a fresh id assigned; users has no foreign keys and
        // is the parent of patients and examResults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER, `email` TEXT NOT NULL, `lastSignIn` INTEGER, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `gatherDataMode` INTEGER NOT NULL, `cardiacSurvey` INTEGER NOT NULL, `lungsProEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Deleting a users row also deletes every patient whose userId matches it, through ON
        // DELETE CASCADE; a patient with a null userId has no parent and is never removed by that
        // cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patients` (`id` INTEGER NOT NULL, `userId` INTEGER, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `birthDate` INTEGER NOT NULL, `ageYears` REAL NOT NULL, `gender` TEXT NOT NULL, `heightCm` REAL NOT NULL, `weightKg` REAL NOT NULL, `diseases` TEXT NOT NULL, `medications` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key, so a cascade from users and lookups by
        // userId need not scan the whole patients table.
        _db.execSQL("CREATE  INDEX `index_patients_userId` ON `patients` (`userId`)");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted; patientId and userId carry no foreign key, so deleting a user or patient
        // leaves these rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `examinations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `patientId` INTEGER, `userId` INTEGER, `type` TEXT NOT NULL, `uploadId` TEXT NOT NULL, `audioPoints` TEXT NOT NULL, `symptoms` TEXT, `comment` TEXT, `date` INTEGER NOT NULL, `deviceMac` TEXT, `deviceSerial` TEXT, `deviceFirmware` TEXT, `patientAge` REAL, `patientSex` TEXT, `patientWeight` REAL)");
        // userId is NOT NULL and cascades from users, so every result belongs to a user and goes
        // when that user goes; patientId has no foreign key, and the patient's name and surname
        // are stored in the row itself.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `examResults` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `externalId` TEXT NOT NULL, `patientId` INTEGER NOT NULL, `patientName` TEXT NOT NULL, `patientSurname` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `alarm` INTEGER, `confident` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_examResults_userId` ON `examResults` (`userId`)");
        // Unique, so a second examResults row whose externalId is already present violates this
        // index; what the insert then does depends on the conflict strategy of the DAO that runs
        // it.
        _db.execSQL("CREATE UNIQUE INDEX `index_examResults_externalId` ON `examResults` (`externalId`)");
        // Keyed by a TEXT externalId, which is not a rowid alias, so each row must be inserted
        // with its key; it has no foreign key, so its link to examResults is by matching value
        // only and deleting a result leaves its details.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `examResultDetails` (`externalId` TEXT NOT NULL, `alarm` INTEGER NOT NULL, `confident` INTEGER NOT NULL, `respiratoryRateAverage` INTEGER NOT NULL, `description` TEXT NOT NULL, `symptomsJson` TEXT NOT NULL, `recordingsJson` TEXT NOT NULL, PRIMARY KEY(`externalId`))");
        // Carries every examinations column plus heartAudioPoints and examSurvey, and keeps its
        // own AUTOINCREMENT id sequence apart from the examinations table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heartExaminations` (`heartAudioPoints` TEXT NOT NULL, `examSurvey` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `patientId` INTEGER, `userId` INTEGER, `type` TEXT NOT NULL, `uploadId` TEXT NOT NULL, `audioPoints` TEXT NOT NULL, `symptoms` TEXT, `comment` TEXT, `date` INTEGER NOT NULL, `deviceMac` TEXT, `deviceSerial` TEXT, `deviceFirmware` TEXT, `patientAge` REAL, `patientSex` TEXT, `patientWeight` REAL)");
        // Holds the schema identity, which lives outside the six data tables and so is not removed
        // by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE at the fixed id 42 overwrites the row on a rebuild; this hash string
        // must equal the first string passed to the RoomOpenHelper constructor, because a mismatch
        // found on open makes the library refuse the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"73795ebad4759c0de3435a1eb209a050\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only the six data tables; createAllTables then re-creates them and its INSERT OR
        // REPLACE rewrites the identity row that was left in place.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `patients`");
        _db.execSQL("DROP TABLE IF EXISTS `examinations`");
        _db.execSQL("DROP TABLE IF EXISTS `examResults`");
        _db.execSQL("DROP TABLE IF EXISTS `examResultDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `heartExaminations`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the null check is what stops a
        // fresh database from failing here; callbacks run in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Foreign keys are off by default on each SQLite connection. They are switched on before
        // internalInitInvalidationTracker and the callbacks run, so cascades apply to every later
        // statement.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Hooks the invalidation tracker to this connection so that writes to the six tables can
        // be reported; it runs before the callbacks below, so their onOpen already sees a working
        // tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds, for each table, the schema this code expects and compares it with TableInfo.read
        // of the live table; the first table that differs throws, and the message lists both forms
        // so the difference can be found.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(9);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsUsers.put("lastSignIn", new TableInfo.Column("lastSignIn", "INTEGER", false, 0));
        _columnsUsers.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUsers.put("surname", new TableInfo.Column("surname", "TEXT", true, 0));
        _columnsUsers.put("gatherDataMode", new TableInfo.Column("gatherDataMode", "INTEGER", true, 0));
        _columnsUsers.put("cardiacSurvey", new TableInfo.Column("cardiacSurvey", "INTEGER", true, 0));
        _columnsUsers.put("lungsProEnabled", new TableInfo.Column("lungsProEnabled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        // Equality covers the table name, columns, foreign keys and indices, so a migration that
        // leaves out an index or a cascade fails here just as a missing column does.
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // The IllegalStateException stops the database from opening at all, rather than letting
        // DAOs run against a schema that does not match.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.torlarel.home.data.entities.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsPatients = new HashMap<String, TableInfo.Column>(11);
        _columnsPatients.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPatients.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsPatients.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPatients.put("surname", new TableInfo.Column("surname", "TEXT", true, 0));
        _columnsPatients.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", true, 0));
        _columnsPatients.put("ageYears", new TableInfo.Column("ageYears", "REAL", true, 0));
        _columnsPatients.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsPatients.put("heightCm", new TableInfo.Column("heightCm", "REAL", true, 0));
        _columnsPatients.put("weightKg", new TableInfo.Column("weightKg", "REAL", true, 0));
        _columnsPatients.put("diseases", new TableInfo.Column("diseases", "TEXT", true, 0));
        _columnsPatients.put("medications", new TableInfo.Column("medications", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatients = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPatients.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPatients = new HashSet<TableInfo.Index>(1);
        _indicesPatients.add(new TableInfo.Index("index_patients_userId", false, Arrays.asList("userId")));
        final TableInfo _infoPatients = new TableInfo("patients", _columnsPatients, _foreignKeysPatients, _indicesPatients);
        final TableInfo _existingPatients = TableInfo.read(_db, "patients");
        if (! _infoPatients.equals(_existingPatients)) {
          throw new IllegalStateException("Migration didn't properly handle patients(com.torlarel.home.data.entities.Patient).\n"
                  + " Expected:\n" + _infoPatients + "\n"
                  + " Found:\n" + _existingPatients);
        }
        final HashMap<String, TableInfo.Column> _columnsExaminations = new HashMap<String, TableInfo.Column>(15);
        // An AUTOINCREMENT id written without NOT NULL reads back as nullable, so it is flagged
        // false with primary key position 1.
        _columnsExaminations.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsExaminations.put("patientId", new TableInfo.Column("patientId", "INTEGER", false, 0));
        _columnsExaminations.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsExaminations.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsExaminations.put("uploadId", new TableInfo.Column("uploadId", "TEXT", true, 0));
        _columnsExaminations.put("audioPoints", new TableInfo.Column("audioPoints", "TEXT", true, 0));
        _columnsExaminations.put("symptoms", new TableInfo.Column("symptoms", "TEXT", false, 0));
        _columnsExaminations.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsExaminations.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsExaminations.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0));
        _columnsExaminations.put("deviceSerial", new TableInfo.Column("deviceSerial", "TEXT", false, 0));
        _columnsExaminations.put("deviceFirmware", new TableInfo.Column("deviceFirmware", "TEXT", false, 0));
        _columnsExaminations.put("patientAge", new TableInfo.Column("patientAge", "REAL", false, 0));
        _columnsExaminations.put("patientSex", new TableInfo.Column("patientSex", "TEXT", false, 0));
        _columnsExaminations.put("patientWeight", new TableInfo.Column("patientWeight", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExaminations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExaminations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExaminations = new TableInfo("examinations", _columnsExaminations, _foreignKeysExaminations, _indicesExaminations);
        final TableInfo _existingExaminations = TableInfo.read(_db, "examinations");
        if (! _infoExaminations.equals(_existingExaminations)) {
          throw new IllegalStateException("Migration didn't properly handle examinations(com.torlarel.home.data.entities.Examination).\n"
                  + " Expected:\n" + _infoExaminations + "\n"
                  + " Found:\n" + _existingExaminations);
        }
        final HashMap<String, TableInfo.Column> _columnsExamResults = new HashMap<String, TableInfo.Column>(12);
        _columnsExamResults.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExamResults.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsExamResults.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0));
        _columnsExamResults.put("patientId", new TableInfo.Column("patientId", "INTEGER", true, 0));
        _columnsExamResults.put("patientName", new TableInfo.Column("patientName", "TEXT", true, 0));
        _columnsExamResults.put("patientSurname", new TableInfo.Column("patientSurname", "TEXT", true, 0));
        _columnsExamResults.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
        _columnsExamResults.put("alarm", new TableInfo.Column("alarm", "INTEGER", false, 0));
        _columnsExamResults.put("confident", new TableInfo.Column("confident", "INTEGER", true, 0));
        _columnsExamResults.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsExamResults.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsExamResults.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExamResults = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysExamResults.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesExamResults = new HashSet<TableInfo.Index>(2);
        _indicesExamResults.add(new TableInfo.Index("index_examResults_userId", false, Arrays.asList("userId")));
        _indicesExamResults.add(new TableInfo.Index("index_examResults_externalId", true, Arrays.asList("externalId")));
        final TableInfo _infoExamResults = new TableInfo("examResults", _columnsExamResults, _foreignKeysExamResults, _indicesExamResults);
        final TableInfo _existingExamResults = TableInfo.read(_db, "examResults");
        if (! _infoExamResults.equals(_existingExamResults)) {
          throw new IllegalStateException("Migration didn't properly handle examResults(com.torlarel.home.data.entities.ExamResult).\n"
                  + " Expected:\n" + _infoExamResults + "\n"
                  + " Found:\n" + _existingExamResults);
        }
        final HashMap<String, TableInfo.Column> _columnsExamResultDetails = new HashMap<String, TableInfo.Column>(7);
        // externalId is both NOT NULL and primary key position 1; a migration that builds this
        // table with an INTEGER key instead would fail the type comparison.
        _columnsExamResultDetails.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 1));
        _columnsExamResultDetails.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0));
        _columnsExamResultDetails.put("confident", new TableInfo.Column("confident", "INTEGER", true, 0));
        _columnsExamResultDetails.put("respiratoryRateAverage", new TableInfo.Column("respiratoryRateAverage", "INTEGER", true, 0));
        _columnsExamResultDetails.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsExamResultDetails.put("symptomsJson", new TableInfo.Column("symptomsJson", "TEXT", true, 0));
        _columnsExamResultDetails.put("recordingsJson", new TableInfo.Column("recordingsJson", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExamResultDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExamResultDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExamResultDetails = new TableInfo("examResultDetails", _columnsExamResultDetails, _foreignKeysExamResultDetails, _indicesExamResultDetails);
        final TableInfo _existingExamResultDetails = TableInfo.read(_db, "examResultDetails");
        if (! _infoExamResultDetails.equals(_existingExamResultDetails)) {
          throw new IllegalStateException("Migration didn't properly handle examResultDetails(com.torlarel.home.data.entities.ExamResultDetails).\n"
                  + " Expected:\n" + _infoExamResultDetails + "\n"
                  + " Found:\n" + _existingExamResultDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsHeartExaminations = new HashMap<String, TableInfo.Column>(17);
        // Columns are compared by name through the map, so listing heartAudioPoints first, as the
        // CREATE statement does, has no effect on the check; only names, types, flags and key
        // positions count.
        _columnsHeartExaminations.put("heartAudioPoints", new TableInfo.Column("heartAudioPoints", "TEXT", true, 0));
        _columnsHeartExaminations.put("examSurvey", new TableInfo.Column("examSurvey", "TEXT", false, 0));
        _columnsHeartExaminations.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHeartExaminations.put("patientId", new TableInfo.Column("patientId", "INTEGER", false, 0));
        _columnsHeartExaminations.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsHeartExaminations.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsHeartExaminations.put("uploadId", new TableInfo.Column("uploadId", "TEXT", true, 0));
        _columnsHeartExaminations.put("audioPoints", new TableInfo.Column("audioPoints", "TEXT", true, 0));
        _columnsHeartExaminations.put("symptoms", new TableInfo.Column("symptoms", "TEXT", false, 0));
        _columnsHeartExaminations.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsHeartExaminations.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsHeartExaminations.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0));
        _columnsHeartExaminations.put("deviceSerial", new TableInfo.Column("deviceSerial", "TEXT", false, 0));
        _columnsHeartExaminations.put("deviceFirmware", new TableInfo.Column("deviceFirmware", "TEXT", false, 0));
        _columnsHeartExaminations.put("patientAge", new TableInfo.Column("patientAge", "REAL", false, 0));
        _columnsHeartExaminations.put("patientSex", new TableInfo.Column("patientSex", "TEXT", false, 0));
        _columnsHeartExaminations.put("patientWeight", new TableInfo.Column("patientWeight", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartExaminations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartExaminations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartExaminations = new TableInfo("heartExaminations", _columnsHeartExaminations, _foreignKeysHeartExaminations, _indicesHeartExaminations);
        final TableInfo _existingHeartExaminations = TableInfo.read(_db, "heartExaminations");
        if (! _infoHeartExaminations.equals(_existingHeartExaminations)) {
          throw new IllegalStateException("Migration didn't properly handle heartExaminations(com.torlarel.home.data.entities.HeartExamination).\n"
                  + " Expected:\n" + _infoHeartExaminations + "\n"
                  + " Found:\n" + _existingHeartExaminations);
        }
      }
    }, "73795ebad4759c0de3435a1eb209a050", "b086721a790af7b519976899db556ad6");
    // The database file name and the callback come from the configuration the base class passes
    // in; the callback is what ties the delegate above to the connection's create, upgrade and
    // open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses whichever helper factory the configuration carries; the helper's callbacks fire only
    // when a database is first opened through it, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables exactly; a table missing from this list would change
    // without any tracker observer ever being told.
    return new InvalidationTracker(this, "users","patients","examinations","examResults","examResultDetails","heartExaminations");
  }

  @Override
  public void clearAllTables() {
    // Foreign key checks wait for the commit, so the order of the deletes does not matter.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so either every table ends up empty or, on failure,
      // none of them is changed.
      super.beginTransaction();
      // SQLite turns the deferral off again by itself at commit or rollback, so it does not leak
      // into later transactions on this connection.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : new String[] {"users", "patients", "examinations", "examResults", "examResultDetails", "heartExaminations"}) {
        // Deleting users also cascades into patients and examResults, but those tables are cleared
        // by their own DELETE as well, so the end state is the same: all six empty.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Only reached when every DELETE succeeded; if one throws, this is skipped and
      // endTransaction rolls the whole clear back.
      super.setTransactionSuccessful();
    } finally {
      // In a finally block so that the transaction is closed even when a DELETE throws, which
      // keeps the connection from being left inside an open transaction.
      super.endTransaction();
    }
  }

  /**
   * The fast path reads the volatile field with no lock; only the first callers reach the
   * synchronized block, where a second check makes sure that two racing threads still build just
   * one UserDaoImpl.
   */
  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // The lock is this database object, which all six accessors share, so the first creation of
      // one DAO briefly blocks the first creation of any other.
      synchronized(this) {
        if(userDao == null) {
          // Each DAO gets this database, and through it the shared open helper and invalidation
          // tracker, so all DAOs work on the same connection.
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public PatientDao patientDao() {
    if (patientDao != null) {
      return patientDao;
    } else {
      synchronized(this) {
        if(patientDao == null) {
          // Same double-checked pattern as userDao(); the returned instance is reused for every
          // later call on this database.
          patientDao = new PatientDaoImpl(this);
        }
        return patientDao;
      }
    }
  }

  @Override
  public ExaminationDao examinationDao() {
    if (examinationDao != null) {
      return examinationDao;
    } else {
      synchronized(this) {
        if(examinationDao == null) {
          // Built once on first use; examinations and heartExaminations have separate DAOs, just
          // as they have separate tables and id sequences.
          examinationDao = new ExaminationDaoImpl(this);
        }
        return examinationDao;
      }
    }
  }

  @Override
  public ExamResultDao examResultDao() {
    if (examResultDao != null) {
      return examResultDao;
    } else {
      synchronized(this) {
        if(examResultDao == null) {
          // Created only on first request, so a caller that never asks for results never builds
          // this DAO.
          examResultDao = new ExamResultDaoImpl(this);
        }
        return examResultDao;
      }
    }
  }

  @Override
  public ExamResultDetailDao examResultDetailsDao() {
    if (examResultDetailsDao != null) {
      return examResultDetailsDao;
    } else {
      synchronized(this) {
        if(examResultDetailsDao == null) {
          // The field is named examResultDetailsDao, plural, while its type is the singular
          // ExamResultDetailDao, so both names matter when searching.
          examResultDetailsDao = new ExamResultDetailDaoImpl(this);
        }
        return examResultDetailsDao;
      }
    }
  }

  @Override
  public HeartExaminationDao heartExaminationDao() {
    if (heartExaminationDao != null) {
      return heartExaminationDao;
    } else {
      synchronized(this) {
        if(heartExaminationDao == null) {
          // The last of the six lazily built DAOs; adding a seventh means another volatile field
          // and another accessor written the same way.
          heartExaminationDao = new HeartExaminationDaoImpl(this);
        }
        return heartExaminationDao;
      }
    }
  }
}
