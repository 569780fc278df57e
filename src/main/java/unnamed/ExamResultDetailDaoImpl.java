/*
 * Stores ExamResultDetail records in the examResultDetails table and reads one back by its
 * externalId string. The constructor builds adapters that bind the seven fields to numbered
 * placeholders, with null strings bound as SQL NULL and the confident flag bound as 1 or 0. insert
 * writes through the insertion adapter inside a transaction. findByExternalId maps the first
 * matching row into a new ExamResultDetail, or returns null when nothing matches.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.torlarel.home.data.dao.ExamResultDetailDao;
import com.torlarel.home.data.entities.ExamResultDetail;

public class ExamResultDetailDaoImpl implements ExamResultDetailDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ExamResultDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ExamResultDetail>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an item that conflicts with a stored row on a unique or
                // primary-key column replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `examResultDetails`(`externalId`,`alarm`,`confident`,`respiratoryRateAverage`,`description`,`symptomsJson`,`recordingsJson`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResultDetail value) {
                if (value.getExternalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExternalId());
                }
                // alarm and respiratoryRateAverage are bound with bindLong and no null check,
                // unlike ExamResult's nullable alarm; findByExternalId reads them back as plain
                // ints.
                stmt.bindLong(2, value.getAlarm());
                stmt.bindLong(3, value.isConfident() ? 1L : 0L);
                stmt.bindLong(4, value.getRespiratoryRateAverage());
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getSymptomsJson() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSymptomsJson());
                }
                if (value.getRecordingsJson() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRecordingsJson());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ExamResultDetail>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by externalId. A null externalId binds NULL, and externalId =
                // NULL never matches, so no row is deleted in that case.
                return "DELETE FROM `examResultDetails` WHERE `externalId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResultDetail value) {
                if (value.getExternalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExternalId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ExamResultDetail>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict aborts the statement and undoes its change
                // instead of deleting the other row, unlike the OR REPLACE update on examResults.
                // The row is matched by the externalId bound at slot 8.
                return "UPDATE OR ABORT `examResultDetails` SET `externalId` = ?,`alarm` = ?,`confident` = ?,`respiratoryRateAverage` = ?,`description` = ?,`symptomsJson` = ?,`recordingsJson` = ? WHERE `externalId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResultDetail value) {
                if (value.getExternalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExternalId());
                }
                stmt.bindLong(2, value.getAlarm());
                stmt.bindLong(3, value.isConfident() ? 1L : 0L);
                stmt.bindLong(4, value.getRespiratoryRateAverage());
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getSymptomsJson() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSymptomsJson());
                }
                if (value.getRecordingsJson() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRecordingsJson());
                }
                // Slot 8 repeats the externalId from slot 1 as the WHERE key, so the row is found
                // and rewritten under the same key.
                if (value.getExternalId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExternalId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this statement clears every detail row.
                String _query = "DELETE FROM examResultDetails";
                return _query;
            }
        };
    }

    @Override
    public void insert(ExamResultDetail... items) {
        // endTransaction() is in finally and runs on success and on throw. setTransactionSuccessful() is reached only when the
        // insertion completes.
        database.beginTransaction();
        try {
            // All items share one transaction, so a failure partway through rolls back every item
            // already written in this call.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ExamResultDetail findByExternalId(String externalId) {
        // Only the first matching row is mapped below; any further rows with the same externalId
        // are ignored.
        final String _sql = "SELECT r.externalId, r.alarm, r.confident, r.respiratoryRateAverage, r.description, r.symptomsJson, " +
                "r.recordingsJson FROM examResultDetails r WHERE r.externalId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and r.externalId = NULL is never true, so the lookup then
        // always returns null.
        if (externalId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, externalId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Column indices are looked up by name; getColumnIndexOrThrow throws if the result
            // lacks one of them.
            final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
            final int _cursorIndexOfAlarm = _cursor.getColumnIndexOrThrow("alarm");
            final int _cursorIndexOfConfident = _cursor.getColumnIndexOrThrow("confident");
            final int _cursorIndexOfRespiratoryRateAverage = _cursor.getColumnIndexOrThrow("respiratoryRateAverage");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfSymptomsJson = _cursor.getColumnIndexOrThrow("symptomsJson");
            final int _cursorIndexOfRecordingsJson = _cursor.getColumnIndexOrThrow("recordingsJson");
            final ExamResultDetail _result;
            if (_cursor.moveToFirst()) {
                final String _tmpExternalId;
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                final int _tmpAlarm;
                // alarm and respiratoryRateAverage are read with getInt and no isNull check, so a
                // NULL in either column yields 0.
                _tmpAlarm = _cursor.getInt(_cursorIndexOfAlarm);
                final boolean _tmpConfident;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfConfident);
                // Any non-zero confident value reads as true.
                _tmpConfident = _tmp != 0;
                final int _tmpRespiratoryRateAverage;
                _tmpRespiratoryRateAverage = _cursor.getInt(_cursorIndexOfRespiratoryRateAverage);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpSymptomsJson;
                _tmpSymptomsJson = _cursor.getString(_cursorIndexOfSymptomsJson);
                final String _tmpRecordingsJson;
                _tmpRecordingsJson = _cursor.getString(_cursorIndexOfRecordingsJson);
                _result = new ExamResultDetail(_tmpExternalId, _tmpAlarm, _tmpConfident, _tmpRespiratoryRateAverage, _tmpDescription, _tmpSymptomsJson, _tmpRecordingsJson);
            } else {
                // No row matched, so the caller gets null and must handle a missing detail.
                _result = null;
            }
            return _result;
        } finally {
            // The finally block closes the cursor first and then calls release() on the statement, even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
