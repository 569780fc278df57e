/*
 * Maps Examination objects to rows of the examinations table by hand. insert and update run their
 * adapter inside a transaction that is marked successful only if the adapter returns, so a failed
 * statement is rolled back. Both queries go through read, which fills each row with readColumns
 * and decodes audioPoints from JSON. The entity's externalId is stored in the uploadId column,
 * where an empty string means not yet uploaded.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torlarel.home.data.Converters2;
import com.torlarel.home.data.dao.ExaminationDao;
import com.torlarel.home.data.entities.Examination;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the examinations table. bindColumns and readColumns cover the fifteen columns that
 * heartExaminations repeats, so HeartExaminationDaoImpl uses them too, with an offset.
 */
public class ExaminationDaoImpl implements ExaminationDao {
    /**
     * The order here must match the bind indices in bindColumns and the fifteen placeholders;
     * moving a name would shift values into the wrong columns.
     */
    static final String COLUMNS = "`id`,`patientId`,`userId`,`type`,`uploadId`,`audioPoints`,`symptoms`,`comment`,`date`,`deviceMac`,`deviceSerial`,`deviceFirmware`,`patientAge`,`patientSex`,`patientWeight`";

    private final RoomDatabase database;
    private final EntityInsertionAdapter<Examination> insertionAdapter;
    /**
     * One converter instance serves both adapters and every read.
     */
    private final Converters2 converters = new Converters2();
    private final EntityDeletionOrUpdateAdapter<Examination> updateAdapter;

