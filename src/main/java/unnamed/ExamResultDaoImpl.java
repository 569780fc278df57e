/*
 * Stores ExamResult rows in the examResults table through Room and reads them back. The
 * constructor builds one statement adapter per kind of write, and their bind methods fill numbered
 * placeholders from an entity: null strings and a null alarm become SQL NULL, booleans become 1 or
 * 0, and the createdAt Date becomes a Long through Converters2. insert and update run these
 * adapters inside a database transaction. loadByUserId returns LiveData that re-runs its query
 * whenever the table is invalidated, while hasReadResult runs a single existence check and returns
 * at once.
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
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.torlarel.home.data.Converters2;
import com.torlarel.home.data.dao.ExamResultDao;
import com.torlarel.home.data.entities.ExamResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ExamResultDaoImpl implements ExamResultDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared by both bind methods and by loadByUserId, so Date-to-Long on write and Long-to-Date
     * on read use the same conversion.
     */
    private final Converters2 converters = new Converters2();
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ExamResultDaoImpl(RoomDatabase database) {
        this.database = database;
        // The slots 1 to 12 in bind follow the column list in createQuery; reordering one without
        // the other writes values into the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<ExamResult>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an item that conflicts with a stored row on a unique or
                // primary-key column replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `examResults`(`id`,`userId`,`externalId`,`patientId`,`patientName`,`patientSurname`,`createdAt`,`alarm`,`confident`,`type`,`status`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResult value) {
                // id, userId and patientId are bound with bindLong and no null check, unlike the
                // string fields below.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                // A null field is bound with bindNull. A non-null field passes its value.
                if (value.getExternalId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExternalId());
                }
                stmt.bindLong(4, value.getPatientId());
                if (value.getPatientName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPatientName());
                }
                if (value.getPatientSurname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPatientSurname());
                }
                // createdAt goes through Converters2 first: if dateToTimestamp returns null, slot
                // 7 becomes NULL, otherwise the returned Long is stored.
                final Long _tmp;
                _tmp = converters.dateToTimestamp(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                // alarm is nullable here and is read back as an Integer, so a NULL alarm comes
                // back as null rather than 0.
                if (value.getAlarm() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAlarm());
                }
                // Booleans are stored as 1 or 0; loadByUserId reads any non-zero value as true.
                stmt.bindLong(9, value.isConfident() ? 1L : 0L);
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStatus());
                }
                stmt.bindLong(12, value.isRead() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ExamResult>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `examResults` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResult value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Same slot layout as the insertion adapter, plus slot 13 for the WHERE key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ExamResult>(database) {
            @Override
            public String createQuery() {
                // The SET list rewrites every column, including id, and the row is found by the id
                // bound at slot 13. With OR REPLACE, a new value that collides with another row's
                // unique column deletes that other row instead of failing the update.
                return "UPDATE OR REPLACE `examResults` SET `id` = ?,`userId` = ?,`externalId` = ?,`patientId` = ?,`patientName` = ?,`patientSurname` = ?,`createdAt` = ?,`alarm` = ?,`confident` = ?,`type` = ?,`status` = ?,`isRead` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExamResult value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                if (value.getExternalId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExternalId());
                }
                stmt.bindLong(4, value.getPatientId());
                if (value.getPatientName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPatientName());
                }
                if (value.getPatientSurname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPatientSurname());
                }
                final Long _tmp;
                _tmp = converters.dateToTimestamp(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                if (value.getAlarm() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAlarm());
                }
                stmt.bindLong(9, value.isConfident() ? 1L : 0L);
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStatus());
                }
                stmt.bindLong(12, value.isRead() ? 1L : 0L);
                // Slot 13 holds the same getId() as slot 1, so the matched row keeps its id and
                // only an existing row with that id changes.
                stmt.bindLong(13, value.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this statement removes every row in the table.
                String _query = "DELETE FROM examResults";
                return _query;
            }
        };
    }

    @Override
    public void insert(ExamResult... items) {
        // The adapter call sits between beginTransaction() and setTransactionSuccessful().
        // endTransaction() is in finally, so it runs whether the write succeeds or throws, and
        // setTransactionSuccessful() is skipped on a throw.
        database.beginTransaction();
        try {
            // All items are written in one transaction; an empty array writes nothing.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(ExamResult... items) {
        // All items are updated in one transaction, so a failure on any item also rolls back the
        // items before it in the same call.
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<ExamResult>> loadByUserId(Long userId) {
        // Rows come newest first by createdAt; SQLite sorts NULL as the smallest value, so rows
        // with no createdAt come last under DESC.
        final String _sql = "SELECT r.id, r.userId, r.externalId, r.patientId, r.patientName, r.patientSurName, r.createdAt, r.alarm, r.confident, r.type, r.status, r.isRead FROM examResults r WHERE userId = ? ORDER BY r.createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and userId = NULL is never true in SQL, so the list is then
        // always empty.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, userId);
        }
        // The statement is bound once, here, and every recompute reuses it, so each refresh
        // queries the same userId passed to this call.
        return new ComputableLiveData<List<ExamResult>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<ExamResult> compute() {
                // compute runs when the LiveData first becomes active and again after each
                // invalidate(); each run reloads the whole list.
                return loadFromDatabase();
            }

            protected List<ExamResult> loadFromDatabase() {
                // Registers once so that changes to the table recompute the LiveData
                if (observer == null) {
                    // The observer watches only examResults, so writes to other tables do not
                    // trigger a recompute.
                    observer = new InvalidationTracker.Observer("examResults") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Weak registration means the tracker does not keep the observer alive on its
                    // own.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are resolved by name once per query; getColumnIndexOrThrow
                    // throws if a name is missing from the result.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
                    final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("externalId");
                    final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patientId");
                    final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patientName");
                    final int _cursorIndexOfPatientSurname = _cursor.getColumnIndexOrThrow("patientSurname");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    final int _cursorIndexOfAlarm = _cursor.getColumnIndexOrThrow("alarm");
                    final int _cursorIndexOfConfident = _cursor.getColumnIndexOrThrow("confident");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
                    // Sized to the row count; an empty result gives an empty list, never null.
                    final List<ExamResult> _result = new ArrayList<ExamResult>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ExamResult _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final String _tmpExternalId;
                        _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                        final long _tmpPatientId;
                        _tmpPatientId = _cursor.getLong(_cursorIndexOfPatientId);
                        final String _tmpPatientName;
                        _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
                        final String _tmpPatientSurname;
                        _tmpPatientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
                        final Long _tmpCreatedAt;
                        // isNull is checked first because getLong would yield 0 for NULL, which
                        // would turn a missing date into the epoch instead of null.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmp;
                        _tmp = converters.fromTimestamp(_tmpCreatedAt);
                        final Integer _tmpAlarm;
                        if (_cursor.isNull(_cursorIndexOfAlarm)) {
                            _tmpAlarm = null;
                        } else {
                            _tmpAlarm = _cursor.getInt(_cursorIndexOfAlarm);
                        }
                        final boolean _tmpConfident;
                        final int _tmp_1;
                        // Any non-zero stored value reads as true, not only 1.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfConfident);
                        _tmpConfident = _tmp_1 != 0;
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final boolean _tmpIsRead;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_2 != 0;
                        // Arguments follow the constructor's parameter order, which matches the
                        // column order used by the insert.
                        _item = new ExamResult(_tmpId, _tmpUserId, _tmpExternalId, _tmpPatientId, _tmpPatientName, _tmpPatientSurname, _tmp, _tmpAlarm, _tmpConfident, _tmpType, _tmpStatus, _tmpIsRead);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement stays held for the next
                    // recompute.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every recompute reuses the statement, so release() is not called after each read as
                // it is in hasReadResult. It is deferred to finalize instead.
                _statement.release();
            }
        }.getLiveData();
    }

	@Override
	public int hasReadResult(int id) {
		int _result = 0;
		// EXISTS yields one row holding 1 or 0, so the method returns 1 only when a row with this
		// id has isRead equal to 1. For example, an id that is present but unread gives 0, and an
		// unknown id also gives 0.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM examResults WHERE id=? AND isRead=1 LIMIT 1)", 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		final Cursor _cursor = database.query(_statement);
		try {
			// If no row comes back, _result keeps its starting value of 0.
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			}
		} finally {
			// The cursor is closed before release() is called on the statement, on both normal and
			// exceptional exit.
			_cursor.close();
			_statement.release();
		}
		return _result;
	}

}
