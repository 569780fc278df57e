/*
 * Stores and reads User rows in the users table through Room's database and its insertion and
 * update adapters. insert and update each run in their own transaction, and both bind a user
 * through bindUser, which maps a null id or last sign-in date to NULL, the date to a timestamp
 * through Converters2 and the three flags to 1 or 0. findByEmail reads every matching row back by
 * column name, turning NULL back into null and nonzero flags into true.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torlarel.home.data.Converters2;
import com.torlarel.home.data.dao.UserDao;
import com.torlarel.home.data.entities.User;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the users table. Bind positions follow the column order of each SQL string; the update
 * takes the id again at position 10 for its WHERE.
 */
public class UserDaoImpl implements UserDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<User> insertionAdapter;
    /**
     * Converts the last sign-in Date to a Long timestamp on write and back to a Date on read.
     */
    private final Converters2 converters = new Converters2();
    private final EntityDeletionOrUpdateAdapter<User> updateAdapter;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as an id already in the table, fail
                // the insert and undo that statement.
                return "INSERT OR ABORT INTO `users`(`id`,`email`,`lastSignIn`,`type`,`name`,`surname`,`gatherDataMode`,`cardiacSurvey`,`lungsProEnabled`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                bindUser(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // The SET also rewrites id from position 1, so a row keeps its id because bind
                // puts the same value at positions 1 and 10.
                return "UPDATE OR ABORT `users` SET `id` = ?,`email` = ?,`lastSignIn` = ?,`type` = ?,`name` = ?,`surname` = ?,`gatherDataMode` = ?,`cardiacSurvey` = ?,`lungsProEnabled` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                bindUser(stmt, value);
                // In SQL, id = NULL matches no row, so updating a user without an id changes
                // nothing.
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getId());
                }
            }
        };
    }

    private void bindUser(SupportSQLiteStatement stmt, User value) {
        // A null id is bound as NULL, so SQLite gives the row the next rowid.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        // Email, type, name and surname are bound without a null branch, unlike id and the last
        // sign-in date.
        stmt.bindString(2, value.getEmail());
        final Long _tmp = converters.dateToTimestamp(value.getLastLoginDate());
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, _tmp);
        }
        stmt.bindString(4, value.getAccountType());
        stmt.bindString(5, value.getName());
        stmt.bindString(6, value.getSurname());
        // Flags are stored as 1 or 0 and read back in findByEmail as true for any nonzero value.
        stmt.bindLong(7, value.getGatherDataModeEnabled() ? 1L : 0L);
        stmt.bindLong(8, value.getCardiacSurvey() ? 1L : 0L);
        stmt.bindLong(9, value.getLungsProEnabled() ? 1L : 0L);
    }

    @Override
    public long insert(User user) {
        database.beginTransaction();
        try {
            // The returned value is the new row id; if insertion throws, endTransaction runs
            // without setTransactionSuccessful and the insert is rolled back.
            long _result = insertionAdapter.insertAndReturnId(user);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(User user) {
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, which this method discards.
            updateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<User> findByEmail(String email) {
        // The pooled statement declares one argument; it is released in the finally block so the
        // pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE email = ?", 1);
        _statement.bindString(1, email);
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name, so a missing column throws instead of being read from
            // the wrong position.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLastSignIn = _cursor.getColumnIndexOrThrow("lastSignIn");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfGatherDataMode = _cursor.getColumnIndexOrThrow("gatherDataMode");
            final int _cursorIndexOfCardiacSurvey = _cursor.getColumnIndexOrThrow("cardiacSurvey");
            final int _cursorIndexOfLungsProEnabled = _cursor.getColumnIndexOrThrow("lungsProEnabled");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Nullable columns are tested with isNull first so a NULL comes back as a null
                // Long rather than a number from getLong.
                final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
                final Long _tmpLastSignIn = _cursor.isNull(_cursorIndexOfLastSignIn) ? null : _cursor.getLong(_cursorIndexOfLastSignIn);
                _result.add(new User(_tmpId, _cursor.getString(_cursorIndexOfEmail), converters.fromTimestamp(_tmpLastSignIn),
                        _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfSurname),
                        _cursor.getInt(_cursorIndexOfGatherDataMode) != 0, _cursor.getInt(_cursorIndexOfCardiacSurvey) != 0,
                        _cursor.getInt(_cursorIndexOfLungsProEnabled) != 0));
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, both on success and
            // on exception.
            _cursor.close();
            _statement.release();
        }
    }
}