    public ExaminationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Examination>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation, such as a duplicate id, throw from
                // insertAndReturnId, so insert's transaction is never marked successful.
                return "INSERT OR ABORT INTO `examinations`(" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Examination value) {
                bindColumns(stmt, value, 0, converters);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Examination>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `examinations` SET `id` = ?,`patientId` = ?,`userId` = ?,`type` = ?,`uploadId` = ?,`audioPoints` = ?,`symptoms` = ?,`comment` = ?,`date` = ?,`deviceMac` = ?,`deviceSerial` = ?,`deviceFirmware` = ?,`patientAge` = ?,`patientSex` = ?,`patientWeight` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Examination value) {
                bindColumns(stmt, value, 0, converters);
                // The WHERE id is the sixteenth placeholder, so id is bound twice: as the new
                // value at index 1 and as the row key at index 16.
                bindNullable(stmt, 16, value.getId());
            }
        };
    }

    /**
     * Binds SQLite's 1-based indices offset+1 to offset+15 in COLUMNS order; offset 0 fills 1 to
     * 15, while offset 3 would fill 4 to 18 and leave the first three for the caller's own
     * columns.
     */
    static void bindColumns(SupportSQLiteStatement stmt, Examination value, int offset, Converters2 converters) {
        // A null id is bound as NULL, so AUTOINCREMENT assigns the next id.
        bindNullable(stmt, offset + 1, value.getId());
        bindNullable(stmt, offset + 2, value.getPatientId());
        bindNullable(stmt, offset + 3, value.getUserId());
        // type and externalId go through bindString, which rejects null, so both must be set; a
        // fresh examination needs externalId "" to be found by getNotUploaded.
        stmt.bindString(offset + 4, value.getType());
        stmt.bindString(offset + 5, value.getExternalId());
        stmt.bindString(offset + 6, converters.audioPointsToJson(value.getAudioPoints()));
        bindNullable(stmt, offset + 7, value.getSymptoms());
        bindNullable(stmt, offset + 8, value.getComment());
        stmt.bindLong(offset + 9, converters.dateToTimestamp(value.getDate()));
        bindNullable(stmt, offset + 10, value.getDeviceMac());
        bindNullable(stmt, offset + 11, value.getDeviceSerial());
        bindNullable(stmt, offset + 12, value.getDeviceFirmware());
        bindNullable(stmt, offset + 13, value.getPatientAge());
        bindNullable(stmt, offset + 14, value.getPatientSex());
        bindNullable(stmt, offset + 15, value.getPatientWeight());
    }

    /**
     * Dispatches on the runtime type: only null, Long, Double and String are handled, and any
     * other type fails the String cast with ClassCastException.
     */
    static void bindNullable(SupportSQLiteStatement stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Long) {
            stmt.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            stmt.bindDouble(index, (Double) value);
        } else {
            stmt.bindString(index, (String) value);
        }
    }

    /** Fills the shared columns of the current row into e; audioPoints is left to the caller. */
    static void readColumns(Cursor c, Examination e, Converters2 converters) {
        // id is read without a null check, as the row's key is taken to be present.
        e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        // Nullable numbers check isNull first because getLong and getDouble do not report NULL and
        // may give 0, which would turn a missing value into a real zero.
        int i = c.getColumnIndexOrThrow("patientId");
        e.setPatientId(c.isNull(i) ? null : c.getLong(i));
        i = c.getColumnIndexOrThrow("userId");
        e.setUserId(c.isNull(i) ? null : c.getLong(i));
        e.setType(c.getString(c.getColumnIndexOrThrow("type")));
        // The uploadId column holds externalId, mirroring the binding at offset+5.
        e.setExternalId(c.getString(c.getColumnIndexOrThrow("uploadId")));
        e.setSymptoms(c.getString(c.getColumnIndexOrThrow("symptoms")));
        e.setComment(c.getString(c.getColumnIndexOrThrow("comment")));
        e.setDate(converters.fromTimestamp(c.getLong(c.getColumnIndexOrThrow("date"))));
        e.setDeviceMac(c.getString(c.getColumnIndexOrThrow("deviceMac")));
        e.setDeviceSerial(c.getString(c.getColumnIndexOrThrow("deviceSerial")));
        e.setDeviceFirmware(c.getString(c.getColumnIndexOrThrow("deviceFirmware")));
        i = c.getColumnIndexOrThrow("patientAge");
        e.setPatientAge(c.isNull(i) ? null : c.getDouble(i));
        e.setPatientSex(c.getString(c.getColumnIndexOrThrow("patientSex")));
        i = c.getColumnIndexOrThrow("patientWeight");
        e.setPatientWeight(c.isNull(i) ? null : c.getDouble(i));
    }

    @Override
    public long insert(Examination examination) {
        database.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(examination);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Examination examination) {
        database.beginTransaction();
        try {
            // Updates the row whose id matches; when none matches, nothing changes and no error is
            // raised.
            updateAdapter.handle(examination);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The user's examinations that have no upload id yet. */
    @Override
    public Examination[] getNotUploaded(long userId) {
        // Matches the empty string only, not NULL, so examinations reset by ExamExternalIdReset
        // show up here again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM examinations WHERE userId = ? AND uploadId = ''", 1);
        _statement.bindLong(1, userId);
        // Gives an empty array, not null, when nothing matches.
        return read(_statement).toArray(new Examination[0]);
    }

    @Override
    public Examination getById(long id, long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM examinations WHERE id = ? AND userId = ?", 2);
        _statement.bindLong(1, id);
        _statement.bindLong(2, userId);
        final List<Examination> _result = read(_statement);
        // Returns null when no row has both this id and this userId, so another user's examination
        // is never returned.
        return _result.isEmpty() ? null : _result.get(0);
    }

    private List<Examination> read(RoomSQLiteQuery _statement) {
        final Cursor _cursor = database.query(_statement);
        try {
            // The audioPoints index is looked up once before the loop, while readColumns looks up
            // its own indices for every row.
            final int _cursorIndexOfAudioPoints = _cursor.getColumnIndexOrThrow("audioPoints");
            final List<Examination> _result = new ArrayList<Examination>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Examination _item = new Examination();
                readColumns(_cursor, _item, converters);
                _item.setAudioPoints(converters.audioPointsFromJson(_cursor.getString(_cursorIndexOfAudioPoints)));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement happen in finally, even when a row
            // fails to read; after release the statement belongs to Room's pool again and must not
            // be reused.
            _cursor.close();
            _statement.release();
        }
    }
}
