/*
 * Reads and writes patients through Room. Insert, update and delete each take any number of
 * patients in one transaction. All three write statements use bindPatient for the eleven column
 * values, and every read goes through read(), which maps cursor rows back to Patient by column
 * name. Lookups by user come as a plain list or as a LiveData that re-runs the same bound query
 * whenever the patients table is invalidated.
 */
package unnamed;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torlarel.home.data.Converters2;
import com.torlarel.home.data.dao.PatientDao;
import com.torlarel.home.data.entities.Patient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * DAO for the patients table, keyed by the platform's patient id. Bind positions follow the
 * column order of each SQL string; the update takes the id again at position 12 for its WHERE.
 */
public class PatientDaoImpl implements PatientDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Patient> insertionAdapter;
    private final Converters2 converters = new Converters2();
    private final EntityDeletionOrUpdateAdapter<Patient> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Patient> updateAdapter;

    public PatientDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Patient>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a patient whose id already exists replaces the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `patients`(`id`,`userId`,`name`,`surname`,`birthDate`,`ageYears`,`gender`,`heightCm`,`weightKg`,`diseases`,`medications`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Patient value) {
                bindPatient(stmt, value);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Patient>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `patients` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Patient value) {
                // Only the id is bound, so the other fields of the passed patient play no part in
                // which row is deleted.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Patient>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a conflicting update throws and undoes the statement. id is set
                // to its own value because bindPatient fills all eleven SET positions.
                return "UPDATE OR ABORT `patients` SET `id` = ?,`userId` = ?,`name` = ?,`surname` = ?,`birthDate` = ?,`ageYears` = ?,`gender` = ?,`heightCm` = ?,`weightKg` = ?,`diseases` = ?,`medications` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Patient value) {
                bindPatient(stmt, value);
                // Position 12 is the WHERE id, so the row is found by the patient's current id.
                stmt.bindLong(12, value.getId());
            }
        };
    }

    /**
     * Positions 1 to 11 follow the column list of the insert and the SET list of the update. A
     * change to either SQL string must move these binds with it.
     */
    private void bindPatient(SupportSQLiteStatement stmt, Patient value) {
        stmt.bindLong(1, value.getId());
        // userId is a nullable Long and is stored as SQL NULL when absent; read() maps NULL back
        // to null.
        if (value.getUserId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getUserId());
        }
        stmt.bindString(3, value.getFirstName());
        stmt.bindString(4, value.getLastName());
        // The date goes through dateToTimestamp, and read() reverses it with fromTimestamp.
        stmt.bindLong(5, converters.dateToTimestamp(value.getDateOfBirth()));
        stmt.bindDouble(6, value.getAgeYears());
        stmt.bindString(7, value.getGender());
        stmt.bindDouble(8, value.getHeight());
        stmt.bindDouble(9, value.getWeight());
        stmt.bindString(10, value.getDiseases());
        stmt.bindString(11, value.getMedications());
    }

    @Override
    public void insert(Patient... patients) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(patients);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Patient... patients) {
        database.beginTransaction();
        try {
            // handleMultiple binds and runs the update once per patient inside the surrounding
            // transaction, so one failure rolls back all of them.
            updateAdapter.handleMultiple(patients);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Patient... patients) {
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(patients);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Patient>> getObservableByUserId(long userId) {
        // The statement is acquired once and reused for every recompute. It is released only in
        // finalize, not after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patients WHERE userId = ?", 1);
        _statement.bindLong(1, userId);
        // Same pattern as ExamResultDaoImpl.loadByUserId: the bound query is re-run whenever the
        // patients table changes.
        return new ComputableLiveData<List<Patient>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<Patient> compute() {
                // The observer is created and registered on the first compute. The field keeps it
                // strongly reachable, because the tracker holds it only weakly.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("patients") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the data stale, so ComputableLiveData runs compute again and
                            // posts the new list.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // Passing false keeps the shared statement for the next recompute.
                return read(_statement, false);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public Patient getById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patients WHERE id = ?", 1);
        _statement.bindLong(1, id);
        final List<Patient> _result = read(_statement, true);
        // Returns the first match, or null when no patient has that id.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<Patient> getByUserId(long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM patients WHERE userId = ?", 1);
        _statement.bindLong(1, userId);
        return read(_statement, true);
    }

    private List<Patient> read(RoomSQLiteQuery _statement, boolean release) {
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
            final int _cursorIndexOfAgeYears = _cursor.getColumnIndexOrThrow("ageYears");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfHeightCm = _cursor.getColumnIndexOrThrow("heightCm");
            final int _cursorIndexOfWeightKg = _cursor.getColumnIndexOrThrow("weightKg");
            final int _cursorIndexOfDiseases = _cursor.getColumnIndexOrThrow("diseases");
            final int _cursorIndexOfMedications = _cursor.getColumnIndexOrThrow("medications");
            final List<Patient> _result = new ArrayList<Patient>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL userId stays null instead of becoming 0 through getLong.
                final Long _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId);
                // The arguments must follow the order of the Patient constructor's parameters.
                _result.add(new Patient(_cursor.getLong(_cursorIndexOfId), _tmpUserId, _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfSurname), converters.fromTimestamp(_cursor.getLong(_cursorIndexOfBirthDate)),
                        _cursor.getDouble(_cursorIndexOfAgeYears), _cursor.getString(_cursorIndexOfGender),
                        _cursor.getDouble(_cursorIndexOfHeightCm), _cursor.getDouble(_cursorIndexOfWeightKg),
                        _cursor.getString(_cursorIndexOfDiseases), _cursor.getString(_cursorIndexOfMedications)));
            }
            return _result;
        } finally {
            _cursor.close();
            // A statement the caller keeps for reuse (release false) stays acquired, while
            // one-shot queries give theirs back to Room's pool.
            if (release) {
                _statement.release();
            }
        }
    }
}
