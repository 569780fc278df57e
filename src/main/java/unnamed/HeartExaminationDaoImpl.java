/*
 * Stores and loads heart examinations through Room. On insert, the two heart-specific JSON columns
 * are bound first and ExaminationDaoImpl binds the shared examination columns after them. On read,
 * ExaminationDaoImpl fills the shared fields, then the two JSON columns are decoded into the
 * entity. Both directions use one Converters2 instance.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torlarel.home.data.AudioPoint;
import com.torlarel.home.data.Converters2;
import com.torlarel.home.data.dao.HeartExaminationDao;
import com.torlarel.home.data.entities.HeartExamination;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the heartExaminations table: heartAudioPoints and examSurvey at positions 1 and 2, then
 * the examinations columns. The points are read back from heartAudioPoints, with their diagnoses.
 */
public class HeartExaminationDaoImpl implements HeartExaminationDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<HeartExamination> insertionAdapter;
    private final Converters2 converters = new Converters2();

    public HeartExaminationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HeartExamination>(database) {
            @Override
            public String createQuery() {
                // The 17 placeholders must equal the two heart columns plus the columns listed in
                // ExaminationDaoImpl.COLUMNS. OR ABORT makes a constraint conflict throw and undo
                // the statement.
                return "INSERT OR ABORT INTO `heartExaminations`(`heartAudioPoints`,`examSurvey`," + ExaminationDaoImpl.COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HeartExamination value) {
                stmt.bindString(1, converters.audioPointsToJson(value.getHeartAudioPoints()));
                ExaminationDaoImpl.bindNullable(stmt, 2, converters.surveyToJson(value.getStartSurvey()));
                // Passes 2, the number of positions bound above, so the shared columns land after
                // heartAudioPoints and examSurvey, in the order of the query.
                ExaminationDaoImpl.bindColumns(stmt, value, 2, converters);
            }
        };
    }

    @Override
    public long insert(HeartExamination examination) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back. Otherwise the new row id is returned.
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
    public HeartExamination[] getByUserId(long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM heartExaminations WHERE userId = ?", 1);
        _statement.bindLong(1, userId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfHeartAudioPoints = _cursor.getColumnIndexOrThrow("heartAudioPoints");
            final int _cursorIndexOfExamSurvey = _cursor.getColumnIndexOrThrow("examSurvey");
            final List<HeartExamination> _result = new ArrayList<HeartExamination>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HeartExamination _item = new HeartExamination();
                ExaminationDaoImpl.readColumns(_cursor, _item, converters);
                // The decoded list is copied into a new ArrayList before it is set on the entity.
                _item.setAudioPoints(new ArrayList<AudioPoint>(converters.heartAudioPointsFromJson(_cursor.getString(_cursorIndexOfHeartAudioPoints))));
                _item.setStartSurvey(converters.surveyFromJson(_cursor.getString(_cursorIndexOfExamSurvey)));
                _result.add(_item);
            }
            return _result.toArray(new HeartExamination[0]);
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
