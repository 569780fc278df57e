package com.torlarel.home.data;

import android.arch.persistence.room.RoomDatabase;

import com.torlarel.home.data.dao.ExamResultDao;
import com.torlarel.home.data.dao.ExamResultDetailDao;
import com.torlarel.home.data.dao.ExaminationDao;
import com.torlarel.home.data.dao.HeartExaminationDao;
import com.torlarel.home.data.dao.PatientDao;
import com.torlarel.home.data.dao.UserDao;

import kotlin.Metadata;

@Metadata(
        mv = {1, 1, 13},
        d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b'\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H&J\b\u0010\u0005\u001a\u00020\u0006H&J\b\u0010\u0007\u001a\u00020\bH&J\b\u0010\t\u001a\u00020\nH&J\b\u0010\u000b\u001a\u00020\fH&J\b\u0010\r\u001a\u00020\u000eH&\u00a8\u0006\u000f",
        d2 = {"Lcom/torlarel/home/data/TorlaRelDb;", "Landroid/arch/persistence/room/RoomDatabase;", "()V", "examResultDao", "Lcom/torlarel/home/data/dao/ExamResultDao;", "examResultDetailsDao", "Lcom/torlarel/home/data/dao/ExamResultDetailsDao;", "examinationDao", "Lcom/torlarel/home/data/dao/ExaminationDao;", "heartExaminationDao", "Lcom/torlarel/home/data/dao/HeartExaminationDao;", "patientDao", "Lcom/torlarel/home/data/dao/PatientDao;", "userDao", "Lcom/torlarel/home/data/dao/UserDao;", "app_prodRelease"}
)
public abstract class TorlaRelDb extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract PatientDao patientDao();

    public abstract ExaminationDao examinationDao();

    public abstract HeartExaminationDao heartExaminationDao();

    public abstract ExamResultDao examResultDao();

    public abstract ExamResultDetailDao examResultDetailsDao();
}
